// Stands in for the video-editor SDK core's keyframe sequence of one asset
// (com.huawei.hms.videoeditor.sdk.keyframe.a_2; not in the tree, not served): the owner's keyframes
// in time order (t), the range they cover, and the selected one (u, -1 for none).
package com.huawei.hms.videoeditor.sdk.keyframe;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.render4.KeyframeController;

public class a_2 {
    public final ArrayList t = new ArrayList();
    public final WeakReference<KeyframeController> n;
    public int u = -1;
    public long rangeStart;
    public long rangeEnd;

    public a_2(KeyframeController owner) {
        this.n = new WeakReference<>(owner);
    }

    /** Whether this sequence belongs to the owner. */
    public boolean e(KeyframeController owner) {
        return owner != null && n.get() == owner;
    }

    /** Takes over copies of the other sequence's keyframes, made by this sequence's owner. */
    public synchronized void c(a_2 other) {
        KeyframeController owner = n.get();
        if (owner == null) {
            return;
        }
        t.clear();
        for (Object item : other.t) {
            c_2 source = (c_2) item;
            c_2 copy = owner.createKeyframe(source.n);
            copy.d(source);
            t.add(copy);
        }
        rangeStart = other.rangeStart;
        rangeEnd = other.rangeEnd;
        u = other.u;
    }

    /** The keyframe at the timestamp, or null. */
    public c_2 j(long timestamp) {
        for (Object item : t) {
            if (((c_2) item).n == timestamp) {
                return (c_2) item;
            }
        }
        return null;
    }

    public void b(long start, long end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /** The editor of the owning asset. */
    public HuaweiVideoEditor r() {
        KeyframeController owner = n.get();
        return owner instanceof HVEAsset ? ((HVEAsset) owner).editorRef.get() : null;
    }

    /** Selects the keyframe at the timestamp. */
    public synchronized void v(long timestamp) {
        u = t.indexOf(j(timestamp));
    }

    public int i() {
        return t.size();
    }

    public boolean q() {
        return !t.isEmpty();
    }

    public List<Long> g() {
        List<Long> timestamps = new ArrayList<>();
        for (Object item : t) {
            timestamps.add(((c_2) item).n);
        }
        return timestamps;
    }

    /** Drops the keyframes before the new trim-in. */
    public synchronized void s(long trimIn) {
        Iterator iterator = t.iterator();
        while (iterator.hasNext()) {
            if (((c_2) iterator.next()).n < trimIn) {
                iterator.remove();
            }
        }
        u = Math.min(u, t.size() - 1);
    }

    /** Moves every keyframe by delta. */
    public synchronized void shift(long delta) {
        for (Object item : t) {
            ((c_2) item).b(((c_2) item).n + delta);
        }
    }

    /** The selected keyframe's index, -1 for none. */
    public int h() {
        return u;
    }

    /** Takes the keyframes of a draft: copies made by the owner, in time order. */
    public synchronized void d(ArrayList keyPoints) {
        KeyframeController owner = n.get();
        if (owner == null) {
            return;
        }
        t.clear();
        for (Object item : keyPoints) {
            c_2 source = (c_2) item;
            c_2 copy = owner.createKeyframe(source.n);
            copy.d(source);
            t.add(copy);
        }
        t.sort((x, y) -> Long.compare(((c_2) x).n, ((c_2) y).n));
    }

    /** The keyframes, in a list of their own. */
    public synchronized ArrayList<c_2> m() {
        return new ArrayList<c_2>(t);
    }

    /** Hands every keyframe to the owner with the kind of update asked for. */
    public synchronized void a(int kind) {
        KeyframeController owner = n.get();
        if (owner == null) {
            return;
        }
        for (Object item : t) {
            owner.onKeyFrameRemoved((c_2) item, kind);
        }
    }

    /** The owner's values changed: the selected keyframe takes them. */
    public synchronized void k() {
        KeyframeController owner = n.get();
        if (owner != null && u >= 0 && u < t.size()) {
            owner.onKeyFrameAdded((c_2) t.get(u));
        }
    }

    /** Brings the owner to the time: its values taken between the keyframes before and after it. */
    public synchronized void interpolateAt(long time) {
        KeyframeController owner = n.get();
        c_2 before = null;
        c_2 after = null;
        for (Object item : t) {
            c_2 keyframe = (c_2) item;
            if (keyframe.n <= time && (before == null || keyframe.n > before.n)) {
                before = keyframe;
            }
            if (keyframe.n >= time && (after == null || keyframe.n < after.n)) {
                after = keyframe;
            }
        }
        if (owner != null && (before != null || after != null)) {
            owner.onKeyFrameInterpolated(time, before, after);
        }
    }
}
