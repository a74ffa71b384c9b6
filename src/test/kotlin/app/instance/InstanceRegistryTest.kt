/*
 * Checks that InstanceRegistry.initialize registers one default instance bound to the given
 * context, even when it is called twice. It also checks that getInstance looks up whichever
 * instance InstanceManager.currentIdentifier names.
 */
package app.instance

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registry.InstanceManager

@RunWith(RobolectricTestRunner::class)
class InstanceRegistryTest {
    @After
    fun tearDown() {
        stopKoin()
        // Clearing the identifier keeps one test's current instance from carrying over into the
        // next test.
        InstanceManager.currentIdentifier = null
    }

    @Test
    fun theInstanceUnderTheCurrentIdentifierIsHandedBack() {
        val context = RuntimeEnvironment.getApplication()
        InstanceRegistry.initialize(context)
        InstanceRegistry.initialize(context)
        val instance = InstanceRegistry.getInstance()
        assertEquals("DEFAULT_INSTANCE", instance.identifier)
        assertSame(context, instance.context)
        assertEquals(1, InstanceManager.instances.size)

        // No instance is registered under "OTHER", so the lookup gives null, and switching back
        // returns the very same object.
        InstanceManager.currentIdentifier = "OTHER"
        assertNull(InstanceRegistry.getInstance())
        InstanceManager.currentIdentifier = "DEFAULT_INSTANCE"
        assertSame(instance, InstanceRegistry.getInstance())
    }
}
