/*
 * An open class holding the list of columns found; the list is null until set.
 */
package columnresults;

import java.util.List;

import materials2.MaterialsCutColumn;

/**
 * A part of a transfer's result, as a transfer callback hears it: the columns a query found.
 */
public class ColumnResult {
    public List<MaterialsCutColumn> columns;
}
