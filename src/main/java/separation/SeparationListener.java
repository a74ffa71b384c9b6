package separation;

import transfer.TransferCallback;

/**
 * Hears a separation task: its result (the separated tracks) or the error that ended it.
 */
public interface SeparationListener extends TransferCallback {
}
