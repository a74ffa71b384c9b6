package com.huawei.hms.videoeditor.fragment

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.render4.TimedEntry
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import database.DataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import projectdb.ProjectRecord

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClipFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theRecordsMadeAreListedLatestFirst() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        // The store outlives a test: the records other tests saved go first.
        DataManager.Holder.INSTANCE.run { query(ProjectRecord::class.java, emptyList()).forEach { delete(it) } }
        listOf("Trip" to 1_000L, "Party" to 2_000L).forEach { (name, made) ->
            DataManager.Holder.INSTANCE.save(ProjectRecord().apply {
                key = "key-$name"; sourceFile = name; createdAt = made; startTime = 0; endTime = 65_000
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(root)
        val fragment = ClipFragment()
        activity.supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
        Thread.sleep(300)
        idle()
        fragment.contentList.measure(1000, 2000)
        fragment.contentList.layout(0, 0, 1000, 2000)

        assertEquals(listOf("Party", "Trip"), fragment.records.map { (it as TimedEntry).tag })
        assertEquals(2, fragment.contentList.childCount)
        assertEquals("Party 01:05", (fragment.contentList.getChildAt(0) as TextView).text.toString())
    }
}
