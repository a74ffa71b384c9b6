/*
 * Runs Lua scripts through the script host against a shared property store and checks the layer
 * states they change. Building a host loads the script at once, so the globals it defines can be
 * read straight from the host. A script reaches the store's bindings with getEntityById: a single
 * node, a group of nodes, or a string. When the script defines init, the host runs it after the
 * chunk. Errors raised while loading are caught, but an error inside init reaches the caller.
 * Releasing the host empties the store, and after that lookups return nil.
 */
package app.render

import lua.bindings.GroupLuaBinding
import lua.bindings.NodeLuaBinding
import lua.bindings.StringLuaBinding
import app.connect.NodeGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.luaj.vm2.LuaError

class LuaScriptHostTest {
    private val layer = LayerState().apply { width = 100f; height = 40f }
    /**
     * The first node is an extended state at (10, 5), size 10 by 10. The second is a plain state
     * at (20, 0), size 20 by 10.
     */
    private val first = ExtendedLayerState().apply { offsetX = 10f; offsetY = 5f; width = 10f; height = 10f }
    private val second = LayerState().apply { offsetX = 20f; width = 20f; height = 10f }
    private val store = PropertyStore().apply {
        setValue("layer", NodeLuaBinding(layer))
        setValue("chars", GroupLuaBinding(NodeGroup(listOf(first, second))))
        // An a, then one code point written as a surrogate pair, then a b: three code points in
        // five UTF-16 chars.
        setValue("title", StringLuaBinding("a\uD83D\uDE00b"))
    }

    @Test
    fun scriptSetsTheTransformOfTheLayersItIsGiven() {
        LuaScriptHost(store, """
            local layer = getEntityById("layer")
            function init()
                layer.setPosition(270, 120)
                layer.setSize(layer.getSize().x * 2, 50)
                layer.setRotation(0.5)
                layer.setOpacity(layer.getOpacity() / 4)
                layer.setTextureName(getEntityById("title").getCharAt(1))
                local chars = getEntityById("chars")
                chars.translate(3, 3)
                chars.scaleXy(2, 0.5)
                chars.setSingProgress(0.25)
            end
        """.trimIndent())

        assertEquals(270f, layer.offsetX)
        assertEquals(120f, layer.offsetY)
        // The script read a width of 100 and set 100 × 2 = 200, and set the height straight to 50.
        assertEquals(200f, layer.width)
        assertEquals(50f, layer.height)
        assertEquals(0.5f, layer.rotation)
        // The default opacity of 1 divided by 4 gives 0.25.
        assertEquals(0.25f, layer.opacity)
        // getCharAt(1) returns the second code point, so indexing starts at 0 and the surrogate
        // pair comes back whole.
        assertEquals("\uD83D\uDE00", layer.atlasKey)
        // the group moves each node from its own offset and scales it about its own size
        assertEquals(listOf(13f, 8f, 23f, 3f), listOf(first.offsetX, first.offsetY, second.offsetX, second.offsetY))
        // scaleXy(2, 0.5) doubles each width and halves each height: 10×10 becomes 20×5 and 20×10
        // becomes 40×5.
        assertEquals(listOf(20f, 5f, 40f, 5f), listOf(first.width, first.height, second.width, second.height))
        // only extended layer states carry a sing progress
        assertEquals(0.25f, first.extraValue)
    }

    @Test
    fun errorsWhileLoadingAreCaughtButAnErrorInInitReachesTheCaller() {
        // a runtime error stops the chunk; what ran before it stays, and init still runs
        LuaScriptHost(store, """
            getEntityById("layer").setOpacity(0.5)
            function init() getEntityById("layer").setRotation(2) end
            error("broken material")
            getEntityById("layer").setOpacity(0)
        """.trimIndent())
        // The opacity set before error() is kept and the later set to 0 never ran. Rotation 2
        // shows that init was still called.
        assertEquals(0.5f, layer.opacity)
        assertEquals(2f, layer.rotation)

        // a script that does not parse runs nothing
        LuaScriptHost(store, "getEntityById(\"layer\").setOpacity(0) function init(")
        // Unchanged, because a chunk that does not compile runs no statement at all.
        assertEquals(0.5f, layer.opacity)

        try {
            // "missing" is not in the store, so the lookup gives nil and calling setOpacity on it
            // fails inside init.
            LuaScriptHost(store, "function init() getEntityById(\"missing\").setOpacity(1) end")
            fail("an error in init is not caught")
        } catch (e: LuaError) {
            assertTrue(e.message, e.message!!.contains("setOpacity"))
        }
    }

    @Test
    fun stringBindingCountsAndIndexesCodePoints() {
        val host = LuaScriptHost(store, """
            local title = getEntityById("title")
            result = #title .. "|" .. title.getCharAt(2) .. "|" .. title.getCharAt(3) .. "|" .. title.getBytes()
        """.trimIndent())
        // # counts 3 code points, index 2 is "b", index 3 is past the end and gives an empty
        // string, and getBytes returns the whole text.
        assertEquals("3|b||a\uD83D\uDE00b", host.globals.get("result").tojstring())
    }

    @Test
    fun releasingTheHostEmptiesTheStoreItSharesWithTheEffect() {
        // An empty script loads and runs nothing, which gives a live host to release.
        val host = LuaScriptHost(store, "")
        host.release()
        assertTrue(store.values.isEmpty())
        // The store is empty now, so the lookup by id gives nil rather than an error.
        host.loadScript("gone = getEntityById(\"layer\") == nil")
        assertTrue(host.globals.get("gone").toboolean())
    }
}
