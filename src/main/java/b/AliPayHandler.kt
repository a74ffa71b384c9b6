/*
 * Runs an Alipay payment for an order string and reduces the SDK's result map to a success flag;
 * on failure it also returns a numeric code and the result's memo.
 */
package b

import android.app.Activity
import android.text.TextUtils
import c.AliPayResult
import com.alipay.sdk.app.PayTask
import logging.LogHolder
import v.PaymentHandler

class AliPayHandler : PaymentHandler {
    override fun payWithAlipay(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int, Any?>?>? {
        val payResultMap = PayTask(activity).payV2(orderInfo, true)
        val result = AliPayResult(payResultMap)
        val status = result.resultStatus

        return if (TextUtils.equals(status, "9000")) {
            // success
            Pair(true, null)
        } else {
            LogHolder.logger.d("aliPay error: $result, orderInfo: $orderInfo")
            // A null or non-numeric status falls back to code 10000.
            Pair(false, Pair(status?.toIntOrNull() ?: 10000, result.memo))
        }
    }
}
