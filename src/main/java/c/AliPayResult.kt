/*
 * Wraps a payment answer map and reads its three keys once, at construction; a null map leaves all
 * three null.
 */
package c

/**
 * The answer of an Alipay payment, read from the map that PayTask.payV2 returns.
 */
class AliPayResult(rawResult: Map<String, String>?) {
    /** "9000" when paid; null when the answer has none. */
    val resultStatus: String? = rawResult?.get("resultStatus")
    val memo: String? = rawResult?.get("memo")
    val result: String? = rawResult?.get("result")

    /**
     * The values print inside literal braces, e.g. resultStatus={9000};memo={null};result={...}.
     */
    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
