/*
 * Mutable holder for one material download: the Android context plus the url, ids, names, content
 * type, key, checksum and file name of the content. Callers set the public fields directly;
 * toString and getContext are its only behaviour.
 */
package bravevel.gateway;

import android.content.Context;

import app.util.CommonUtils;

public final class MaterialsDownloadResourceEvent {
    public Context context;
    public String url;
    public String contentId;
    public int contentType;
    public String categoryId;
    public String fileId;
    public String categoryName;
    public String contentName;
    public String encryptionKey;
    public String checksum;
    public String fileName;

    /**
     * Builds a debug string that quotes the string fields in single quotes and leaves context and
     * contentType unquoted. The isUpdate entry is always the literal false, and fileName is not
     * part of the output.
     */
    @Override
    public final String toString() {
        StringBuilder sb = CommonUtils.toStringBuilder("MaterialsDownloadResourceEvent{context=");
        sb.append(this.context);
        sb.append(", url='");
        sb.append(this.url).append('\'').append(", contentId='");
        sb.append(this.contentId).append('\'').append(", contentType=");
        sb.append(this.contentType);
        sb.append(", categoryId='");
        sb.append(this.categoryId).append('\'').append(", fileId='");
        sb.append(this.fileId).append('\'').append(", categoryName='");
        sb.append(this.categoryName).append('\'').append(", contentName='");
        sb.append(this.contentName).append('\'').append(", encryptionKey='");
        sb.append(this.encryptionKey).append('\'').append(", checksum='");
        sb.append(this.checksum);
        sb.append('\'');
        sb.append(", isUpdate=");
        sb.append(false);
        sb.append('}');
        return sb.toString();
    }

    public Context getContext() {
        return this.context;
    }
}
