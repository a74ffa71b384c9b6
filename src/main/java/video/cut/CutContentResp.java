/*
 * Response type whose string form is fixed: contentList=null and hasNextPage=0.
 */
package video.cut;

import deviceinfo.SdkConstants;

public final class CutContentResp extends SdkConstants {
    @Override
    public final String toString() {
        return "CutContentResp{" + "contentList=" + null + ", hasNextPage="
            + 0 + '}';
    }
}
