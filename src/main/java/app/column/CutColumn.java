/*
 * Holds one node of a column tree, with child columns in children and the id read from the JSON
 * key "id" through Gson's SerializedName.
 */
package app.column;


import com.welsalia.common.StringUtils2;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import model2.CustomFieldHolder;

public final class CutColumn extends CustomFieldHolder {

    @SerializedName("id")
    public String columnId;
    public List<CutColumn> children;
    public int contentType;
    public String columnName;
    public String rootType;
    public String template;

    @Override
    public final String toString() {
        // The text always shows picture, content, parentCode, parentId and title as null, whatever
        // the object holds, and leaves children out.
        StringBuilder builder = StringUtils2.newBuilder("CutColumn{columnId='");
        builder.append(this.columnId).append('\'').append(", columnName='");
        builder.append(this.columnName).append('\'').append(", rootType='");
        builder.append(this.rootType);
        builder.append('\'');
        builder.append(", picture=");
        builder.append((Object) null);
        builder.append(", template='");
        builder.append(this.template);
        builder.append('\'');
        builder.append(", content=");
        builder.append((Object) null);
        builder.append(", contentType=");
        builder.append(this.contentType);
        builder.append(", parentCode='");
        builder.append((String) null);
        builder.append('\'');
        builder.append(", parentId='").append((String) null).append('\'').append(", title='");
        return builder.append((String) null).append('\'').append('}').toString();
    }
}
