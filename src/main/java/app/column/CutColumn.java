package app.column;

import androidx.constraintlayout.core.b_2;
import androidx.constraintlayout.core.motion.a_2;
import androidx.core.app.g_2;

import com.welsalia.common.StringUtils2;

import java.util.List;

import json.JsonFieldName;
import model2.CustomFieldHolder;

public final class CutColumn extends CustomFieldHolder {

    /**
     * Serialized under the key "id" rather than the field name.
     */
    @JsonFieldName("id")
    public String columnId;
    /**
     * Children are CutColumns too, so columns can nest into a tree.
     */
    public List<CutColumn> children;
    public int contentType;
    public String columnName;
    public String rootType;
    public String template;

    @Override
    public final String toString() {
        // Only columnId, columnName, rootType, template and contentType carry values; children are
        // not printed.
        StringBuilder builder = StringUtils2.newBuilder("CutColumn{columnId='");
        a_2.d(builder, this.columnId, '\'', ", columnName='");
        a_2.d(builder, this.columnName, '\'', ", rootType='");
        builder.append(this.rootType);
        builder.append('\'');
        builder.append(", picture=");
        // Fields this class does not hold print as null.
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
        g_2.f(builder, ", parentId='", null, '\'', ", title='");
        return b_2.c(builder, null, '\'', '}');
    }
}
