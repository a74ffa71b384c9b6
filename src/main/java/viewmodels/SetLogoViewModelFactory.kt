/*
 * Creates a SetLogoViewModel for Koin from the Application resolved in the current scope, ignoring
 * any parameters supplied by the caller.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.home_page.set_logo.SetLogoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SetLogoViewModelFactory: Function2<Scope, ParametersHolder, SetLogoViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            SetLogoViewModel =SetLogoViewModel(
        application = scope.get<Application>(),
    )
}
