// Stands in for the HMS Network Kit's report task (not in the tree, not served): it hands one
// event map to HiAnalytics as an API-call event (60000) and flushes.
package app.connect;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ha.HaEventSender;

public final class Frame implements Runnable {
    private final HashMap<String, String> eventMap;

    public Frame(HashMap<String, String> eventMap) {
        this.eventMap = eventMap;
    }

    @Override
    public void run() {
        HaEventSender.postEvent(new LinkedHashMap<>(eventMap), "60000", 1);
        HaEventSender.flush();
    }
}
