// Stands in for the video-editor SDK core's effect parameters com.huawei.hms.videoeditor.sdk.effect
// .scriptable.d_2 (not in the tree, not served): named floats and vectors that a_2 sets as
// uniforms, and the types a shader param can have.
package com.huawei.hms.videoeditor.sdk.effect.scriptable;

import java.util.HashMap;

import math.ColorVector;

public final class d_2 {
    /** The type of a shader param: an external (OES) texture, a 2D texture or a float. */
    public enum a_2 {
        TEXTUREOES,
        TEXTURE,
        FLOAT
    }

    public final HashMap<String, Float> floats = new HashMap<>();
    public final HashMap<String, ColorVector> vectors = new HashMap<>();

    public void setFloat(String name, float value) {
        this.floats.put(name, value);
    }

    public void setVector(String name, ColorVector value) {
        this.vectors.put(name, value);
    }
}
