/*
 * Declares an empty final class with no fields or methods.
 */
package materials;

public final class ContentItem {
}
