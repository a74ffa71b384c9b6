/*
 * Adds an SDR-to-HDR node driven by a one-row LUT texture bound to curve, with curveSize texels.
 * The shader linearises sRGB and takes BT.709 luminance, then looks up a new luminance at the
 * matching texel centre. Red and blue are scaled by new over old luminance, and green is rebuilt
 * so the luminance equation holds. Pixels with alpha 0 or below are returned unchanged.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2;

import java.util.HashMap;

public final class Sdr2HdrEffect extends ShaderFunction {

  @Override
  public final String getFunctionName() {
    return "RgbSdr2HdrMappingForward";
  }

  @Override
  public final HashMap<String, a_2> getParameters() {
    HashMap<String, a_2> params = this.parameters;
    params.put("curve", TextureTypes.defaultTexture);
    params.put("curveSize", TextureTypes.FLOAT_TYPE);
    return params;
  }

  @Override
  public final String getFunctionDefinitions() {
    // Example: curveSize 256 maps luminance 0 to 0.5/256 and 1 to 255.5/256, the first and last
    // texel centres; the green weights are 1/0.7152, 0.2126/0.7152 and 0.0722/0.7152.
    return "uniform sampler2D curve;\n"
        + "uniform float curveSize;\n"
        + "float sdrEOTF_sdr2hdr(float e) {\n"
        + "    float l = e < 0.04045 ? (e / 12.92) : pow((e + 0.055) / 1.055, 2.4);\n"
        + "    return l;\n"
        + "}\n"
        + "vec3 sdrEOTF3_sdr2hdr(vec3 e) {\n"
        + "    float r = sdrEOTF_sdr2hdr(e.r);\n"
        + "    float g = sdrEOTF_sdr2hdr(e.g);\n"
        + "    float b = sdrEOTF_sdr2hdr(e.b);\n"
        + "    return vec3(r, g, b);\n"
        + "}\n"
        + "vec4 Sdr2HdrLutMappingForward(in sampler2D lut, float lutSize, vec4 sdrColor) {\n"
        + "    if (sdrColor.a <= 0.0) {return sdrColor;}\n"
        + "    vec3 ceotf = sdrEOTF3_sdr2hdr(sdrColor.rgb);\n"
        + "    float yxyz = dot(ceotf, vec3(0.2126, 0.7152, 0.0722));\n"
        + "    float idxU = mix(0.5 / lutSize, (lutSize - 0.5) / lutSize, yxyz);\n"
        + "    float yitmo = texture(lut, vec2(idxU, 0.5)).r;\n"
        + "    float r = yxyz > 0.0 ? yitmo * ceotf.r / yxyz : yitmo;\n"
        + "    float b = yxyz > 0.0 ? yitmo * ceotf.b / yxyz : yitmo;\n"
        + "    float g = dot(vec3(1.3982, -0.2973, -0.1010), vec3(yitmo, r, b));\n"
        + "    return vec4(vec3(r, g, b), sdrColor.a);\n"
        + "}\n";
  }

  @Override
  public final String getBodyCode() {
    return "rgba = Sdr2HdrLutMappingForward(curve, curveSize, rgba);\n";
  }

}
