package math;

import com.huawei.hms.videoeditor.sdk.bean.HVERect;

/**
 * The rectangle of one glyph or sprite: left, top, right, bottom.
 */
public final class CharBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public CharBounds() {
    }

    public CharBounds(HVERect rect) {
        this.left = rect.a;
        this.top = rect.b;
        this.right = rect.c;
        this.bottom = rect.d;
    }
}
