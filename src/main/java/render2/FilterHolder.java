/*
 * Creates one shared ToggleHolder once, when the class is loaded.
 */
package render2;

public final class FilterHolder {
    public static final ToggleHolder cpuPool;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        cpuPool = new ToggleHolder();
    }
}
