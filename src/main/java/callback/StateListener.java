/*
 * Three no-argument callbacks reporting start, stop and failure of some operation.
 */
package callback;

public interface StateListener {
    public void onStart();

    public void onStop();

    public void onFailure();

}
