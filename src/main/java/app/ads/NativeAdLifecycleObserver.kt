package app.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Frees the loader's native ads when its activity is destroyed.
 */
class NativeAdLifecycleObserver(private val loader: NativeAdLoader) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        loader.loadedAds.forEach { it.destroy() }
        loader.loadedAds.clear()
    }
}
