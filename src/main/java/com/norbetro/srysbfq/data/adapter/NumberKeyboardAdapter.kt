package com.norbetro.srysbfq.data.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norbetro.srysbfq.R

/**
 * Each item is a String-to-String map bound through BaseViewHolder: its "key" is the label.
 */
class NumberKeyboardAdapter : BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_number_keyboard) {
    override fun convert(holder: BaseViewHolder, item: Map<String, String>) {
        holder.setText(R.id.tv_key, item["key"])
    }
}
