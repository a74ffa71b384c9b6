/*
 * Response type whose string form always shows cutColumnList=null.
 */
package video.cut;

import deviceinfo.SdkConstants;

public final class GetColumnListResp extends SdkConstants {
    @Override
    public final String toString() {
        return "GetColumnListResp{" + "cutColumnList=" + null + '}';
    }
}
