/*
 * Base event record with an interface type defaulting to "base", a result detail, and start and
 * end times.
 */
package event.report;

import android.text.TextUtils;

public class EventInfo {
    public String interfaceType = "base";
    public String resultDetail;
    public long startTime;
    public long endTime;

    public final String getResultDetailOrZero() {
        // Both null and empty details map to "0".
        return TextUtils.isEmpty(this.resultDetail) ? "0" : this.resultDetail;
    }
}
