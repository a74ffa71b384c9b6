/*
 * Holds one task's inputs in final fields. params is the map that was passed in, not a copy, so
 * later changes the caller makes to it are seen here.
 */
package cloud;

import java.util.Map;

/**
 * One cloud AI task: the file to process, the feature ("ai-colorize", "face-reenact", "ai-smile",
 * "ai-colorize-image"), the app it runs for and the feature's params.
 */
public final class AiCloudRequest {
    public final String inputPath;
    public final String featureName;
    public final String appId;
    public final Map<String, String> params;

    public AiCloudRequest(String inputPath, String featureName, String appId, Map<String, String> params) {
        this.inputPath = inputPath;
        this.featureName = featureName;
        this.appId = appId;
        this.params = params;
    }
}
