/*
 * Builds a VideoPlayerViewModel as a Koin definition function, combining the scope's Application
 * with a Bundle passed in by whoever requests it.
 */
package viewmodels

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoPlayerViewModelFactory: Function2<Scope, ParametersHolder, VideoPlayerViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoPlayerViewModel {
        // The requester must include a Bundle in the parameters for this to resolve.
        val bundle = parametersHolder.get<Bundle>()
        return VideoPlayerViewModel(
            application = scope.get<Application>(),
            bundle = bundle
        )
    }
}
