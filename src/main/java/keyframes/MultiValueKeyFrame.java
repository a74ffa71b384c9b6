/*
 * Stores named int, float and long values in three maps and moves them between key frames and
 * timeline items. Callers set values with the put methods and read them with the getters. d
 * replaces all three maps with another frame's, and e builds this frame's values from the two
 * frames around it. f and snapshot write the maps out, while mergeFrom reads them back in.
 * TransformKeyFrame uses four instances of this class as its track groups.
 */
package keyframes;

import app.render4.FrameSource;
import app.util6.LogUtils;
import time.EditorUtils;
import timeline.model.TimelineItem;

import java.util.HashMap;
import java.util.HashSet;

public final class MultiValueKeyFrame extends com.huawei.hms.videoeditor.sdk.keyframe.c_2 implements
        FrameSource<TimelineItem.MapGroup> {
    public final HashMap<String, Float> floatValues = new HashMap<String, Float>();

    public final HashMap<String, Integer> intValues = new HashMap<String, Integer>();

    public final HashMap<String, Long> longValues = new HashMap<String, Long>();

    public MultiValueKeyFrame(long timestamp) {
        super(timestamp);
    }

    public final void putFloat(String key, float value) {
        floatValues.put(key, value);
    }

    public final void putInt(String key, int value) {
        intValues.put(key, value);
    }

    public final void putLong(String key, long value) {
        longValues.put(key, value);
    }

    /**
     * Each getter returns zero for a key that is missing or mapped to null, so a caller cannot
     * tell an absent key from a stored zero.
     */
    public final float getFloat(String key) {
        Float value = floatValues.get(key);
        return value != null ? value : 0f;
    }

    public final int getInt(String key) {
        Integer value = intValues.get(key);
        return value != null ? value : 0;
    }

    public final long getLong(String key) {
        Long value = longValues.get(key);
        return value != null ? value : 0;
    }

    @Override
    public final void d(com.huawei.hms.videoeditor.sdk.keyframe.c_2 other) {
        // n is copied even when other is not a MultiValueKeyFrame, and in that case only the maps
        // stay as they were. Each map is cleared before putAll, so keys that this frame had but
        // other lacks are dropped.
        this.n = other.n;
        if (other instanceof MultiValueKeyFrame) {
            intValues.clear();
            intValues.putAll(((MultiValueKeyFrame) other).intValues);
            floatValues.clear();
            floatValues.putAll(((MultiValueKeyFrame) other).floatValues);
            longValues.clear();
            longValues.putAll(((MultiValueKeyFrame) other).longValues);
        } else {
            LogUtils.logInfo("copyFrom failure");
        }
    }

    @Override
    public final void e(
            com.huawei.hms.videoeditor.sdk.keyframe.c_2 ahead,
            com.huawei.hms.videoeditor.sdk.keyframe.c_2 cur) {
        MultiValueKeyFrame aheadValueKeyFrame = null;
        MultiValueKeyFrame curValueKeyFrame = null;
        // The key sets are the union of both neighbours' keys, so a key that only one neighbour
        // holds is still processed below.
        HashSet<String> intKeys = new HashSet<>();
        HashSet<String> floatKeys = new HashSet<>();
        HashSet<String> longKeys = new HashSet<>();
        if (ahead instanceof MultiValueKeyFrame) {
            aheadValueKeyFrame = (MultiValueKeyFrame) ahead;
            intKeys.addAll(aheadValueKeyFrame.intValues.keySet());
            floatKeys.addAll(aheadValueKeyFrame.floatValues.keySet());
            longKeys.addAll(aheadValueKeyFrame.longValues.keySet());
        }
        if (cur instanceof MultiValueKeyFrame) {
            curValueKeyFrame = (MultiValueKeyFrame) cur;
            intKeys.addAll(curValueKeyFrame.intValues.keySet());
            floatKeys.addAll(curValueKeyFrame.floatValues.keySet());
            longKeys.addAll(curValueKeyFrame.longValues.keySet());
        }
        // With both neighbours, int and float keys go to the EditorUtils helpers. Long keys go to
        // interpolateLongValue, which receives null for a neighbour that lacks the key, so the
        // other neighbour's value is copied alone.
        if (aheadValueKeyFrame != null && curValueKeyFrame != null) {
            for (String key : intKeys) {
                EditorUtils.interpolateIntValue(this.n, aheadValueKeyFrame, curValueKeyFrame, key, this);
            }
            // 进行float类型插值
            for (String key : floatKeys) {
                EditorUtils.interpolateFloatValue(this.n, aheadValueKeyFrame, curValueKeyFrame, key, this);
            }
            for (String key : longKeys) {
                interpolateLongValue(
                        this.n,
                        aheadValueKeyFrame.longValues.containsKey(key) ? aheadValueKeyFrame : null,
                        curValueKeyFrame.longValues.containsKey(key) ? curValueKeyFrame : null,
                        key,
                        this);
            }
        } else {
            // With only one neighbour, only the keys that neighbour holds are copied into this
            // frame. Other keys already in this frame's maps stay as they were, because nothing is
            // cleared.
            HashMap<String, Long> resultLongValues = this.longValues;
            HashMap<String, Float> resultFloatValues = this.floatValues;
            HashMap<String, Integer> resultIntValues = this.intValues;
            if (aheadValueKeyFrame != null) {
                for (String key : intKeys) {
                    if (aheadValueKeyFrame.intValues.containsKey(key)) {
                        resultIntValues.put(key, aheadValueKeyFrame.intValues.get(key));
                    }
                }
                for (String key : floatKeys) {
                    if (aheadValueKeyFrame.floatValues.containsKey(key)) {
                        resultFloatValues.put(key, aheadValueKeyFrame.floatValues.get(key));
                    }
                }
                for (String key : longKeys) {
                    if (aheadValueKeyFrame.longValues.containsKey(key)) {
                        resultLongValues.put(key, aheadValueKeyFrame.longValues.get(key));
                    }
                }
            } else if (curValueKeyFrame != null) {
                for (String key : intKeys) {
                    if (curValueKeyFrame.intValues.containsKey(key)) {
                        resultIntValues.put(key, curValueKeyFrame.intValues.get(key));
                    }
                }
                for (String key : floatKeys) {
                    if (curValueKeyFrame.floatValues.containsKey(key)) {
                        resultFloatValues.put(key, curValueKeyFrame.floatValues.get(key));
                    }
                }
                for (String key : longKeys) {
                    if (curValueKeyFrame.longValues.containsKey(key)) {
                        resultLongValues.put(key, curValueKeyFrame.longValues.get(key));
                    }
                }
            } else {
                LogUtils.logInfo("interpolate failure");
            }
        }
    }

    /**
     * Linear interpolation in long arithmetic: the product is taken before dividing, and the
     * division truncates toward zero. Example: ahead at n 0 holding 10, cur at n 100 holding 30,
     * and t 25 give 10 + 20 * 25 / 100 = 15; t 33 gives 10 + 660 / 100 = 16. Equal n values on the
     * two frames keep ahead's value and avoid dividing by zero.
     */
    private static void interpolateLongValue(
            long t,
            MultiValueKeyFrame ahead,
            MultiValueKeyFrame cur,
            String key,
            MultiValueKeyFrame result) {
        if (ahead != null && cur != null) {
            long tAhead = ahead.n;
            long tCur = cur.n;
            long vAhead = ahead.getLong(key);
            long vCur = cur.getLong(key);
            if (tAhead != tCur) {
                vAhead = vAhead + ((vCur - vAhead) * (t - tAhead) / (tCur - tAhead));
            }
            result.putLong(key, vAhead);
        } else if (ahead != null) {
            result.putLong(key, ahead.getLong(key));
        } else if (cur != null) {
            result.putLong(key, cur.getLong(key));
        } else {
            EditorUtils.logErrorString("interpolatorLongValue fail key = ", key);
        }
    }

    @Override
    public final void f(TimelineItem timelineItem) {
        timelineItem.duration = this.n;
        timelineItem.type = 1004;
        // Type 1004 carries a snapshot of the maps, so later puts on this frame do not change the
        // timeline item.
        timelineItem.clip = snapshot();
    }

    /**
     * Merges rather than replaces: attributes go to the int map, caches to the long map and colors
     * to the float map. Existing keys that the group lacks are kept, and null groups are skipped.
     */
    public final void mergeFrom(TimelineItem.MapGroup mapGroup) {
        if (mapGroup.attributes != null) {
            intValues.putAll(mapGroup.attributes);
        }
        if (mapGroup.caches != null) {
            longValues.putAll(mapGroup.caches);
        }
        if (mapGroup.colors != null) {
            floatValues.putAll(mapGroup.colors);
        }
    }

    /**
     * Builds a new MapGroup from fresh HashMap copies, using mergeFrom's mapping in reverse, so
     * the group and this frame do not share maps.
     */
    public final TimelineItem.MapGroup snapshot() {
        TimelineItem.MapGroup mapGroup = new TimelineItem.MapGroup();
        if (intValues != null) {
            mapGroup.attributes = new HashMap<String, Integer>(this.intValues);
        } else {
            mapGroup.attributes = null;
        }
        if (longValues != null) {
            mapGroup.caches = new HashMap<>(this.longValues);
        } else {
            mapGroup.caches = null;
        }
        if (floatValues != null) {
            mapGroup.colors = new HashMap<>(this.floatValues);
        } else {
            mapGroup.colors = null;
        }
        return mapGroup;
    }
}
