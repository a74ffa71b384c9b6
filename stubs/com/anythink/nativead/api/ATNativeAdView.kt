// Stand-in for the TopOn (AnyThink) SDK's native ad container. It is a plain FrameLayout; no ad is
// ever rendered into it, so it stays empty.
package com.anythink.nativead.api

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ATNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
