package serviceinfo;

import transfer.TransferCallback;

/**
 * Hears the answer to an instrument service info query.
 */
public interface ServiceInfoListener extends TransferCallback {
}
