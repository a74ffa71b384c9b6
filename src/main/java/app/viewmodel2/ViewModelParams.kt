/*
 * Holds what resolving a view model needs: its class, an optional Koin qualifier, lazily built
 * parameters, an optional bundle, the store and an optional saved-state owner.
 */
package app.viewmodel2

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val parameters: Function0<ParametersHolder>?,
    val bundle: Bundle?,
    val store: ViewModelStore,
    val owner: SavedStateRegistryOwner?
)
