/*
 * Pairs a fixed name with a growable, untyped list of entries.
 */
package render2;

import java.util.ArrayList;

public final class FunctionBlock {
    public final ArrayList entries = new ArrayList<>();
    public final String name;

    public FunctionBlock(String name) {
        this.name = name;
    }
}
