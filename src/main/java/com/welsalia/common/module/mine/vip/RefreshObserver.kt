/*
 * Calls the page's onPaid on every true payment state it hears and ignores false ones.
 */
package com.welsalia.common.module.mine.vip

import androidx.lifecycle.Observer

/**
 * Hears a VIP page's payment state and closes the page once paid.
 */
class RefreshObserver(private val page: AhzyVipFragment<*, *>) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) page.onPaid()
    }
}
