package material;

import time.EditorUtils;

/**
 * Download details for one material package. String fields print in single quotes in toString;
 * hasNextPage prints unquoted.
 */
public final class MaterialsDownLoadUrlResp {
    /**
     * Address of the material package file.
     */
    public String downloadUrl;

    /**
     * Whether there is next page.
     */
    public int hasNextPage;

    /**
     * Encryption key of the material package file.
     */
    public String encryptionKey;

    /**
     * Checksum for content verification.
     */
    public String checksum;

    /**
     * Update time of response.
     */
    public String updateTime;

    public MaterialsDownLoadUrlResp() {
    }

    @Override
    public final String toString() {
        final StringBuilder sb =
            EditorUtils.createBuilder("MaterialsDownLoadUrlResp{downloadUrl='");
        // Each helper call appends a value, closes its quote and opens the next label.
        androidx.constraintlayout.core.motion.a_2.d(sb, downloadUrl, '\'', ", hasNextPage=");
        sb.append(hasNextPage);
        sb.append(", encryptionKey='");
        androidx.constraintlayout.core.motion.a_2.d(sb, encryptionKey, '\'', ", checksum='");
        androidx.constraintlayout.core.motion.a_2.d(sb, checksum, '\'', ", updateTime='");
        return androidx.constraintlayout.core.b_2.c(sb, updateTime, '\'', '}');
    }
}
