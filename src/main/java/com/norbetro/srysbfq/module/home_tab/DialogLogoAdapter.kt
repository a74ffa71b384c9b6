package com.norbetro.srysbfq.module.home_tab

import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.DialogLogo

/**
 * 设置 Logo 弹窗的列表适配器
 */
class DialogLogoAdapter protected constructor() :
    CommonAdapter<DialogLogo>() {

    /**
     * Every DialogLogo row uses the single item_dialog_logo layout.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.item_dialog_logo
    }
}
