/*
 * Holds no state, and toString returns fixed text showing null and zero values.
 */
package app.materials.callback;

public final class LoadUrlEvent {
    @Override
    public final String toString() {
        return "LoadUrlEvent{content=null, previousPosition=0, position=0}";
    }
}
