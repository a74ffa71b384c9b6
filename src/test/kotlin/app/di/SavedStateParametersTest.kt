/*
 * Shows that SavedStateParameters lets a Koin factoryOf definition receive a SavedStateHandle and
 * the listed values as its constructor arguments.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateParametersTest {
    @After
    fun stopApp() = stopKoin()

    class Holder(val handle: SavedStateHandle, val name: String)

    @Test
    fun aDefinitionGetsTheHandleAndTheOtherValuesFromTheList() {
        val koin = koinApplication { modules(module { factoryOf(::Holder) }) }.koin
        val handle = SavedStateHandle()
        // The handle goes to Holder's SavedStateHandle parameter as the same instance, and the
        // remaining String parameter takes "clip" from the list.
        val holder = koin.get<Holder> { SavedStateParameters(handle, listOf("clip")) }
        assertSame(handle, holder.handle)
        assertEquals("clip", holder.name)
    }
}
