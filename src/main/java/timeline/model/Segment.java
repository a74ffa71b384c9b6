/*
 * Holds a time range with its word assets and effect parameters in copy-on-write lists, plus
 * looping and repeat settings.
 */
package timeline.model;

import java.util.concurrent.CopyOnWriteArrayList;

public final class Segment {
    public int getType() {
        return type;
    }
    public int type;


    public long startTime;


    public long endTime;

    public CopyOnWriteArrayList<WordAsset> frames;

    public CopyOnWriteArrayList<EffectParams> transforms;

    public boolean looping = false;

    public int repeatCount = 0;

}
