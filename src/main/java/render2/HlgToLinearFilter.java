/*
 * Supplies GLSL that turns HLG-encoded RGB into linear light, as an entry name, helper function
 * definitions and one body statement that rewrites rgba.rgb.
 */
package render2;

public final class HlgToLinearFilter extends ShaderFunction {

    @Override
    public final String getFunctionName() {
        return "RgbHlg1000ToLinear";
    }

    /**
     * Each channel is clamped to 0..1. Up to 0.5 it is squared and divided by 3, so 0.5 gives
     * about 0.0833; above that it takes the exponential branch, where 1.0 gives about 1.0. The
     * result is then scaled by its BT.2020-weighted luma raised to 0.2 and clamped again.
     */
    @Override
    public final String getFunctionDefinitions() {
        //input:hlg ,output:linear
        return "float HLGForward_1000_linear(float value) {\n" +
                "    const float a = 0.17883277;\n" +
                "    const float b = 0.28466892;\n" +
                "    const float c = 0.55991073;\n" +
                "    float ret = clamp(value, 0.0, 1.0);\n" +
                "    if (ret <= 0.5) { ret = ret * ret / 3.0; } \n" +
                "    else { ret = (exp((ret - c) / a) + b) / 12.0; }\n" +
                "    return ret;\n" +
                "}\n" +
                "vec3 HLGForward3_1000_linear(vec3 value) {\n" +
                "    float r = HLGForward_1000_linear(value.r);\n" +
                "    float g = HLGForward_1000_linear(value.g);\n" +
                "    float b = HLGForward_1000_linear(value.b);\n" +
                "    return vec3(r, g, b);\n" +
                "}\n" +
                "vec3 HLGtoLinearLumin1000(vec3 value) {\n" +
                "    vec3 ret = HLGForward3_1000_linear(value);\n" +
                "    float y = dot(ret, vec3(0.2627, 0.6780, 0.0593));\n" +
                "    float yScale = pow(y, 0.2);\n" +
                "    ret = ret * yScale;\n" +
                "    ret = clamp(ret, 0.0, 1.0);\n" +
                "    return ret;\n" +
                "}\n";
    }

    @Override
    public final String getBodyCode() {
        return "rgba.rgb = HLGtoLinearLumin1000(rgba.rgb);\n";
    }
}
