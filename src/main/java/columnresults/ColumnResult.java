package columnresults;

/**
 * A part of a transfer's result, as a transfer callback hears it.
 */
public class ColumnResult {
}
