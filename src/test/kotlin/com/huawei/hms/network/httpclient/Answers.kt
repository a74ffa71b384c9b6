/*
 * Wraps an okhttp3 response to a local HTTP/1.1 request, with the given status code and string
 * body, in a Network Kit Response whose ResponseBody reads that same body.
 */
package com.huawei.hms.network.httpclient

import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody

/** A Network Kit response as the stand-in builds it from a call answered with this body. */
fun answered(code: Int, body: String): Response<ResponseBody> {
    val answer = okhttp3.Response.Builder()
        .request(okhttp3.Request.Builder().url("http://127.0.0.1/").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("")
        .body(body.toResponseBody()).build()
    return Response(answer, ResponseBody(answer.body))
}
