// Stand-in for the audio-editor SDK core's HttpMethod: the HTTP methods a request can use.
package com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants;

public enum HttpMethod {
    GET,
    POST
}
