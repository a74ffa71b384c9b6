// Stand-in for the video-editor SDK core's HttpMethod: the HTTP methods a request can use, GET
// first and PUT third, as the request executor reads them.
package com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
