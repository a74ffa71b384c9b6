/*
 * Creates a HomePageViewModel for Koin and passes the scope's Application as its app argument; any
 * parameters passed in by the caller are not read.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.home_page.HomePageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomePageViewModelFactory: Function2<Scope, ParametersHolder, HomePageViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            HomePageViewModel =HomePageViewModel(
        app = scope.get<Application>(),
    )
}
