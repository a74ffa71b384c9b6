/*
 * Feeds small fonts.xml-shaped documents through FontFamilyParser one family element at a time and
 * checks the families map it fills: the key each family gets and the font file it keeps. The parse
 * helper walks the direct children of familyset, handing family elements to parseFamily and
 * skipping all others, such as alias, with skipElement. Each case covers one rule: index order,
 * missing file names, equal indices and variants of one name.
 */
package render2

import android.util.Xml
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class FontFamilyParserTest {
    @After
    fun stopApp() = stopKoin()

    /** Reads each family of the set as the system's fonts.xml is read. */
    private fun parse(xml: String): FontFamilyParser {
        val fonts = FontFamilyParser()
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        parser.nextTag()
        // The loop ends on the first end tag it meets. parseFamily and skipElement must therefore
        // each consume their element through its own end tag, or the loop would stop early and
        // drop the families that follow.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Whitespace text between elements arrives as its own event and is passed over.
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.name == "family") fonts.parseFamily(parser) else FontFamilyParser.skipElement(parser)
        }
        return fonts
    }

    /**
     * Maps each family key to the styleName of the font it kept, or to null when none was kept.
     */
    private fun FontFamilyParser.files() = families.mapValues { it.value.value?.styleName }

    @Test
    fun fontsXmlParsesToOneFontPerFamily() {
        val fonts = parse("""
            <familyset>
                <family name="sans-serif">
                    <font index="1">Roboto-Regular.ttf</font>
                    <font index="0">Roboto-Bold.ttf</font>
                    <axis tag="wght"/>
                </family>
                <alias name="arial" to="sans-serif"/>
                <family lang="zh-Hans" name="ignored">
                    <font>NotoSansCJK-Regular.ttc</font>
                </family>
                <family>
                    <font>NotoColorEmoji.ttf</font>
                </family>
            </familyset>
        """.trimIndent())

        // The index 0 font wins even though it is listed second, and the axis element is ignored.
        // A lang attribute takes precedence over name for the key, and a family with neither gets
        // the generated key shown.
        assertEquals(
            mapOf("sans-serif" to "Roboto-Bold.ttf", "zh-Hans" to "NotoSansCJK-Regular.ttc",
                "FONT_FAMILY_TAG_2" to "NotoColorEmoji.ttf"),
            fonts.files())
    }

    @Test
    fun aFontWithoutAFileNameIsDroppedAndTheLaterFamiliesAreStillRead() {
        val fonts = parse("""
            <familyset>
                <family name="empty"><font/></family>
                <family name="after"><font>After.ttf</font></family>
            </familyset>
        """.trimIndent())

        // A font with no file name leaves its family in the map with null, and parsing goes on to
        // the next family.
        assertEquals(mapOf("empty" to null, "after" to "After.ttf"), fonts.files())
    }

    @Test
    fun fontOfEqualIndexIsChosenByItsStyleName() {
        val fonts = parse("""
            <familyset>
                <family name="serif">
                    <font index="0">Serif-Bold.ttf</font>
                    <font index="0">Serif-Medium.ttf</font>
                    <font index="0">Serif-Regular.ttf</font>
                </family>
            </familyset>
        """.trimIndent())

        // With equal indices neither the first nor the last listed font is expected; the middle
        // one, Medium, is.
        assertEquals("Serif-Medium.ttf", fonts.files()["serif"])
    }

    @Test
    fun elegantFamilyIsNotReplacedByAnotherVariantOfItsName() {
        val fonts = parse("""
            <familyset>
                <family name="hi" variant="compact"><font>Compact.ttf</font></family>
                <family name="hi" variant="elegant"><font>Elegant.ttf</font></family>
                <family name="hi" variant="compact"><font>Compact2.ttf</font></family>
                <family name="after"><font>After.ttf</font></family>
            </familyset>
        """.trimIndent())

        // The elegant variant replaces the earlier compact one but is not replaced by the later
        // compact one. All three are keyed by name, not by variant.
        assertEquals(mapOf("hi" to "Elegant.ttf", "after" to "After.ttf"), fonts.files())
        // The kept family records its variant as label.
        assertEquals("elegant", fonts.families["hi"]!!.label)
        assertNull(fonts.families["compact"])
    }
}
