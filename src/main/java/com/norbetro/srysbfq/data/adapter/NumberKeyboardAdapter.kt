package com.norbetro.srysbfq.data.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Each item is a String-to-String map bound through BaseViewHolder.
 */
class NumberKeyboardAdapter : BaseQuickAdapter<Map<String, String>, BaseViewHolder>()
