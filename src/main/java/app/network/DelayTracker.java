/*
 * Measures the time between named events on a tracker. registerDefinition records, in a static
 * registry under PoolAccessor, that when an end key is recorded, the gap since a start key is
 * stored under a child key. The int constructor turns those definitions into per-instance records.
 * recordEvent stamps the current time and, when an end key is recorded, writes each child delay.
 * For definitions with countEnabled, it also adds the delay and a count into defaultMetrics.
 * getDelay reads stored values back within a 30-minute window.
 */
package app.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DelayTracker {
    /**
     * Shared by all trackers; recordEvent adds counted delays into it, grouped by tracker name.
     */
    public static final DefaultMetrics defaultMetrics = new DefaultMetrics();

    /**
     * Static registry keyed by tracker name; registerDefinition and the int constructor use only
     * the name PoolAccessor.
     */
    public static final HashMap<String, DelayRegistry> definitions =
            new HashMap<String, DelayRegistry>();

    /**
     * Each tracker built with the int constructor takes the next value, starting at 0.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public final String name;
    public final HashMap<String, DelayRecord> delays = new HashMap<String, DelayRecord>();
    /**
     * Recording endKey later stores the gap since startKey under childKey. Definitions made here
     * leave counting into metrics off.
     */
    public static void registerDefinition(String childKey, String startKey,
                                   String endKey){
        DelayRegistry registry = definitions.get("PoolAccessor");
        if (registry == null) {
            registry = new DelayRegistry();
            definitions.put("PoolAccessor", registry);
        }
        List<DelayDefinition> definitionList = registry.entries.get(endKey);
        if (definitionList == null) {
            definitionList = new ArrayList<DelayDefinition>();
            registry.entries.put(endKey, definitionList);
        }
        DelayDefinition definition = new DelayDefinition();
        definition.parentKey = startKey;
        definition.key = childKey;
        definition.countEnabled = false;
        definitionList.add(definition);
    }

    public int getInstanceId() {
        return instanceId;
    }

    public final int instanceId;

    /**
     * Returns the stored value only if it is at least 0 and below 30 minutes (1,800,000 ms); a
     * missing key or an out-of-range value gives -1.
     */
    public long getDelay(String key) {
        final DelayRecord record = delays.get(key);
        long result;
        if (record != null && record.lastTime >= 0
                && record.lastTime < 1000l * 60 * 30) {
            result = record.lastTime;
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * A key with no record yet, such as a start key on first use, only gets a timestamp with no
     * definitions, so nothing else happens.
     */
    public void recordEvent(String key) {
        final long now = System.currentTimeMillis();
        DelayRecord record = delays.get(key);

        if (record == null) {
            record = new DelayRecord();
            record.lastTime = now;
            record.definitions = null;

            delays.put(key, record);
            return;
        }

        record.lastTime = now;

        if (record.definitions != null) {
            for (DelayDefinition def : record.definitions) {
                // Example: start recorded at 1,000 ms and end at 1,250 ms stores 250 under the
                // child key. If the start key has no record, the child holds the raw current time,
                // which getDelay rejects as over 30 minutes.
                DelayRecord parentRecord = delays.get(def.parentKey);
                long time = record.lastTime;
                if (parentRecord != null) {
                    time -= parentRecord.lastTime;
                }

                DelayRecord result = new DelayRecord();
                result.lastTime = time;
                result.definitions = null;
                delays.put(def.key, result);

                // Only definitions with countEnabled reach the metrics, and only for delays in the
                // same range getDelay accepts.
                if (def.countEnabled
                        && time >= 0
                        && time < 1000l * 60 * 30) {
                    // Accumulate the delay and an occurrence count per tracker name
                    BaseMetrics metrics = defaultMetrics;
                    String countKey = "count::" + def.key;
                    BaseMetrics.MetricGroup group;
                    synchronized (metrics.lock) {
                        // Lookup and creation share the metrics lock, so trackers with the same
                        // name end up in one group.
                        group = (BaseMetrics.MetricGroup) metrics.groups.get(name);
                        if (group == null) {
                            group = new BaseMetrics.MetricGroup();
                            metrics.groups.put(name, group);
                        }
                    }
                    synchronized (group.lock) {
                        // A running total is kept under the child key and a count under count::
                        // plus that key; delays of 200 and 300 ms leave 500 and 2.
                        HashMap values = group.values;
                        if (def.key != null) {
                            Long total = (Long) values.get(def.key);
                            if (total != null) {
                                time += total;
                            }
                            values.put(def.key, time);
                        }
                        Long count = (Long) values.get(countKey);
                        long newCount = 1L;
                        if (count != null) {
                            newCount = 1L + count;
                        }
                        values.put(countKey, newCount);
                    }
                }
            }
        }
    }

    public static final class DelayDefinition {
        public String parentKey;
        public String key;
        public boolean countEnabled;
    }

    public static final class DelayRegistry {
        public final HashMap<String, List<DelayDefinition>> entries =
                new HashMap<String, List<DelayDefinition>>();
    }

    public final class DelayRecord {
        public long lastTime;
        public List<DelayDefinition> definitions;
    }

    public DelayTracker() {
        instanceId = -1;
        name = "NotSet";
    }

    public DelayTracker(final int instId) {
        name = "PoolAccessor";

        instanceId = idCounter.getAndIncrement();

        final DelayRegistry registry = definitions.get("PoolAccessor");
        if (registry == null) {
            StringBuilder b = new StringBuilder();
            b.append("no delay definition for ");
            b.append("PoolAccessor");
        } else {
            // Each end key gets a record at time 0 that shares the registry's list. Definitions
            // added later for a known end key are therefore seen here, while a new end key reaches
            // only trackers built afterwards.
            for (Map.Entry<String, List<DelayDefinition>> entry : registry.entries.entrySet()) {
                final String endKey = entry.getKey();
                List<DelayDefinition> children = entry.getValue();

                DelayRecord record = new DelayRecord();
                record.lastTime = 0;
                record.definitions = children;
                delays.put(endKey, record);
            }
        }
    }
}
