/*
 * Creates a RewardDialogViewModel for Koin from the Application in the resolving scope; any
 * parameters the caller supplies play no part.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RewardDialogViewModelFactory: Function2<Scope, ParametersHolder, RewardDialogViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            RewardDialogViewModel =RewardDialogViewModel(
        application = scope.get<Application>(),
    )
}
