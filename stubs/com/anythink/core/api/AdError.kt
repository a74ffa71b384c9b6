// Stand-in for the TopOn (AnyThink) SDK's ad error, which is not to be had here: the reason an ad
// did not load.
package com.anythink.core.api

class AdError(val code: String, val desc: String) {
    /** The code and the reason, in one line for the log. */
    val fullErrorInfo: String
        get() = "code[$code], desc[$desc]"

    override fun toString(): String = fullErrorInfo
}
