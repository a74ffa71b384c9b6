/*
 * Holds no state; it only declares the three-way callback that its choices report to.
 */
package panel;

/**
 * A panel of three choices; the one picked is handed to its callback.
 */
public final class DialogPanel {
    public interface DialogCallback {
        void onSelectFirst();

        void onSelectSecond();

        void onSelectThird();
    }
}
