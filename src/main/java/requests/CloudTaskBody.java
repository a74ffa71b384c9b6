/*
 * Carries the uploaded file's id and the feature's parameters.
 */
package requests;

import java.util.Map;

/**
 * The body of a cloud AI start request: the uploaded file's id and the feature's params.
 */
public final class CloudTaskBody {
    public final String fileId;
    public final Map<String, String> params;

    public CloudTaskBody(String fileId, Map<String, String> params) {
        this.fileId = fileId;
        // Stored as given, not copied, so later changes to the caller's map show in the body.
        this.params = params;
    }
}
