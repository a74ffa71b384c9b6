/*
 * Creates a PrivacyVideoListViewModel for Koin using only the Application resolved from the
 * current scope, leaving any parameters passed in by the caller unused.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.home_page.privacy_video.PrivacyVideoListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrivacyVideoListViewModelFactory: Function2<Scope, ParametersHolder, PrivacyVideoListViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            PrivacyVideoListViewModel =PrivacyVideoListViewModel(
        application = scope.get<Application>(),
    )
}
