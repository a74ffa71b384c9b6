/*
 * Creates a WaterMarkViewModel for Koin, resolving both the Application and a SharedDataStore from
 * the current scope, and ignores any parameters passed in by the caller.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.water_mark.WaterMarkViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.SharedDataStore

object WaterMarkViewModelFactory: Function2<Scope, ParametersHolder, WaterMarkViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            WaterMarkViewModel =WaterMarkViewModel(
        application = scope.get<Application>(),
        sharedDataStore = scope.get<SharedDataStore>(),
    )
}
