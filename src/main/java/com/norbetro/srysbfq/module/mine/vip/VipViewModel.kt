/*
 * Holds the three fixed plans, the one chosen plan and the payment outcome for the VIP page.
 * select keeps exactly one plan's selected flag set, and pay sends that plan's order info to the
 * Alipay plugin on the IO dispatcher, then writes the answer back into LiveData on the main
 * dispatcher.
 */
package com.norbetro.srysbfq.module.mine.vip

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norbetro.srysbfq.data.bean.VipGoods
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import com.welsalia.common.AhzyLib
import com.welsalia.common.util.AhzyUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VipViewModel(application: Application) : MYBaseViewModel(application) {
    /** The plans on sale; the first is chosen at the start. */
    val goodsList = listOf(
        VipGoods("vip_month", "月度会员", "18.00"),
        VipGoods("vip_year", "年度会员", "68.00"),
        VipGoods("vip_forever", "永久会员", "98.00"),
    )

    /**
     * The first plan's flag is set here, so one plan is already marked before any tap and
     * selectedGoods never starts empty.
     */
    val selectedGoods = MutableLiveData(goodsList[0].also { it.selected.set(true) })

    /**
     * Read once when the model is made; a payment here does not change it.
     */
    val vipText = MutableLiveData(if (AhzyUtils.isVip()) "您已是VIP会员" else "开通VIP会员")

    /** What the last payment answered, in words; empty before any. */
    val payResultText = MutableLiveData("")

    /** True once the user has paid. */
    val paid = MutableLiveData(false)

    fun select(goods: VipGoods) {
        // The old flag is cleared first, so choosing the same plan again leaves it set.
        selectedGoods.value?.selected?.set(false)
        goods.selected.set(true)
        selectedGoods.value = goods
    }

    /**
     * Pays for the chosen plan with Alipay. When paid, [paid] turns true; otherwise the reason
     * shows in [payResultText].
     */
    fun pay(activity: Activity) {
        val goods = selectedGoods.value ?: return
        val plugin = AhzyLib.aliPayPlugin
        if (plugin == null) {
            payResultText.value = "支付暂不可用"
            return
        }
        viewModelScope.launch {
            // The blocking call runs on the IO dispatcher; the rest of the block resumes on
            // viewModelScope's main dispatcher, where setting LiveData values is allowed.
            val answer = withContext(Dispatchers.IO) { plugin.payForResult(activity, goods.orderInfo()) }
            val failure = answer.second
            if (answer.first) {
                payResultText.value = "支付成功"
                paid.value = true
            } else {
                // With no failure details this reads "支付未完成：未知错误（10000）"; when both are given,
                // their message and code fill in.
                payResultText.value = "支付未完成：${failure?.second ?: "未知错误"}（${failure?.first ?: 10000}）"
            }
        }
    }
}
