/*
 * A Koin parameter holder that returns the given SavedStateHandle whenever that type is requested,
 * and passes every other type to the positional values.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder

class SavedStateParameters(val handle: SavedStateHandle, values: List<Any>) : ParametersHolder(values.toMutableList()) {
    @Throws(DefinitionParameterException::class)
    override fun <T> getOrNull(clazz: KClass<*>): T? =
        @Suppress("UNCHECKED_CAST")
        if (clazz == SavedStateHandle::class) handle as T else super.getOrNull(clazz)
}
