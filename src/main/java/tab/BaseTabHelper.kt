/*
 * Subclasses supply the text colour and the icon and title resource arrays, all indexed by tab
 * position. The caller runs init once with the fragment classes. init builds each tab's indicator
 * from an ImageView above a TextView, names the tab tab_ plus its index, and hooks the host's
 * change event so icons are redrawn before any outside listener hears about the change.
 * setTabOnClickListener walks only the tabs that exist when it runs, so it must come after init.
 */
package tab

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.welsalia.base.widget.tab.StableFragmentTabHost

/**
 * Builds the bottom tabs of a [StableFragmentTabHost]: one tab per fragment class, each with an
 * icon that switches between its active and inactive form, and a title.
 */
abstract class BaseTabHelper(
    private val tabHost: StableFragmentTabHost,
    private val fragmentManager: FragmentManager,
    private val context: Context
) {
    /**
     * Hears a tap on a tab, before the tab switches.
     */
    fun interface TabOnClickListener {
        fun onTabClick(index: Int)
    }

    private var tabChangeListener: TabHost.OnTabChangeListener? = null

    abstract fun getTabTextColor(): Int

    abstract fun getActiveIconIds(): Array<Int>

    abstract fun getInactiveIconIds(): Array<Int>

    abstract fun getTitleIds(): Array<Int>

    fun init(fragments: Array<Class<out Fragment>>) {
        @Suppress("DEPRECATION")
        tabHost.setup(context, fragmentManager, android.R.id.tabcontent)
        // A fragment's position is its index into the title and icon arrays, so each array needs
        // at least as many entries as there are fragments, or the lookup throws.
        fragments.forEachIndexed { index, fragment ->
            val indicator = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // The icon must stay child 0, because updateIcons finds it by that position and
                // casts it.
                addView(ImageView(context))
                addView(TextView(context).apply {
                    setText(getTitleIds()[index])
                    setTextColor(getTabTextColor())
                    gravity = Gravity.CENTER
                })
            }
            @Suppress("DEPRECATION")
            tabHost.addTab(tabHost.newTabSpec(TAB_PREFIX + index).setIndicator(indicator), fragment, null)
        }
        // This replaces any change listener set on the host before. Outside code hears changes
        // through tabChangeListener, which is read on every change and so can be set before or
        // after init.
        tabHost.setOnTabChangedListener { tabId ->
            updateIcons()
            tabChangeListener?.onTabChanged(tabId)
        }
        // The listener is attached only after the tabs are added, so the first tab's icons are
        // drawn here.
        updateIcons()
    }

    fun setTabChangeListener(listener: TabHost.OnTabChangeListener) {
        tabChangeListener = listener
    }

    fun setTabOnClickListener(listener: TabOnClickListener) {
        for (index in 0 until tabHost.tabWidget.tabCount) {
            // This replaces the tab view's own click handling. The listener hears the tap first,
            // and then the tab is switched here, which fires the change listener and redraws the
            // icons.
            tabHost.tabWidget.getChildTabViewAt(index).setOnClickListener {
                listener.onTabClick(index)
                tabHost.currentTab = index
            }
        }
    }

    private fun updateIcons() {
        for (index in 0 until tabHost.tabWidget.tabCount) {
            val indicator = tabHost.tabWidget.getChildTabViewAt(index) as LinearLayout
            // Example: with tab 1 current, tab 1 shows getActiveIconIds()[1], and tabs 0 and 2
            // show their inactive icons.
            val icons = if (index == tabHost.currentTab) getActiveIconIds() else getInactiveIconIds()
            (indicator.getChildAt(0) as ImageView).setImageResource(icons[index])
        }
    }

    companion object {
        const val TAB_PREFIX = "tab_"
    }
}
