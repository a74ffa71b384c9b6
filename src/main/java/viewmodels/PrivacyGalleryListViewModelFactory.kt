/*
 * Creates a PrivacyGalleryListViewModel for Koin using only the Application resolved from the
 * current scope; any parameters passed in by the caller are ignored entirely.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.home_page.privacy_gallery.PrivacyGalleryListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrivacyGalleryListViewModelFactory: Function2<Scope, ParametersHolder, PrivacyGalleryListViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            PrivacyGalleryListViewModel =PrivacyGalleryListViewModel(
        application = scope.get<Application>(),
    )
}
