/*
 * Exercises the private video list. openVideos stores a password and a file_reward_time of 3,
 * grants storage permissions and registers a shared-storage folder, then launches the app and taps
 * 隐私视频. Import, restore and delete finish on background threads, so waitFor alternates 20 ms
 * sleeps with main-looper idles until a condition holds. The main test follows two DCIM files
 * through copying into Test/VIDEO, removal of the originals, playback of a hidden copy, restore of
 * the first row and deletion of the rest. The other tests check that two picks with one name are
 * both kept and that export with nothing selected shows no dialog.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.AppStarter.tap
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrivacyVideoListFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private val app get() = AppStarter.app

    /** Taps [text] in the dialog the page shows last. */
    private fun tapInDialog(page: FragmentActivity, text: String) =
        tap(page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView(), text)

    /** Lets the main looper run until [done] holds (the jobs run on real background threads). */
    private fun waitFor(done: () -> Boolean) {
        // Runs up to 250 rounds of 20 ms, about 5 s of wall time. It checks before each sleep, so
        // a condition that already holds returns at once; otherwise the final assert fails.
        repeat(250) {
            if (done()) return
            Thread.sleep(20)
            AppStarter.idle()
        }
        assertTrue(done())
    }

    /** From the app's start, with a password set and the three rewards watched: home page → videos. */
    private fun openVideos(): FragmentActivity {
        AppStarter.storePassword("1234")
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putInt("file_reward_time", 3).commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir(File(app.filesDir, "sdcard").path)
        tap(AppStarter.launch().window.decorView, "隐私视频")
        return AppStarter.startNext() as FragmentActivity
    }

    /** The names the list shows. */
    private fun listed(list: RecyclerView): List<String> {
        // Forces a layout at 1080 by 1920, so rows are bound before they are read or clicked.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            val shown = arrayListOf<View>()
            // Each row must show exactly one text containing .mp4, or single throws.
            list.getChildAt(it).findViewsWithText(shown, ".mp4", View.FIND_VIEWS_WITH_TEXT)
            (shown.single() as TextView).text.toString()
        }
    }

    @Test
    fun importedVideosAreListedPlayedRestoredAndDeleted() {
        val page = openVideos()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // mkdirs is needed because writeBytes does not create missing parent folders.
        val camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }
        // Distinct sizes and fill bytes, 500 of 1 and 700 of 2, let each hidden copy and restored
        // file be matched to its source.
        val bytes = mapOf("a.mp4" to ByteArray(500) { 1 }, "b.mp4" to ByteArray(700) { 2 })
        // Mapping over mapOf keeps insertion order, so a is a.mp4 and b is b.mp4.
        val (a, b) = bytes.map { (name, content) -> File(camera, name).apply { writeBytes(content) } }

        // Pick both, then let the app delete the originals.
        tap(page.window.decorView, "导入")
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        val picked = ClipData.newRawUri("", Uri.fromFile(a)).apply { addItem(ClipData.Item(Uri.fromFile(b))) }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // The offer shows once every pick is copied.
        waitFor { LitePal.findAll(PrivacyVideo::class.java).size == 2 }
        tapInDialog(page, "删除文件")
        // Waits on both the originals being gone and two rows shown, since deletion and the list
        // refresh each finish on their own.
        waitFor { !a.exists() && !b.exists() && list.adapter!!.itemCount == 2 }
        // Rows are sorted by name so the comparisons below do not depend on storage order.
        val rows = LitePal.findAll(PrivacyVideo::class.java).sortedBy { it.imgName }
        val hidden = rows.map { File(it.imgUrl!!) }
        assertEquals(listOf(a.path, b.path), rows.map { it.sourcePath })
        assertTrue(hidden.all { it.parentFile == app.getExternalFilesDir("Test/VIDEO") })
        assertEquals(listOf(500L, 700L), hidden.map { it.length() })
        val shown = listed(list)
        assertEquals(listOf("a.mp4", "b.mp4"), shown.sorted())

        // A tap plays the hidden copy.
        list.getChildAt(shown.indexOf("b.mp4")).performClick()
        val player = AppStarter.startNext() as VideoPlayerActivity
        assertEquals(hidden[1].path, player.intent.getStringExtra("bundle_player_url"))
        // The player's media item must point at the hidden file, since the original was deleted at
        // import.
        assertEquals(Uri.fromFile(hidden[1]), player.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri)
        // Runs the player activity through to destroy before the list page is used again.
        AppStarter.lastController.pause().stop().destroy()

        // The first press of 编辑 selects the first video; restoring puts it back where it was picked.
        val first = LitePal.findAll(PrivacyVideo::class.java).first()
        // 编辑 selects the first stored row, so which file is restored depends on that row's name;
        // restored and kept are chosen to match.
        val (restored, kept) = if (first.imgName == "a.mp4") a to b else b to a
        tap(page.window.decorView, "编辑")
        tap(page.window.decorView, "恢复")
        tapInDialog(page, "确认")
        waitFor { restored.exists() && list.adapter!!.itemCount == 1 }
        // The restored file must hold exactly the bytes written under its name.
        assertArrayEquals(bytes[restored.name], restored.readBytes())
        assertFalse(File(first.imgUrl!!).exists())
        assertEquals(listOf(kept.name), listed(list))

        Thread.sleep(300) // 编辑 ignores a second tap within 300 ms of wall-clock time
        tap(page.window.decorView, "编辑")
        tap(page.window.decorView, "删除")
        tapInDialog(page, "确认")
        waitFor { list.adapter!!.itemCount == 0 }
        assertFalse(hidden.any { it.exists() })
        // Delete removes only the hidden copy; kept's original was already removed at import, so
        // it must still be absent.
        assertFalse(kept.exists())
        assertEquals(0, LitePal.findAll(PrivacyVideo::class.java).size)
    }

    @Test
    fun twoPickedVideosOfOneNameAreBothKept() {
        val page = openVideos()
        val camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Both files are v.mp4, in folders a and b, with sizes 500 and 501. If one copy overwrote
        // the other, the two lengths asserted below would not both appear.
        val (a, b) = listOf("a", "b").mapIndexed { i, folder ->
            File(camera, "$folder/v.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(500 + i) { 1 }) }
        }

        tap(page.window.decorView, "导入")
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        val picked = ClipData.newRawUri("", Uri.fromFile(a)).apply { addItem(ClipData.Item(Uri.fromFile(b))) }
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        waitFor { LitePal.findAll(PrivacyVideo::class.java).size == 2 }
        // Sorting by source path puts folder a before folder b, so the lengths read 500 then 501.
        val rows = LitePal.findAll(PrivacyVideo::class.java).sortedBy { it.sourcePath }
        assertEquals(listOf(500L, 501L), rows.map { File(it.imgUrl!!).length() })
    }

    @Test
    fun exportWithNoVideoSelectedOpensNothing() {
        AppStarter.storePassword("1234")
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putInt("file_reward_time", 3).commit()
        val home = AppStarter.launch()
        val hidden = File(app.filesDir, "a.mp4").apply { writeBytes(ByteArray(500) { 1 }) }
        // The row is saved straight into LitePal with a file under filesDir, skipping the import
        // flow and its permissions.
        assertTrue(PrivacyVideo(1L, null, hidden.path, "a.mp4").save())
        tap(home.window.decorView, "隐私视频")
        val page = AppStarter.startNext() as FragmentActivity
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the list shows the row saved before the page opened.
        waitFor { list.adapter!!.itemCount == 1 }

        // 编辑 selects the first video and a tap on it clears the pick again.
        tap(page.window.decorView, "编辑")
        // Forces a layout so row 0 exists before it is clicked.
        listed(list)
        // This tap clears the selection that 编辑 made.
        list.getChildAt(0).performClick()
        tap(page.window.decorView, "导出")
        // No DialogFragment means no confirm dialog was shown for an empty selection.
        assertTrue(page.supportFragmentManager.fragments.none { it is DialogFragment })
    }
}
