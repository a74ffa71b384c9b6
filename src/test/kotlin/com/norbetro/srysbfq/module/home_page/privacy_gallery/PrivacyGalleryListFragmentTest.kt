/*
 * Exercises the private photo gallery. openGallery stores a password and a file_reward_time of 3,
 * grants storage permissions, and optionally sets the all-files-access app op to errored. It then
 * registers a shared-storage folder, launches the app and taps 隐私相册. The first test follows two
 * picked files through the import result into LitePal rows, hidden copies under Test/IMG and the
 * list. It then opens them in the pager and exports and deletes them. The second test checks that,
 * without all-files access, import opens a hint activity and the settings screen instead of the
 * picker.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.AppStarter.tap
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.module.external_dialog.ExternalDialogActivity
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowFragment
import com.welsalia.base.util.FragmentContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class PrivacyGalleryListFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private val app get() = AppStarter.app

    /** From the app's start, with a password set and the three rewards watched: home page → gallery. */
    private fun openGallery(allFilesAccess: Boolean): FragmentContainerActivity {
        AppStarter.storePassword("1234")
        app.getSharedPreferences("file", Context.MODE_PRIVATE).edit().putInt("file_reward_time", 3).commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric allows every app op, all-files access included, unless told otherwise.
        if (!allFilesAccess) shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED
        )
        // The phone's shared storage, which isExternalStorageManager looks up (Robolectric has none).
        ShadowEnvironment.addExternalDir(File(app.filesDir, "sdcard").path)
        val home = AppStarter.launch()
        tap(home.window.decorView, "隐私相册")
        return AppStarter.startNext() as FragmentContainerActivity
    }

    /**
     * Taps 确认 in the most recently added DialogFragment; requireView throws if that dialog has no
     * view.
     */
    private fun confirm(page: FragmentContainerActivity) =
        tap(page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView(), "确认")

    /** Checks the names the list shows, once the adapter's background diff has landed. */
    private fun assertListed(list: RecyclerView, vararg names: String) {
        // Polls up to 100 times, sleeping 20 ms and idling only while the count is wrong, which is
        // about 2 s at most. A count that never matches falls through to the assertion below,
        // which then fails.
        repeat(100) {
            if (list.adapter!!.itemCount != names.size) {
                Thread.sleep(20)
                AppStarter.idle()
            }
        }
        // Forces a measure and layout pass at 1080 by 1920, so the RecyclerView has bound rows
        // before they are read.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        assertEquals(names.toList(), (0 until list.childCount).map {
            val shown = arrayListOf<View>()
            // Each row must show exactly one text containing .jpg, or single throws.
            list.getChildAt(it).findViewsWithText(shown, ".jpg", View.FIND_VIEWS_WITH_TEXT)
            (shown.single() as TextView).text.toString()
        })
    }

    @Test
    fun importedPhotosAreListedPagedExportedAndDeleted() {
        val gallery = openGallery(allFilesAccess = true)
        val root = gallery.window.decorView
        val list = gallery.findViewById<RecyclerView>(R.id.recycler_view)
        // Sizes of 3 and 2 bytes let the hidden copies be told apart by length.
        val a = File(app.cacheDir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val b = File(app.cacheDir, "b.jpg").apply { writeBytes(byteArrayOf(4, 5)) }

        tap(root, "导入")
        val picker = shadowOf(gallery).nextStartedActivityForResult.intent
        // Both file Uris go into one ClipData, as a multi-select picker returns them.
        val picked = ClipData.newRawUri("", Uri.fromFile(a)).apply { addItem(ClipData.Item(Uri.fromFile(b))) }
        // Delivers the result to the request the 导入 tap started, matched by its intent.
        shadowOf(gallery).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        AppStarter.idle(1)
        val rows = LitePal.findAll(PrivacyGallery::class.java)
        val hidden = rows.map { File(it.imgUrl!!) }
        assertEquals(listOf("a.jpg", "b.jpg"), rows.map { it.imgName })
        assertEquals(listOf(a.path, b.path), rows.map { it.sourcePath })
        assertTrue(hidden.all { it.parentFile == app.getExternalFilesDir("Test/IMG") })
        assertEquals(listOf(3L, 2L), hidden.map { it.length() })
        assertListed(list, "a.jpg", "b.jpg")

        // The second row opens the pager at index 1, which the title shows as 2/2.
        list.getChildAt(1).performClick()
        AppStarter.idle(1)
        val flow = AppStarter.startNext() as FragmentContainerActivity
        val pager = flow.fragment as PhotoFlowFragment
        assertEquals(1, pager.binding.viewPager2.currentItem)
        assertEquals("2/2", pager.topBar!!.title)

        // The first press of 编辑 selects the first photo; exporting puts it back where it was picked.
        a.delete()
        tap(root, "编辑")
        tap(root, "导出")
        confirm(gallery)
        assertEquals(3L, a.length())
        assertFalse(hidden[0].exists())
        // Export removes the row as well as the hidden file, leaving only b.jpg.
        assertEquals(listOf("b.jpg"), LitePal.findAll(PrivacyGallery::class.java).map { it.imgName })
        assertListed(list, "b.jpg")

        Thread.sleep(300) // 编辑 ignores a second tap within 300 ms of wall-clock time
        tap(root, "编辑")
        tap(root, "删除")
        confirm(gallery)
        assertFalse(hidden[1].exists())
        // Deleting removes only the hidden copy and its row; the original b stays where it was
        // picked.
        assertTrue(b.exists())
        assertTrue(LitePal.findAll(PrivacyGallery::class.java).isEmpty())
        assertListed(list)
    }

    @Test
    fun withoutAllFilesAccessImportSendsToSettingsUnderAHintThatCloses() {
        val gallery = openGallery(allFilesAccess = false)
        tap(gallery.window.decorView, "导入")
        // Each nextStartedActivity call consumes one recorded intent. After the hint and the
        // settings intent none is left, which shows the picker was never started.
        val hint = AppStarter.startNext() as ExternalDialogActivity
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.action)
        // The package: Uri makes the settings screen open this app's own all-files-access toggle.
        assertEquals("package:" + app.packageName, settings.dataString)
        assertNull(shadowOf(app).nextStartedActivity) // no photo picker
        assertTrue(hint.findViewById<TextView>(R.id.tv_guide).text.startsWith("所有文件访问权限"))
        hint.findViewById<View>(R.id.iv_close).performClick()
        // The close button finishes the hint activity.
        assertTrue(hint.isFinishing)
    }
}
