/*
 * Publishes three constants of d_2.a_2 under six names, resolved once when the class loads.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2;

public final class TextureTypes {
    public static final d_2.a_2 TEXTURE_OES;
    public static final d_2.a_2 TEXTURE_2D;
    public static final d_2.a_2 defaultTexture;
    public static final d_2.a_2 FLOAT_TYPE;
    public static final d_2.a_2 floatType;
    public static final d_2.a_2 floatDefault;

    static {
        TEXTURE_OES = d_2.a_2.TEXTUREOES;
        TEXTURE_2D = d_2.a_2.TEXTURE;
        // defaultTexture is the same constant as TEXTURE_2D, and floatType and floatDefault both
        // equal FLOAT_TYPE. The order matters because each alias reads a field assigned above it.
        defaultTexture = TextureTypes.TEXTURE_2D;
        FLOAT_TYPE = d_2.a_2.FLOAT;
        floatType = TextureTypes.FLOAT_TYPE;
        floatDefault = TextureTypes.floatType;
    }
}
