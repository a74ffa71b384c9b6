/*
 * Creates a CalculatorViewModel for Koin from the Application resolved in the current scope; any
 * parameters supplied by the caller are ignored.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.splash.calculator.CalculatorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the Application is resolved, so the scope must have one registered.
 */
object CalculatorViewModelFactory: Function2<Scope, ParametersHolder, CalculatorViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            CalculatorViewModel =CalculatorViewModel(
        application = scope.get<Application>(),
    )
}
