/*
 * Bundles a text renderer's per-character CharBounds map, its LayerState map keyed by string, and
 * an HVEWordStyle held in textureBinding.
 */
package app.text;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

import app.render.LayerState;
import math.CharBounds;

import java.util.Map;

/**
 * RenderState <text renderer state>
 */
public final class RenderState {
    public Map<String, CharBounds> textureCoordinate;
    public Map<String, LayerState> position;
    public HVEWordStyle textureBinding;
}
