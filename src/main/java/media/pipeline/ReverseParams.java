/*
 * Turns the reverse-job settings into a string-keyed map; the "space_frame" entry is always 0, and
 * "save_cache" holds null when saveCache was never set, because the field is a Boolean object
 * rather than a primitive.
 */
package media.pipeline;

import java.util.HashMap;

public final class ReverseParams {

    public int width;
    public int height;
    public long spaceTime;
    public Boolean saveCache;
    public long startTime;
    public long endTime;
    public boolean callBitmapBack = false;

    public final HashMap<String, Object> toMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("width", width);
        hashMap.put("height", height);
        hashMap.put("space_time", spaceTime);
        hashMap.put("space_frame", 0);
        hashMap.put("save_cache", saveCache);
        hashMap.put("start_time", startTime);
        hashMap.put("end_time", endTime);
        hashMap.put("call_bitmap_back", callBitmapBack);
        return hashMap;
    }
}
