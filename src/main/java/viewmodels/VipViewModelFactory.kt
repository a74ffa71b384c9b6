/*
 * Creates a VipViewModel for Koin from the Application in the resolving scope, and no parameters
 * passed in by the caller are read.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.mine.vip.VipViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VipViewModelFactory: Function2<Scope, ParametersHolder, VipViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            VipViewModel =VipViewModel(
        application = scope.get<Application>(),
    )
}
