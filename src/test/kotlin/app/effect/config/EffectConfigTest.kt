/*
 * Checks that EffectConfig.create reads config.json from an effect folder and takes the path and
 * type from the first resource entry. A missing, empty or unreadable config gives an EffectConfig
 * with no config and an empty path and type. An empty folder path gives null.
 */
package app.effect.config

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EffectConfigTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stopApp() = stopKoin()

    /**
     * Makes a fresh folder on each call and writes config.json only when JSON is given, so null
     * stands for a folder with no config file.
     */
    private fun effect(configJson: String?) = folder.newFolder().apply {
        if (configJson != null) File(this, "config.json").writeText(configJson)
    }.path

    @Test
    fun effectFolderGivesItsFirstResource() {
        val dir = effect("""
            {"version": 1, "effectName": "glow", "effectType": "filter",
             "resourceConfigs": [{"name": "lut", "type": "lut", "path": "glow.png"},
                                 {"name": "mask", "type": "mask", "path": "mask.png"}]}
        """)
        val config = EffectConfig.create(dir)!!

        // The resource path is the folder joined with the first entry's relative path, glow.png,
        // and the second entry is ignored.
        assertEquals(dir + File.separator + "glow.png", config.resourcePath)
        assertEquals("lut", config.type)
    }

    @Test
    fun configWithoutResourcesOrFileGivesNoResource() {
        for (json in listOf("""{"resourceConfigs": []}""", """{"effectName": "glow"}""", "not json", null)) {
            val config = EffectConfig.create(effect(json))!!
            assertNull(json, config.config)
            assertEquals(json, "", config.resourcePath)
            assertEquals(json, "", config.type)
        }
        assertNull(EffectConfig.create(""))
    }
}
