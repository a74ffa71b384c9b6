// Stand-in for the Alipay SDK's payment task, which is not to be had here. No payment is ever made:
// every order answers the "user cancelled" result, so nobody becomes paid.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    /**
     * Pays for [orderInfo]; answers the result as resultStatus, memo and result. The answer is
     * always the cancelled one.
     */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        // Ignores both arguments and returns at once; the SDK's call blocks until the payment
        // ends.
        val status = ResultStatus.CANCELED
        return mapOf(
            "resultStatus" to status.status.toString(),
            "memo" to status.memo,
            "result" to "",
        )
    }
}
