/*
 * Builds a TestViewModel for Koin from two scope dependencies, the Application and a
 * SharedDataStore, plus a Bundle supplied by the requester as a parameter.
 */
package viewmodels

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.test.TestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.SharedDataStore

object TestViewModelFactory: Function2<Scope, ParametersHolder, TestViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TestViewModel {
        // The Bundle must come from the caller, because the scope does not supply it.
        val bundle = parametersHolder.get<Bundle>()
        return TestViewModel(
            application = scope.get<Application>(),
            sharedDataStore = scope.get<SharedDataStore>(),
            bundle = bundle
        )
    }
}
