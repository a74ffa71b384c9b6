/*
 * Runs a material's Lua script through the effect wrapper on a real render thread and checks the
 * layer it drives. Each test writes an effect folder with a config and a script, stores a layer
 * binding under the id "layer", and queues the setup on the render thread's handler. It then waits
 * for the handler to finish before reading the layer. The tests also cover how many setups can be
 * queued at once, what release clears, and what happens when the folder has no config or no
 * handler is given.
 */
package app.render

import app.render3.RenderManager
import app.render3.RenderThread
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import lua.bindings.NodeLuaBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class LuaEffectTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * One render thread is started per test instance, and the teardown ends it.
     */
    private val renderThread = RenderThread(RenderManager()).apply { start() }
    private val editor = HuaweiVideoEditor()
    /**
     * A layer of 100 by 40 whose transform the scripts change and the assertions read.
     */
    private val layer = LayerState().apply { width = 100f; height = 40f }

    @After
    fun stop() {
        // Message 3 ends the render thread, as the render thread test shows, and the join waits up
        // to two seconds for it to exit.
        renderThread.getHandler()?.sendEmptyMessage(3)
        renderThread.join(2000)
        // Stops the global Koin context so that the next test's application can start its own.
        stopKoin()
    }

    /** An effect folder with its config and the material script the effect reads. */
    private fun effect(script: String): LuaEffect {
        val dir = folder.newFolder("material")
        File(dir, "config.json").writeText("{}")
        File(dir, "null").writeText(script)
        // The effect holds the editor only through a weak reference, and it gets the layer binding
        // right away, so scripts can look up "layer" by id.
        return LuaEffect(WeakReference(editor), HVEEffect.a_2("caption", "1", dir.path)).apply {
            storeProperty(NodeLuaBinding(layer), "layer")
        }
    }

    @Test
    fun materialScriptRunsOnTheRenderThreadWithTheEffectsParameters() {
        // Inside init, each parameter set below is read by id, the same way the layer binding is
        // found.
        val effect = effect("""
            local layer = getEntityById("layer")
            function init()
                layer.setPosition(getEntityById("x"), 40)
                layer.setRotation(getEntityById("angle"))
                layer.setTextureName(getEntityById("text"))
            end
        """.trimIndent())
        effect.K("x", 12f)
        effect.L(3, "angle")
        effect.M("text", "hello")
        val handler = renderThread.getHandler()
        assertNotNull(handler)

        effect.t(handler)
        // Waits for everything queued so far to run on the render thread, so the layer can then be
        // read safely from the test thread.
        assertTrue(handler!!.waitForDone())

        assertTrue(effect.F())
        // x = 12 and the fixed 40 became the layer's offsets, angle 3 became its rotation, and
        // "hello" became its texture name.
        assertEquals(12f, layer.offsetX)
        assertEquals(40f, layer.offsetY)
        assertEquals(3f, layer.rotation)
        assertEquals("hello", layer.atlasKey)
        // the parameters stay on the core effect as well
        assertEquals(12f, effect.A("x"))
    }

    @Test
    fun oneSetupIsQueuedUntilReleaseAndReleaseEmptiesTheParameters() {
        // Each run of init raises the rotation by one, so the rotation counts how many setups ran.
        val effect = effect("""
            local layer = getEntityById("layer")
            function init() layer.setRotation(layer.getRotation() + 1) end
        """.trimIndent())
        val handler = renderThread.getHandler()!!

        effect.t(handler)
        effect.t(handler)
        assertTrue(handler.waitForDone())
        // The second request made before the first one ran added no second setup, so init ran
        // once.
        assertEquals(1f, layer.rotation)

        effect.release()
        assertFalse(effect.F())
        assertNull(effect.scriptHost)
        // Release dropped the script host and emptied the parameter store, including the layer
        // binding.
        assertTrue(effect.properties.values.isEmpty())

        // after a release the next call queues a new setup
        effect.storeProperty(NodeLuaBinding(layer), "layer")
        effect.t(handler)
        assertTrue(handler.waitForDone())
        // The new setup ran init once more, so the rotation goes from 1 to 2.
        assertEquals(2f, layer.rotation)
    }

    @Test
    fun aMaterialWithoutConfigGetsAnEmptyScriptAndNoHandlerPostsNothing() {
        // The folder has a script but no config.json.
        val dir = folder.newFolder("bare")
        File(dir, "null").writeText("getEntityById(\"layer\").setRotation(9)")
        val effect = LuaEffect(WeakReference(editor), HVEEffect.a_2("bare", "2", dir.path))
        effect.storeProperty(NodeLuaBinding(layer), "layer")

        effect.t(null)
        // With a null handler there is nothing to post to, so the effect records nothing as
        // posted.
        assertFalse(effect.posted)

        // Sets the script up directly on the test thread, without the render thread.
        effect.initScript()
        assertTrue(effect.F())
        // The rotation stays 0 because the effect got an empty script and never ran the one that
        // sets 9.
        assertEquals(0f, layer.rotation)
    }
}
