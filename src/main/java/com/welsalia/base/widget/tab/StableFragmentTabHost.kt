/*
 * Subclass that only overrides setCurrentTab so that a repeated index is skipped.
 */
package com.welsalia.base.widget.tab

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentTabHost

/**
 * A FragmentTabHost that ignores a switch to the tab already shown, so re-tapping a tab does not
 * rebuild its fragment.
 */
@Suppress("DEPRECATION")
class StableFragmentTabHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FragmentTabHost(context, attrs) {
    override fun setCurrentTab(index: Int) {
        // An index equal to currentTab returns at once, so the tab host does nothing for it.
        if (index != currentTab) super.setCurrentTab(index)
    }
}
