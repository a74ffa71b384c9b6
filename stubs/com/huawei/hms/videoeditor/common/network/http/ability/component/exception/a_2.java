// Stand-in for the video-editor SDK core's cancelled-request error: a request stopped before its
// answer was read.
package com.huawei.hms.videoeditor.common.network.http.ability.component.exception;

import java.io.IOException;

public class a_2 extends IOException {

    public a_2() {
        super("request canceled");
    }
}
