/*
 * Creates a HomeTabViewModel for Koin and passes the scope's Application as its app argument,
 * without reading the caller's parameters.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.home_tab.HomeTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeTabViewModelFactory: Function2<Scope, ParametersHolder, HomeTabViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            HomeTabViewModel =HomeTabViewModel(
        app = scope.get<Application>(),
    )
}
