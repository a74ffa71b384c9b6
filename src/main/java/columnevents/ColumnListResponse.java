/*
 * A response whose columns list holds the CutColumn entries found; it is null until filled.
 */
package columnevents;

import java.util.List;

import app.column.CutColumn;
import request.Response2;

/**
 * The columns a column query answers.
 */
public final class ColumnListResponse extends Response2 {
    public List<CutColumn> columns;
}
