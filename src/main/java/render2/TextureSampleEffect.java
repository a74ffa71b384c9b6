/*
 * Shader function that samples an RGBA texture: it declares a sampler2D uniform named tex and
 * writes texture(tex, vTextureCoord) into rgba.
 */
package render2;

import java.util.HashMap;

public final class TextureSampleEffect extends ShaderFunction {
    @Override
    public final String getFunctionName() {
        return "SampleRgbaTexture";
    }

    @Override
    public final String getFunctionDefinitions() {
        return "uniform sampler2D tex;\n";
    }

    @Override
    public final String getBodyCode() {
        return "rgba = texture(tex, vTextureCoord);\n";
    }

    @Override
    public final HashMap<String, com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2> getParameters() {
        // Writes into the inherited map itself; the key tex must match the uniform name declared
        // in getFunctionDefinitions.
        HashMap<String, com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2> params = parameters;
        params.put("tex", TextureTypes.TEXTURE_2D);
        return params;
    }
}
