package callback;

import java.util.ArrayList;

/**
 * A task reports its result list through onResult, or calls onCancel when cancelled.
 */
public interface ResultCallback<T>
{
    /**
     * Called with the result list
     */
    public void onResult(ArrayList<T> result);

    /**
     * Called if the task is cancelled
     */
    public void onCancel();
}
