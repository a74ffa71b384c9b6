/*
 * Base class for GLSL snippet providers. Subclasses must name themselves and may override the
 * definition, header and body pieces, which default to empty strings. getParameters returns the
 * live map, not a copy.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2;

import java.util.HashMap;

public abstract class ShaderFunction {
    public final HashMap<String, d_2.a_2> parameters = new HashMap<>();

    public HashMap<String, d_2.a_2> getParameters() {
        return parameters;
    }

    public abstract String getFunctionName();

    public String getFunctionDefinitions() {
        return "";
    }

    public String getHeaderCode() {
        return "";
    }

    public String getBodyCode() {
        return "";
    }
}
