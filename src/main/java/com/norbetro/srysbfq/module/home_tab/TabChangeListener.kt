/*
 * Logs each tab change on the home tab host with its tab id through LogHolder, using the activity
 * to reach the binding's tab host.
 */
package com.norbetro.srysbfq.module.home_tab

import android.widget.TabHost
import com.norbetro.srysbfq.databinding.FragmentTabHomeBinding
import logging.LogHolder

class TabChangeListener(val activity: HomeTabActivity) : TabHost.OnTabChangeListener {
    override fun onTabChanged(tabId: String?) {
        LogHolder.logger.d("onTabChanged() called with: tabId = [$tabId]")
        (activity.binding as FragmentTabHomeBinding).tabhost.currentTab
    }
}
