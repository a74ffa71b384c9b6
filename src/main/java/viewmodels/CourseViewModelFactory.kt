/*
 * Creates a CourseViewModel for Koin from the Application resolved in the current scope, ignoring
 * any parameters passed in by the caller.
 */
package viewmodels

import android.app.Application
import com.norbetro.srysbfq.module.home_page.course.CourseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CourseViewModelFactory: Function2<Scope, ParametersHolder, CourseViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            CourseViewModel =CourseViewModel(
        application = scope.get<Application>(),
    )
}
