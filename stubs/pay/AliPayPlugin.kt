// Stand-in for the framework's Alipay payment plugin, which is not to be had here. Every payment
// answers unpaid, so VIP stays off; only a test's own call to answerPaidForTest changes that.
package pay

import android.app.Activity
import b.AliPayHandler

class AliPayPlugin {
    private var paid = false

    /** Pays for an order; answers whether it was paid. */
    fun pay(activity: Activity, orderInfo: String): Boolean = payForResult(activity, orderInfo).first

    /**
     * Pays for an order through Alipay (whose stand-in answers "cancelled"); answers (true, null)
     * when paid, else (false, (status code, memo)). It blocks, so it must not run on the main
     * thread.
     */
    fun payForResult(activity: Activity, orderInfo: String): Pair<Boolean, Pair<Int, Any?>?> {
        if (paid) return Pair(true, null)
        return AliPayHandler().payWithAlipay(activity, orderInfo) ?: Pair(false, null)
    }

    fun isVip(): Boolean = paid

    fun answerPaidForTest(paid: Boolean) {
        this.paid = paid
    }
}
