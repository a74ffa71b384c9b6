/*
 * SeparationTask's listener has this type; it posts onFinish with its SeparationBean list, and
 * onError with a SeparationException.
 */
package transfer;

import columnresults.ColumnResult;

/**
 * Hears a transfer's steps: a part of the result, the whole result, or the error that ended it.
 */
public interface TransferCallback {
    void onNext(ColumnResult result);

    void onFinish(Object result);

    void onError(Exception exception);
}
