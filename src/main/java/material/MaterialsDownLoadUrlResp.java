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
        sb.append(downloadUrl).append('\'').append(", hasNextPage=");
        sb.append(hasNextPage);
        sb.append(", encryptionKey='");
        sb.append(encryptionKey).append('\'').append(", checksum='");
        sb.append(checksum).append('\'').append(", updateTime='");
        return sb.append(updateTime).append('\'').append('}').toString();
    }
}
