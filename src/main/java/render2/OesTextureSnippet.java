/*
 * Supplies a GLSL snippet that samples an external OES texture into rgba at vTextureCoord, and
 * registers the "oesTex" uniform as an OES texture parameter.
 */
package render2;

import java.util.HashMap;

/**
 * 纹理代码片段
 */
public final class OesTextureSnippet extends ShaderFunction {

    @Override
    public HashMap<String, com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2> getParameters() {
        // The inherited map is filled and returned as it is, so every call puts the same key again
        // instead of adding entries.
        HashMap<String, com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2> parameters = this.parameters;
        parameters.put("oesTex", TextureTypes.TEXTURE_OES); // 这里key和取样代码中的纹理需一致
        return parameters;
    }

    @Override
    public String getFunctionName() {
        return "SampleOesTexture"; // 方法名
    }

    @Override
    public String getFunctionDefinitions() {
        String func = "uniform samplerExternalOES oesTex;\n";
        return func;
    }

    @Override
    public String getBodyCode() {
        return "rgba = texture(oesTex, vTextureCoord);\n";
    }
}
