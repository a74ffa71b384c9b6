/*
 * Holds a material-cut event whose untyped data field is interpreted by kind: a material id list
 * for kind 0 or a SparseArrayCompat for kind 1.
 */
package app.materials;

import androidx.collection.SparseArrayCompat;

import java.util.List;

public final class MaterialsCutContentDetailsEvent {
    // kind 0: list of material ids; kind 1: SparseArrayCompat created in the constructor
    public Object data;

    public final int kind;
    @Override
    public final String toString() {
        switch (kind) {
            case 0:
        // Only kind 0 gets a custom string; any other kind uses Object's default toString.
        return "MaterialsCutContentDetailsEvent{" + "materialsId=" + (List) data + '}';
        }
        return super.toString();
    }

    public MaterialsCutContentDetailsEvent(int kind) {
        this.kind = kind;
        // Only kind 1 fills data here; for kind 0 data stays null until a caller assigns the list.
        switch (this.kind) {
            case 1:
                this.data = new SparseArrayCompat<>();
                break;
        }
    }
}
