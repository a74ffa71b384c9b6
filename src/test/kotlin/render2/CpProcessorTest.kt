/*
 * Builds CpProcessor from a LuminanceParams description and reads back the fragment shader its
 * builder made: the statements of main, the definitions placed before it, the uniform map and
 * whether a sessionHolder exists. Each conversion step adds one statement that rewrites the shared
 * rgba, so an expected main fixes both which steps run and in what order. The chosen path also
 * decides which sampler is declared and which extra uniforms are listed.
 */
package render2

import com.huawei.hms.videoeditor.sdk.effect.scriptable.d_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CpProcessorTest {
    @After
    fun stopApp() = stopKoin()

    /**
     * The argument names differ from the fields they fill: colorSpace goes to minColorSpace,
     * transfer to lutSize, target to lutDepth and range to matrixType, so read the calls below by
     * argument name.
     */
    private fun params(colorSpace: Int, primaries: Int, transfer: Int, target: Int, range: Int) =
        LuminanceParams().apply {
            minColorSpace = colorSpace
            this.primaries = primaries
            lutSize = transfer
            lutDepth = target
            matrixType = range
        }

    /**
     * Takes the text after main's opening line up to the first line that ends in a closing brace,
     * so it returns the whole body only while main holds no nested block.
     */
    private fun mainBody(source: String) = source.substringAfter("void main(void) {\n").substringBefore("}\n")

    @Test
    fun pqBt2020FrameIsToneMappedToSdrBt709() {
        val processor = CpProcessor(params(colorSpace = 0, primaries = 6, transfer = 6, target = 3, range = 1))
        val source = processor.shaderBuilder.description

        // GLSL ES needs the version directive ahead of everything else, so it has to be the very
        // first line.
        assertTrue(source.startsWith("#version 300 es\n"))
        // each node's call runs in chain order on the rgba the one before left
        assertEquals(
            "rgba = texture(tex, vTextureCoord);\n" +
                "rgba.rgb = PQForward3(rgba.rgb);\n" +
                "rgba.rgb = HableTonemapping(rgba.rgb);\n" +
                "rgba.rgb = Bt2020ToBt709(rgba.rgb);\n" +
                "rgba.rgb = GammaInverse3(rgba.rgb, 2.200000);\n" +
                "fragColor = rgba;\n",
            mainBody(source))
        // the definitions come before main, the passthrough declaration before any use of rgba
        val definitions = source.substringBefore("void main(void)")
        assertTrue(definitions.indexOf("vec4 rgba = vec4(0.0);") < definitions.indexOf("vec3 PQForward3"))
        // SMPTE ST 2084 constants of the PQ curve and the Hable curve's shoulder
        assertTrue(definitions.contains("const float a1 = (2610.0) / (4096.0 * 4.0);"))
        assertTrue(definitions.contains("const float b3 = (2392.0 *  32.0) / 4096.0;"))
        // This is the Hable curve less its value at zero: for v = 0 the fraction is d*e / (d*f) =
        // e/f, so black stays at zero.
        assertTrue(definitions.contains("return (v * (v * a + b * c) + d * e) / (v * (v * a + b) + d * f) - e / f;"))
        // Only what this chain reads is listed: the frame texture and the two luminance floats;
        // the curve entries appear only on the SDR to HDR path.
        assertEquals(
            mapOf("tex" to d_2.a_2.TEXTURE, "luminPeak" to d_2.a_2.FLOAT, "luminTarget" to d_2.a_2.FLOAT),
            processor.shaderBuilder.effectMap)
        assertEquals(source, processor.shaderProgram.fragmentSource)
        // Without the luminance curve step no table resource is made.
        assertNull(processor.sessionHolder)
    }

    @Test
    fun sdrFrameInOesTextureIsCopiedWithoutConversion() {
        // SDR BT.709 in, SDR out: no branch runs, only sampling and output
        val processor = CpProcessor(params(colorSpace = 1, primaries = 1, transfer = 3, target = 3, range = 1))

        assertEquals("rgba = texture(oesTex, vTextureCoord);\nfragColor = rgba;\n",
            mainBody(processor.shaderBuilder.description))
        assertTrue(processor.shaderBuilder.description.contains("uniform samplerExternalOES oesTex;"))
        assertEquals(mapOf("oesTex" to d_2.a_2.TEXTUREOES), processor.shaderBuilder.effectMap)
    }

    @Test
    fun sdrToHdrMapsThroughTheLuminanceCurveAndHoldsItsGlResources() {
        val processor = CpProcessor(params(colorSpace = 0, primaries = 1, transfer = 3, target = 6, range = 6))

        assertEquals(
            "rgba = texture(tex, vTextureCoord);\n" +
                "rgba = Sdr2HdrLutMappingForward(curve, curveSize, rgba);\n" +
                "rgba.rgb = Bt709ToBt2020(rgba.rgb);\n" +
                "rgba.rgb = GammaInverse3(rgba.rgb, 2.200000);\n" +
                "fragColor = rgba;\n",
            mainBody(processor.shaderBuilder.description))
        // The curve step reads a table texture and its size as uniforms, and it rewrites all of
        // rgba rather than rgb alone.
        assertEquals(d_2.a_2.TEXTURE, processor.shaderBuilder.effectMap["curve"])
        assertEquals(d_2.a_2.FLOAT, processor.shaderBuilder.effectMap["curveSize"])
        // the luminance curve is a 256 x 1 table
        assertNotNull(processor.sessionHolder)
        assertEquals(256, processor.sessionHolder.bufferHolder.height)
    }

    /**
     * Worked number: a linear HLG value of 1.0, which stands for 1000 nits, becomes 1.0 * 1000 /
     * 10000 = 0.1 on the tone mapper's scale.
     */
    @Test
    fun hlgFrameIsLinearisedAndScaledToPqRangeBeforeToneMapping() {
        val config = params(colorSpace = 0, primaries = 6, transfer = 7, target = 3, range = 1)
        val processor = CpProcessor(config)
        // Changing the caller's params after construction must touch neither the shader, which
        // still shows the HLG path, nor processor.config, which still reads 7.
        config.lutSize = 6

        // HLG's 1000-nit range is rescaled to the 10000-nit range the tone mapper expects
        assertEquals(
            "rgba = texture(tex, vTextureCoord);\n" +
                "rgba.rgb = HLGtoLinearLumin1000(rgba.rgb);\n" +
                "rgba.rgb = rgba.rgb * 1000.000000 / 10000.000000;\n" +
                "rgba.rgb = HableTonemapping(rgba.rgb);\n" +
                "rgba.rgb = Bt2020ToBt709(rgba.rgb);\n" +
                "rgba.rgb = GammaInverse3(rgba.rgb, 2.200000);\n" +
                "fragColor = rgba;\n",
            mainBody(processor.shaderBuilder.description))
        // the processor keeps its own copy of the description
        assertEquals(7, processor.config.lutSize)
    }
}
