/*
 * Supplies BaseTabHelper with the look of the three home tabs: opaque white tab text and, for each
 * tab, a selected icon, a default icon and a title string. Each array lists three entries in tab
 * order, matching the three fragment classes HomeTabActivity passes to init.
 */
package com.norbetro.srysbfq.module.home_tab

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.FragmentManager
import com.welsalia.base.widget.tab.StableFragmentTabHost
import com.norbetro.srysbfq.R
import tab.BaseTabHelper

/**
 * The !! operators throw NullPointerException when either the tab host or the fragment manager is
 * null.
 */
class HomeTabHelper(
    tabhost: StableFragmentTabHost?, supportFragmentManager: FragmentManager?, context: Context
) : BaseTabHelper(tabhost!!, supportFragmentManager!!, context) {
    override fun getTabTextColor(): Int {
        // The value is ARGB with full alpha, so the text is opaque white.
        return Color.parseColor("#FFFFFFFF")
    }

    override fun getActiveIconIds(): Array<Int> {
        return arrayOf<Int>(
            R.drawable.icon_tab_1_selected,
            R.drawable.icon_tab_2_selected,
            R.drawable.icon_tab_3_selected,
        )
    }

    override fun getInactiveIconIds(): Array<Int> {
        return arrayOf<Int>(
            R.drawable.icon_tab_1_default,
            R.drawable.icon_tab_2_default,
            R.drawable.icon_tab_3_default,
        )
    }

    override fun getTitleIds(): Array<Int> {
        return arrayOf<Int>(
            R.string.tab_home_1,
            R.string.tab_home_2,
            R.string.tab_home_3,
        )
    }
}
