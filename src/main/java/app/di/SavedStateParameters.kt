package app.di

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass
import org.koin.core.error.DefinitionParameterException
import parameters.InjectionParameters

class SavedStateParameters(val handle: SavedStateHandle, values: List<Any>) : InjectionParameters(values) {
    /**
     * SavedStateHandle requests get this handle. All other types fall back to the values list.
     */
    @Throws(DefinitionParameterException::class)
    override fun <T : Any> resolve(clazz: KClass<T>): T? =
        @Suppress("UNCHECKED_CAST")
        if (clazz == SavedStateHandle::class) handle as T else super.resolve(clazz)
}
