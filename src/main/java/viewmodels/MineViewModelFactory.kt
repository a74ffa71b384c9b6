/*
 * Creates a MineViewModel for Koin from the Application in the resolving scope, and does not use
 * any parameters passed in by the caller.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.mine.MineViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MineViewModelFactory: Function2<Scope, ParametersHolder, MineViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            MineViewModel =MineViewModel(
        application = scope.get<Application>(),
    )
}
