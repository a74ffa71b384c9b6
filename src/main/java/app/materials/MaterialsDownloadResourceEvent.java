/*
 * Carries one resource download request as public mutable fields that callers fill in directly;
 * toString prints every field for logging.
 */
package app.materials;

import android.content.Context;

public final class MaterialsDownloadResourceEvent {
    public Context context;
    public String contentId;
    public String categoryId;
    public String categoryName;
    public String contentName;
    public String url;
    public String encryptionKey;
    public String checksum;
    /**
     * Printed as a plain int by toString.
     */
    public int contentType;
    /**
     * Marks the request as an upgrade of already present content rather than a first download.
     */
    public boolean isUpdate; // 是否是升级操作
    @Override
    public final String toString() {
        return "MaterialsDownloadResourceEvent{" +
                "context=" + context +
                ", url='" + url + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType=" + contentType +
                ", categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", contentName='" + contentName + '\'' +
                ", encryptionKey='" + encryptionKey + '\'' +
                ", checksum='" + checksum + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
