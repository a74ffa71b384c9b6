/*
 * Keeps the running result, the operator waiting for its right side and the digits typed so far.
 * input updates these and the display, and applyPending folds the entry in whenever an operator or
 * "=" arrives. Dividing by zero clears the result, after which the next number starts fresh.
 */
package com.norbetro.srysbfq.module.splash.calculator

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import java.math.BigDecimal
import java.math.MathContext

/**
 * A four-function calculator that evaluates left to right, as a pocket calculator does. Typing
 * the stored password and "=" unlocks the app instead of computing.
 */
class CalculatorViewModel(application: Application) : MYBaseViewModel(application) {
    /** What the display shows. */
    val display = MutableLiveData("0")

    /** Becomes true once the stored password was entered. */
    val unlocked = MutableLiveData(false)

    /**
     * Null before the first operand and after a division by zero.
     */
    private var accumulator: BigDecimal? = null
    private var pendingOperator: String? = null
    private var entry = ""

    /**
     * Example: 1, 2, +, 3, ×, 4, = shows 12, then 15 when × arrives, then 60 on "=", not the 24
     * that operator precedence would give.
     */
    fun input(key: String) {
        when (key) {
            "C" -> {
                accumulator = null
                pendingOperator = null
                entry = ""
                display.value = "0"
            }
            "+", "-", "×", "÷" -> {
                // Two operators in a row only replace the pending one, because applyPending
                // ignores an empty entry.
                applyPending()
                pendingOperator = key
            }
            "=" -> {
                val password = getAppContext().getSharedPreferences("file", Context.MODE_PRIVATE)
                    .getString("file_password", "")
                // The password only counts when no operator is waiting and the whole entry equals
                // the stored string; otherwise "=" computes as usual.
                if (pendingOperator == null && entry.isNotEmpty() && entry == password) {
                    unlocked.value = true
                    return
                }
                applyPending()
                // With no operator pending, the next number typed replaces the result rather than
                // combining with it.
                pendingOperator = null
            }
            else -> {
                // A second point is ignored, so an entry such as "1.2.3" cannot form.
                if (key == "." && entry.contains(".")) return
                entry += key
                display.value = entry
            }
        }
    }

    /** Folds the typed entry into the result with the pending operator. */
    private fun applyPending() {
        if (entry.isEmpty()) return
        // A lone "." counts as zero.
        val value = BigDecimal(if (entry == ".") "0" else entry)
        val left = accumulator
        // With no result yet or no operator, the entry simply becomes the result.
        accumulator = if (left == null || pendingOperator == null) value else when (pendingOperator) {
            "+" -> left.add(value)
            "-" -> left.subtract(value)
            "×" -> left.multiply(value)
            else -> if (value.signum() == 0) null else left.divide(value, MathContext.DECIMAL64)
        }
        entry = ""
        // 2.50 shows as "2.5" and 100 as "100", and 1 ÷ 3 shows the 16 significant digits of
        // DECIMAL64; a null result shows "错误".
        display.value = accumulator?.stripTrailingZeros()?.toPlainString() ?: "错误"
    }
}
