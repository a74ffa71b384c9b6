/*
 * Records named event timestamps and derives intervals between them from rules kept in a static
 * registry under the tag PoolAccessor. registerRule adds a rule to its end event's list, and the
 * indexed constructor attaches those lists to records. Each later recordAccess of an end event
 * then stores now minus the start event's time under the interval name, which getElapsed reads
 * back. Rules must be registered before a tracker is built, because the constructor only picks up
 * end events that are already registered.
 */
package render2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class TimingTracker {
    public static final DelayStatsCache timer = new DelayStatsCache();
    public static final HashMap registry = new HashMap<>();
    public static final AtomicInteger nextId = new AtomicInteger(0);
    /**
     * Maps an event name to its latest timestamp, and an interval name to a record whose timestamp
     * field holds the interval length instead.
     */
    public final HashMap records = new HashMap<>();
    public final int id;
    public final String tag;

    public static final class Rule {
        public String key;
        public String name;
        public boolean counted;
    }

    public final class Record {
        public List<Rule> rules;
        public long timestamp;
    }

    public TimingTracker(int idx) {
        // Ids come from a shared counter, so each tracker built this way gets a distinct id
        // starting at 0.
        this.id = nextId.getAndIncrement();
        this.tag = "PoolAccessor";
        Object o = registry.get("PoolAccessor");
        if (o == null) {
            new StringBuilder("no delay definition for ").append("PoolAccessor");
        } else {
            // Records share the registry's rule lists, so later rules for an already registered
            // end event also apply to this tracker.
            for (Map.Entry entry : (Set<Map.Entry>) ((Bucket) o).values.entrySet()) {
                Object name = entry.getKey();
                List<Rule> rules = (List) entry.getValue();
                Record r = new Record();
                r.timestamp = 0L;
                r.rules = rules;
                records.put(name, r);
            }
        }
    }

    /**
     * Registers extra timing rules for a tracking.
     *
     * @param intervalName name the measured interval is stored under
     * @param startEvent   event the interval is measured from
     * @param endEvent     event whose recording measures the interval
     */
    public static void registerRule(String intervalName, String startEvent, String endEvent) {
        Object o1 = registry.get("PoolAccessor");
        if (o1 == null) {
            o1 = new Bucket(0);
            registry.put("PoolAccessor", o1);
        }
        // Rules are keyed by end event, so several intervals can end at one event; registering the
        // same names twice adds a duplicate rule.
        List<Rule> rules = (List) ((Bucket) o1).values.get(endEvent);
        if (rules == null) {
            rules = new ArrayList<>();
            ((Bucket) o1).values.put(endEvent, rules);
        }
        Rule rule = new Rule();
        rule.key = startEvent;
        rule.name = intervalName;
        rule.counted = false;
        rules.add(rule);
    }

    /**
     * Calculates Delays by named interval
     *
     * @param name interval name
     * @return DELAY TIME
     */
    public long getElapsed(String name) {
        Record r = (Record) records.get(name);
        // Only values in [0, 1,800,000) ms (30 minutes) are valid: a 250 ms interval returns 250.
        // A raw event timestamp, or an interval whose start was never recorded, falls outside that
        // range and returns -1.
        return (r != null && r.timestamp >= 0 && r.timestamp < 1800000) ? r.timestamp : -1;
    }

    /**
     * Record the timestamp by name.
     *
     * @param name event name
     */
    public void recordAccess(String name) {
        long timestamp = System.currentTimeMillis();
        Record r1 = (Record) records.get(name);
        // An event first seen here gets no rules, so this call only stores the time; intervals
        // come only from events the constructor created.
        if (r1 == null) {
            Record r = new Record();
            r.timestamp = timestamp;
            r.rules = null;
            records.put(name, r);
            return;
        }
        r1.timestamp = timestamp;
        if (r1.rules == null) {
            return;
        }
        for (Rule rule : r1.rules) {
            Record r2 = (Record) records.get(rule.key);
            // A missing start counts as time 0, which yields the full epoch time that getElapsed
            // later rejects.
            long elapsed = r1.timestamp - (r2 != null ? r2.timestamp : 0);
            Record r = new Record();
            r.timestamp = elapsed;
            r.rules = null;
            // Replaces any record of that name, including its rules.
            records.put(rule.name, r);
            if (rule.counted) {
                boolean inRange = false;
                if (elapsed >= 0
                        && elapsed < 1800000) {
                    inRange = true;
                }
                if (inRange) {
                    ResourceCache cache = timer;
                    String s = this.tag;
                    String event = rule.name;
                    String countKey = "count::" + event;
                    ResourceCache.CacheEntry entry = null;
                    // The per-tag entry is created under the cache lock and updated under its own
                    // lock, so updates for different tags do not block each other.
                    synchronized (cache.lock) {
                        entry = cache.entries.get(s);
                        if (entry == null) {
                            entry = new ResourceCache.CacheEntry(0);
                            cache.entries.put(s, entry);
                        }
                    }
                    synchronized (entry.lock) {
                        Long previous;
                        if (event != null) {
                            previous = (Long) entry.entries.get(event);
                            // For example, intervals of 100 and 150 ms leave 250 under the
                            // interval name and 2 under its count:: key.
                            elapsed += (previous != null) ? previous.longValue() : 0;
                            entry.entries.put(event, elapsed);
                        }
                        if (countKey != null) {
                            previous = (Long) entry.entries.get(countKey);
                            elapsed = (previous != null) ? 1 + previous.longValue() : 1;
                            entry.entries.put(countKey, elapsed);
                        }
                    }
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    // ID 默认值 -1
    public TimingTracker() {
        // No rules are attached, so recordAccess here only stores timestamps and never derives
        // intervals.
        tag = "NotSet";
        this.id = -1;
    }

    public static final class Bucket {
        public final HashMap values = new HashMap<>();

        public Bucket() {
        }

        public Bucket(int i) {
        }
    }

}
