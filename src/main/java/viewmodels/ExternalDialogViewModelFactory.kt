/*
 * Builds an ExternalDialogViewModel as a Koin definition function, combining the scope's
 * Application with a Bundle that the requester supplies as a parameter.
 */
package viewmodels

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ExternalDialogViewModelFactory: Function2<Scope, ParametersHolder, ExternalDialogViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ExternalDialogViewModel {
        // The view model cannot be built unless the requester supplies a Bundle.
        val bundle = parametersHolder.get<Bundle>()
        return ExternalDialogViewModel(
            application = scope.get<Application>(),
            bundle = bundle
        )
    }
}
