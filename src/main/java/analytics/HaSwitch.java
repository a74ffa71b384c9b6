/*
 * Shared switch; when disabled is true, analytics events are not posted.
 */
package analytics;

public final class HaSwitch {
    public boolean disabled = false;

    public static final class InstanceHolder {
        public static final HaSwitch instance = new HaSwitch();
    }
}
