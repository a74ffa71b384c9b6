/*
 * Lists DialogLogo items; its only override returns item_dialog_logo as each row's layout.
 */
package com.norbetro.srysbfq.module.home_page.set_logo

import com.welsalia.base.arch.list.adapter.CommonAdapter
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.DialogLogo

// 图标列表适配器
class LogoItemAdapter() : CommonAdapter<DialogLogo>() {
    override fun getItemLayoutId(): Int {
        return R.layout.item_dialog_logo
    }
}
