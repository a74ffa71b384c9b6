/*
 * Pairs a fragment shader source with a copy of its uniform types, keyed by uniform name.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2;

import java.util.HashMap;

/**
 * The shader program that CpProcessor builds: its fragment source and the types of its uniforms.
 */
public final class BaseDetectListener {
    public final String fragmentSource;
    public final HashMap<String, d_2.a_2> params;

    public BaseDetectListener(String fragmentSource, HashMap<String, d_2.a_2> params) {
        this.fragmentSource = fragmentSource;
        // A shallow copy, so later puts to the caller's map don't change this program's uniforms.
        // The values themselves are shared.
        this.params = new HashMap<>(params);
    }
}
