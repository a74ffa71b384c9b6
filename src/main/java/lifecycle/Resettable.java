package lifecycle;

/**
 * Something that can drop its state.
 */
public interface Resettable {
    void onReset();
}
