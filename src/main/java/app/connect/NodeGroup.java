/*
 * Holds a raw, untyped list exactly as it was passed in; the list is not copied.
 */
package app.connect;

import java.util.List;

/**
 * The layer states a script moves as one, in list order.
 */
public final class NodeGroup {
    public final List nodes;

    public NodeGroup(List nodes) {
        this.nodes = nodes;
    }
}
