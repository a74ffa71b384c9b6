/*
 * Turns refreshLayoutView on only while the app bar's vertical offset is at least 0, which means
 * the bar is fully expanded, and turns it off as soon as collapsing makes the offset negative.
 */
package com.welsalia.base.arch

import com.welsalia.base.databinding.FragmentBaseListWithHeaderBinding
import com.google.android.material.appbar.AppBarLayout

class RefreshOffsetListener(val fragment: BaseListWithHeaderFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val binding = fragment.getViewBinding() as FragmentBaseListWithHeaderBinding
        binding.refreshLayoutView.isEnabled = verticalOffset >= 0
    }
}
