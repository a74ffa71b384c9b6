package topon

import com.welsalia.topon.TopOnGlobalCallBack

/**
 * The app-wide settings of the TopOn ads.
 */
object TopOnConfig {
    /** Hears every ad placement's loads and failures; none when unset. */
    var globalCallBack: TopOnGlobalCallBack? = null
}
