/*
 * Builds KtvTextShape layers from an HVEWordStyle through three static factories for the colour,
 * shadow and highlight layers. Each factory returns null when its source field on the style is 0.
 * Otherwise it fills the shape's effect bean with a color vector from ColorVector.fromColor and a
 * ktvColor vector from toHsvColor. The shadow factory can also attach a blur fragment shader and
 * an offset. An instance only holds the container picked by the constructor mode.
 */
package app.editor.style;

import android.graphics.Color;

import androidx.collection.SparseArrayCompat;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

import app.text.KtvTextShape;
import app.util6.MathUtils;
import math.ColorVector;
import math.Vec2;

import java.util.ArrayList;

/**
 * 模板样式小转换器
 */
public final class WordStyleConverter {

    /**
     * Holds an ArrayList for mode 1 and a SparseArrayCompat for any other mode; it is typed
     * Cloneable because both of those classes implement it.
     */
    public final Cloneable container;

    // mode 1 uses a list, any other value a sparse array
    public WordStyleConverter(int mode) {
        if (mode != 1) {
            container = new SparseArrayCompat<>();
            return;
        }
        container = new ArrayList<>();
    }

    /**
     * Returns null when style.t is 0. Otherwise it returns a shape at full primary opacity whose
     * color and ktvColor both come from style.t.
     */
    public static KtvTextShape createColorStyle(HVEWordStyle style) {
        if (style.t != 0) {
            KtvTextShape shape = new KtvTextShape();
            shape.primaryOpacity = 1f;
            ColorVector textColor = ColorVector.fromColor(style.t);
            shape.effectBean.setVector("color", textColor);
            shape.effectBean.setVector("ktvColor", toHsvColor(style.t));
            return shape;
        }
        return null;
    }

    /**
     * Returns null when style.x is 0. Otherwise style.x gives the colour, the optional blur and
     * the offset are added, and the shape is returned.
     */
    public static KtvTextShape createShadowStyle(HVEWordStyle style) {
        if (style.x != 0) {
            KtvTextShape shape = new KtvTextShape();
            // A positive style.w moves the shadow to full secondary opacity and copies w into
            // lineIndex. A zero or negative w sets primary opacity and leaves lineIndex untouched.
            if (style.w > 0) {
                shape.secondaryOpacity = 1f;
                shape.lineIndex = style.w;
            } else {
                shape.primaryOpacity = 1f;
            }
            //阴影模糊处理
            if (style.A != 0) {
                // Only alpha is blurred; RGB comes from the color uniform. The blur samples 16
                // directions at radii of 0.25, 0.5, 0.75 and 1.0 times blurSize, scaled to texture
                // units by atlasResolution. With the centre sample that makes 65 samples, which
                // matches the divisor 16*4+1.
                shape.fragmentShader =
                        "precision mediump float;" +
                                "uniform sampler2D atlas;" +
                                "uniform vec2 atlasResolution;" +
                                "varying vec2 textureCoordinate;" +
                                "varying float opacity;" +
                                "uniform vec4 color;" +
                                "uniform float blurSize;" +
                                "vec4 gaussianBlur(sampler2D inputImageTexture, vec2 uv0) {" +
                                "    const float directions = 16.0;" +
                                "    const float quality = 4.0;" +
                                "    const float TwoPi = 6.28318530718;" +
                                "    vec4 color = texture2D(inputImageTexture, uv0);" +
                                "    vec2 radius = blurSize / atlasResolution;" +
                                "    float angular_step = TwoPi / directions;" +
                                "    float radial_step = 1.0 / quality;" +
                                "    for (float dir = 0.0; dir < TwoPi; dir += angular_step) {" +
                                "        for (float i = 1.0 / quality; i <= 1.0; i += radial_step) {" +
                                "            color += texture2D(inputImageTexture, uv0 + vec2(cos(dir), sin(dir)) * radius * i);" +
                                "        }" +
                                "    }" +
                                "    return color / (directions * quality + 1.0);" +
                                "}" +
                                "void main() {" +
                                "    gl_FragColor = color;" +
                                "    gl_FragColor.a *= gaussianBlur(atlas, textureCoordinate).a * opacity;" +
                                "}";
                // blurSize is only set when style.A is non-zero. For example, A = 2 and F = 1.5
                // give a blurSize of 3.
                shape.effectBean.setFloat("blurSize", style.A * style.F);
            }
            ColorVector shadowColor = ColorVector.fromColor(style.x);
            shape.effectBean.setVector("color", shadowColor);
            shape.effectBean.setVector("ktvColor", toHsvColor(style.x));
            // Converts polar values to Cartesian ones, with style.y as the length and style.z as
            // the angle in degrees. For example, y = 10 and z = 90 give roughly (0, 10).
            float xOffset = style.y * (float) Math.cos(Math.toRadians(style.z));
            float yOffset = style.y * (float) Math.sin(Math.toRadians(style.z));
            shape.offsetBean = new Vec2(xOffset, yOffset);
            return shape;
        }
        return null;
    }

    /**
     * Unlike the shadow, the highlight always uses secondary opacity and copies style.w into
     * lineIndex, even when w is 0 or negative.
     */
    public static KtvTextShape createHighlightStyle(HVEWordStyle style) {
        if (style.v != 0) {
            KtvTextShape shape = new KtvTextShape();
            shape.secondaryOpacity = 1f;
            shape.lineIndex = style.w;
            ColorVector hightColor = ColorVector.fromColor(style.v);
            shape.effectBean.setVector("color", hightColor);
            shape.effectBean.setVector("ktvColor", toHsvColor(style.v));
            return shape;
        }
        return null;
    }

    /**
     * Maps an ARGB int to a four-component vector by way of its largest channel. That channel
     * decides the slot layout: one slot gets 1, one gets the sum of the other two channels divided
     * by 510, which lies in 0 to 1, and one gets MathUtils.divideFloat of the channel sum with
     * 3060.
     */
    public static ColorVector toHsvColor(int rgbColor) {
        ColorVector hsvColor = new ColorVector();

        int r = Color.red(rgbColor);
        int g = Color.green(rgbColor);
        int b = Color.blue(rgbColor);
        int a = Color.alpha(rgbColor);
        int maxX = Math.max(r, Math.max(g, b));
        float sv = MathUtils.divideFloat((r+g+b), 3060.0F);
        // Red is tested first and green second, so ties go to the earlier channel. White takes the
        // red branch, giving x = 510/510 = 1 and z = 1.
        if (r == maxX) {
            hsvColor.x = (r+b) / 510.0F;
            hsvColor.y = sv;
            hsvColor.z = 1f;
        } else if (g == maxX) {
            hsvColor.x = 1;
            hsvColor.y = (b+r) / 510.0F;
            hsvColor.z = sv;
        } else {
            hsvColor.x = sv;
            hsvColor.y = 1;
            hsvColor.z = (b+g) / 510.0F;
        }
        // Alpha is scaled into 0 to 1 in every branch, for example 128 becomes about 0.502.
        hsvColor.w = a / 255.0F;

        return hsvColor;
    }
}
