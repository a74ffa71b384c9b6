/*
 * Builds a PhotoFlowViewModel as a Koin definition function, pairing the Application resolved from
 * the scope with a Bundle passed as a parameter.
 */
package viewmodels

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhotoFlowViewModelFactory: Function2<Scope, ParametersHolder, PhotoFlowViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PhotoFlowViewModel {
        // The caller must supply a Bundle among the parameters, or the view model cannot be built.
        val bundle = parametersHolder.get<Bundle>()
        return PhotoFlowViewModel(
            application = scope.get<Application>(),
            bundle = bundle
        )
    }
}
