/*
 * Sets up a single-line marquee that repeats without end, usable from XML or from code.
 */
package com.norbetro.srysbfq.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that scrolls when it is too long, without needing the focus.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * marqueeRepeatLimit -1 makes the scroll repeat without end.
     */
    init {
        isSingleLine = true
        ellipsize = android.text.TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    // The marquee runs only on a focused view, so this one always claims the focus.
    override fun isFocused(): Boolean = true
}
