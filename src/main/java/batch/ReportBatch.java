/*
 * Holds one mutable set of strings, typed as Object, that is empty when the instance is made.
 */
package batch;

import java.util.HashSet;

/**
 * The services a GRS fetch was made for: empty for a setting, not empty for the geo-IP country.
 */
public final class ReportBatch {
    public final Object items = new HashSet<String>();
}
