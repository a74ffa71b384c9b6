/*
 * A namespace object holding only Config; each page builds its own Config, whose ids start at 0.
 */
package page

/**
 * Settings of a list page (see MYBaseListFragment.buildConfig).
 */
object DeviceInfo {
    class Config {
        /** The page's layout: the one of the binding type the page names, which is what inflates it. */
        var layoutId: Int = 0

        /** Shown over the list while it loads; 0 for none. */
        var loadingLayoutId: Int = 0
    }
}
