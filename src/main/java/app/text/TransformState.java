/*
 * Text transform with a default offset, rotation 0, scale 1 and a 100 by 100 size.
 */
package app.text;

import math.Vec2;

/**
 * TransformState <text transform state>
 */
public final class TransformState {
    public Vec2 offset = new Vec2();
    public float rotation = 0.0f;
    public float scale = 1.0f;
    public Vec2 size = new Vec2(100.0f, 100.0f);
}
