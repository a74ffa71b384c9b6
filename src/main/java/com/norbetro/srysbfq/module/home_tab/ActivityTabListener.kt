/*
 * Sends every bottom-tab tap, whatever its index, to the home activity's "tab_inter" interstitial,
 * with nothing to run after the ad.
 */
package com.norbetro.srysbfq.module.home_tab

import tab.BaseTabHelper

/**
 * A tap on a bottom tab shows the tab interstitial first.
 */
class ActivityTabListener(private val activity: HomeTabActivity) : BaseTabHelper.TabOnClickListener {
    override fun onTabClick(index: Int) {
        activity.showInterstitialAd("tab_inter") {}
    }
}
