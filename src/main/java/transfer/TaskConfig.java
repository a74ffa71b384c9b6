package transfer;

import request.RequestListener;

/**
 * Hears how a separation task's cancel request ended.
 */
public interface TaskConfig extends RequestListener {
}
