/*
 * A single mutable field, null until a page sets it.
 */
package pick;

/**
 * What a video pick page reports: the filter its videos are listed by.
 */
public final class PickVideoResult {
    public String filter;
}
