// Stand-in for the Alipay SDK's payment result statuses (the callers named it by its obfuscated
// name, com.alipay.sdk.m.j.c_2): each status code with the memo that goes with it.
package com.alipay.sdk.app

/**
 * The SDK's enum holds more statuses than these three.
 */
enum class ResultStatus(val status: Int, val memo: String) {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消");

    companion object {
        /** The status with code [status]; an unknown code reads as FAILED. */
        @JvmStatic
        fun fromStatus(status: Int): ResultStatus = values().firstOrNull { it.status == status } ?: FAILED
    }
}
