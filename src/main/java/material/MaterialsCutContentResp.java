/*
 * Holds one response page of materials with a flag for whether another page follows. toString
 * prints both fields for logging.
 */
package material;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.List;

import time.EditorUtils;

public final class MaterialsCutContentResp {
    /**
     * List of the resource materials.
     */
    public List<MaterialsCutContent> materialsCutContentList;

    /**
     * Indicates whether there is a next page.
     */
    public int hasNextPage;

    public MaterialsCutContentResp() {
    }

    @Override
    public final String toString() {
        // A null list prints as "null", and hasNextPage prints as its raw integer.
        final StringBuilder sb = EditorUtils.createBuilder(
            "MaterialsCutContentResp{materialsCutContentList=");
        sb.append(materialsCutContentList)
            .append(", hasNextPage=");
        return sb.append(hasNextPage).append('}').toString();
    }
}
