package v

import android.app.Activity

/**
 * Pays for an order through a payment service.
 */
interface PaymentHandler {
    /**
     * Pays for [orderInfo]. Answers (true, null) when paid, else (false, (status code, detail)).
     * It blocks until the service answers, so it must not run on the main thread.
     */
    fun payWithAlipay(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int, Any?>?>?
}
