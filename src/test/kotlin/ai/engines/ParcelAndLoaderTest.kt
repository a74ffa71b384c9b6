/*
 * Tests the tagged parcel format. Fields the reader does not know are skipped, missing fields read
 * as defaults, and reading stops at the end of the object. A field whose size does not match is
 * refused, and typed lists keep their order and nulls. A DynamicModuleLoader for a module that is
 * not installed yields neither a context nor a delegate, and AlveLor options survive a round trip.
 */
package ai.engines

import ai.features.DynamicModuleLoader
import android.graphics.Point
import android.os.BadParcelableException
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorOptionsParcel
import com.huawei.hms.videoeditor.ai.base.ParcelWriter
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelFrameParcel
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelOptionsParcel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ParcelAndLoaderTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * startObject returns the object's start position, and finishField(start) completes the object
     * from there. The data position is then rewound to 0 so the parcel can be read.
     */
    private fun parcelOf(write: (ParcelWriter, Parcel) -> Unit): Parcel = Parcel.obtain().apply {
        val writer = ParcelWriter(this)
        val start = writer.startObject()
        write(writer, this)
        writer.finishField(start)
        setDataPosition(0)
    }

    @Test
    fun fieldsTheWriterLeftOutReadAsDefaultsAndTheParcelEndsAfterTheObject() {
        // Field 3 carries 7, which the options read as color. Field 9 is one the options do not
        // know.
        val parcel = parcelOf { writer, p -> writer.writeInt(3, 7); writer.writeString(9, "unknown field") }
        // Appends 42 after the object, so the final read proves the reader stopped at the object's
        // end.
        parcel.setDataPosition(parcel.dataSize())
        parcel.writeInt(42)
        parcel.setDataPosition(0)

        val options = PeltaRelOptionsParcel.CREATOR.createFromParcel(parcel)
        assertEquals(7, options.color)
        assertEquals(0, options.intensity)
        assertFalse(options.enabled)
        assertNull(options.modelPath)
        assertNull(options.extras)
        assertEquals(42, parcel.readInt())
    }

    @Test(expected = BadParcelableException::class)
    fun aFieldOfTheWrongSizeIsRefused() {
        // The header gives field 3, read as the int color, a size of 8, and a long follows it, so
        // reading must refuse it.
        val parcel = parcelOf { writer, p -> writer.writeFieldHeader(3, 8); p.writeLong(7L) }
        PeltaRelOptionsParcel.CREATOR.createFromParcel(parcel)
    }

    @Test
    fun aTypedListKeepsItsOrderAndItsNullElements() {
        // The null in the middle checks that an empty element keeps its slot in the list.
        val frame = PeltaRelFrameParcel().apply { points = arrayListOf(Point(1, 2), null, Point(3, 4)) }
        val parcel = Parcel.obtain()
        frame.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertEquals(listOf(Point(1, 2), null, Point(3, 4)), PeltaRelFrameParcel.CREATOR.createFromParcel(parcel).points)
    }

    @Test
    fun aModuleThatIsNotThereGivesNoContextAndNoEngine() {
        val loader = object : DynamicModuleLoader() {
            // createDelegate throws, so the test fails if the loader ever tries to create an
            // engine.
            override fun createDelegate(iBinder: IBinder?) = throw AssertionError("no engine to create")
            override fun getDelegateClassName() = "com.huawei.hms.videoeditor.ai.missing.MissingCreator"
            override fun getModuleName() = "huawei_module_videoeditor_missing"
        }
        loader.init(RuntimeEnvironment.getApplication())

        assertNull(loader.moduleContext)
        assertNull(loader.delegate)
    }

    @Test
    fun anAlveLorOptionsParcelCarriesItsMotionPoints() {
        // motionVectors holds one array of five floats, and frameRate is 30.
        val options = AlveLorOptionsParcel(Bundle(), 1, 30, 0f, 0f, 1f, 1f, arrayListOf<Any>(), arrayListOf(floatArrayOf(1f, 2f, 3f, 4f, 0.5f)), "m")
        val parcel = Parcel.obtain()
        options.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val read = AlveLorOptionsParcel.CREATOR.createFromParcel(parcel)
        assertEquals(30, read.frameRate)
        assertEquals(listOf(1f, 2f, 3f, 4f, 0.5f), (read.motionVectors.single()).toList())
    }
}
