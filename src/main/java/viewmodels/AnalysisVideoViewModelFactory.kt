/*
 * Builds an AnalysisVideoViewModel as a Koin definition function, taking the Application from the
 * resolving scope and a Bundle from the parameters supplied at the call site.
 */
package viewmodels

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalysisVideoViewModelFactory: Function2<Scope, ParametersHolder, AnalysisVideoViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalysisVideoViewModel {
        // The caller must pass a Bundle when it requests this view model.
        val bundle = parametersHolder.get<Bundle>()
        return AnalysisVideoViewModel(
            application = scope.get<Application>(),
            bundle = bundle
        )
    }
}
