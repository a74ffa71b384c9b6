/*
 * Builds its only child in code rather than from a layout: a back label with the icon_back
 * drawable, in the water_mark header and title colors.
 */
package com.norbetro.srysbfq.weight

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norbetro.srysbfq.R

/**
 * The header over the preview: a back arrow with its word. The page sets what a click does.
 */
class HeaderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.water_mark_header))
        // dp converts and truncates: 12 dp at density 2.75 gives 33 px.
        val padding = dp(12)
        // The label gets no listener and a TextView is not clickable by default, so taps fall
        // through to this layout, where the page sets its listener.
        val back = TextView(context).apply {
            text = "返回"
            setTextColor(ContextCompat.getColor(context, R.color.water_mark_player_title))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_back, 0, 0, 0)
            compoundDrawablePadding = dp(6)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        addView(back, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    /**
     * Uses this view's resources, so the density follows the context the view was made with.
     */
    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()
}
