/*
 * orderInfo joins id, name and price as goods_id, subject and total_amount pairs, inserting each
 * value exactly as given.
 */
package com.norbetro.srysbfq.data.bean

import androidx.databinding.ObservableBoolean

/**
 * One VIP plan on sale: its id, name and price in yuan, and whether it is the one chosen.
 */
class VipGoods(val id: String, val name: String, val price: String) {
    /**
     * Starts false; views bound to it redraw when it changes.
     */
    val selected = ObservableBoolean(false)

    /** The order handed to Alipay for this plan. */
    fun orderInfo(): String = "goods_id=$id&subject=$name&total_amount=$price"
}
