package bravevel.gateway;

import android.content.Context;

import app.util.CommonUtils;

/**
 * Plain holder with public, unvalidated fields; any String field may be null.
 */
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

    @Override
    public final String toString() {
        // Fields print in declaration order after context, each String quoted.
        StringBuilder sb = CommonUtils.toStringBuilder("MaterialsDownloadResourceEvent{context=");
        sb.append(this.context);
        sb.append(", url='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.url, '\'', ", contentId='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.contentId, '\'', ", contentType=");
        sb.append(this.contentType);
        sb.append(", categoryId='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.categoryId, '\'', ", fileId='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.fileId, '\'', ", categoryName='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.categoryName, '\'', ", contentName='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.contentName, '\'', ", encryptionKey='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.encryptionKey, '\'', ", checksum='");
        // Checksum is the last quoted field, so its closing quote is appended by hand.
        sb.append(this.checksum);
        sb.append('\'');
        sb.append(", isUpdate=");
        // isUpdate has no backing field and is always printed as false.
        sb.append(false);
        sb.append('}');
        return sb.toString();
    }

    public Context getContext() {
        return this.context;
    }
}
