package render2;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParams;

import java.util.HashMap;

/**
 * Supplies one named snippet for a generated shader. Defaults return empty strings so a subclass
 * overrides only the parts it needs.
 */
public abstract class ShaderFunction {
    public final HashMap<String, ScriptableParams.Param> parameters = new HashMap<>();

    public HashMap<String, ScriptableParams.Param> getParameters() {
        return parameters;
    }

    public abstract String getFunctionName();

    public String getFunctionDefinitions() {
        return "";
    }

    public String getUniformDeclarations() {
        return "";
    }

    public String getBodyCode() {
        return "";
    }
}
