/*
 * Builds a SetPasswordViewModel as a Koin definition function, taking the Application from the
 * resolving scope and a Bundle from the parameters supplied by the requester.
 */
package viewmodels

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.home_page.set_password_explain.set_password.SetPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SetPasswordViewModelFactory: Function2<Scope, ParametersHolder, SetPasswordViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetPasswordViewModel {
        // Without a Bundle among the parameters, this view model cannot be built.
        val bundle = parametersHolder.get<Bundle>()
        return SetPasswordViewModel(
            application = scope.get<Application>(),
            bundle = bundle
        )
    }
}
