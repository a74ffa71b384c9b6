package transfer;

import request.RequestListener;

/**
 * The materials' transfer requests.
 */
public final class MaterialTransfer {
    /**
     * Hears how a material transfer request ended.
     */
    public interface Callback extends RequestListener {
    }
}
