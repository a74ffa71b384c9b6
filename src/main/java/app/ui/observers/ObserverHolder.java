/*
 * Keeps one lazily created ObserverHolder for the process; getInstance double-checks the volatile
 * field inside the class lock, so only one is built.
 */
package app.ui.observers;

public final class ObserverHolder {
    public static volatile ObserverHolder instance;

    public static ObserverHolder getInstance() {//DCL
        if (instance == null) {
            synchronized (ObserverHolder.class) {
                if (instance == null) {
                    instance = new ObserverHolder();
                }
            }
        }
        return instance;
    }

}
