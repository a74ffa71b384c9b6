/*
 * Adds a Hable filmic tone-mapping node: getParameters registers the luminPeak and luminTarget
 * uniforms. The shader scales RGB by 10000 / luminTarget and compresses the largest channel with
 * the Hable curve, normalised so luminPeak maps to 1. It then scales all three channels by the
 * same ratio, keeping their proportions.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2.a_2;

import java.util.HashMap;

public final class HableTonemapEffect extends ShaderFunction {

  @Override
  public final String getFunctionName() {
    return "RgbHdr2SdrHableMappingForward";
  }

  @Override
  public final HashMap<String, a_2> getParameters() {
    HashMap<String, a_2> params = this.parameters;
    params.put("luminPeak", TextureTypes.floatDefault);
    params.put("luminTarget", TextureTypes.floatType);
    return params;
  }

  @Override
  public final String getFunctionDefinitions() {
    // Example: with luminTarget 100, an input of 0.01 becomes 1.0 before the curve; black pixels
    // skip the ratio, whose divisor would be 0.
    return  "uniform float luminPeak;\n"
        + "uniform float luminTarget;\n"
        + "float hable_x(float v) {\n"
        + "    const float a = 0.15;\n"
        + "    const float b = 0.50;\n"
        + "    const float c = 0.10;\n"
        + "    const float d = 0.20;\n"
        + "    const float e = 0.02;\n"
        + "    const float f = 0.30;\n"
        + "    return (v * (v * a + b * c) + d * e) / (v * (v * a + b) + d * f) - e / f;\n"
        + "}\n"
        + "vec3 HableTonemapping(vec3 value) { \n"
        + "    vec3 ret = value * 10000.0 / luminTarget;\n"
        + "    float sig = max(ret.r, max(ret.g, ret.b));\n"
        + "    float sig_orig = sig;\n"
        + "    float peak = luminPeak / luminTarget;\n"
        + "    sig = hable_x(sig) / hable_x(peak);\n"
        + "    ret = sig_orig != 0.0 ? ret * (sig / sig_orig) : ret;\n"
        + "    return ret;\n"
        + "}\n";
  }

  @Override
  public final String getBodyCode() {
    return "rgba.rgb = HableTonemapping(rgba.rgb);\n";
  }


}
