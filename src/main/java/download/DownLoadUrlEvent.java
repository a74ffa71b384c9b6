/*
 * Request event for the path given to RequestEvent, carrying a material id and a target id. For
 * example, toString renders DownLoadUrlEvent{id='m1', targetId='t1'}.
 */
package download;

import com.welsalia.common.StringUtils2;
import app.net.request2.RequestEvent;

public final class DownLoadUrlEvent extends RequestEvent {

    public String materialId;

    public String targetId;

    public DownLoadUrlEvent() {
        super("/v1/bravevel/download/material/detail");
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = StringUtils2.newBuilder("DownLoadUrlEvent{id='");
        sb2.append(this.materialId).append('\'').append(", targetId='");
        return sb2.append(this.targetId).append('\'').append('}').toString();
    }
}
