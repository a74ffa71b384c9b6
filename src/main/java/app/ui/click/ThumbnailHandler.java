/*
 * Holds the list it is given, not a copy, so later changes to that list show here.
 */
package app.ui.click;

import java.util.List;

/**
 * The ids of the top columns a column query asks for.
 */
public final class ThumbnailHandler {
    public final List<String> columnIds;

    public ThumbnailHandler(List<String> columnIds) {
        this.columnIds = columnIds;
    }
}
