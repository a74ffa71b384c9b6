/*
 * Runs ClipFragment inside a Robolectric FragmentActivity against the project store and checks its
 * list of saved projects: the order and text of its rows, deletion after confirmation, and copying
 * through a record's menu. Each test empties DataManager of ProjectRecords, saves projects through
 * ProjectManager's projectStore, and only then hosts the fragment. awaitList must follow every
 * action that reloads the list, because the list is read only after a wait, a pass of the main
 * looper and a layout. Records are told apart by their TimedEntry tag, which equals the sourceFile
 * name they were saved with.
 */
package com.huawei.hms.videoeditor.fragment

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.render4.TimedEntry
import app.ui.click.ClickDispatchListener
import clip.DraftMenuListener
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import database.DataManager
import dialog.ClipSelectDialog
import dialog.DeleteConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import projectdb.ProjectRecord
import render2.ProjectManager
import timeline.model.TimelineTrack
import timeline.model.TrackItem
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClipFragmentTest {
    /**
     * Runs every task queued so far on the main looper, which is otherwise left untouched while
     * the test thread sleeps.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun init() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        // The store outlives a test: the records other tests saved go first.
        DataManager.Holder.INSTANCE.run { query(ProjectRecord::class.java, emptyList()).forEach { delete(it) } }
    }

    private fun hostedList(): ClipFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(root)
        val fragment = ClipFragment()
        // commitNow attaches the fragment and builds its view before returning, so awaitList can
        // reach contentList at once.
        activity.supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
        awaitList(fragment)
        return fragment
    }

    private fun awaitList(fragment: ClipFragment) {
        // Waits 300 ms before running the main looper, so anything other threads post within that
        // time is applied to the list.
        Thread.sleep(300)
        idle()
        // Measuring and laying out at 1000 by 2000 makes the list create the child rows that the
        // first test reads.
        fragment.contentList.measure(1000, 2000)
        fragment.contentList.layout(0, 0, 1000, 2000)
    }

    private fun tags(fragment: ClipFragment) = fragment.records.map { (it as TimedEntry).tag }

    @Test
    fun theProjectsSavedAreListedLatestFirstWithTheirLengths() {
        val store = ProjectManager.InstanceHolder.INSTANCE.projectStore
        // Made at 1000, 2000 and 3000 and lasting 42 s, 9 s and 125 s: latest first gives Party,
        // Hike, Trip, and 125,000 ms shows as 02:05.
        listOf(Triple("Trip", 1_000L, 42_000L), Triple("Hike", 2_000L, 9_000L), Triple("Party", 3_000L, 125_000L))
            .forEach { (name, made, length) ->
                store.saveProject(TrackItem("key-$name").apply {
                    // The length shown in a row comes from the track's startTime, in milliseconds.
                    sourceFile = name; createdAt = made; track = TimelineTrack().apply { startTime = length }
                })
            }
        val fragment = hostedList()

        // Rows are read from the list's children in screen order.
        val rows = (0 until fragment.contentList.childCount).map { (fragment.contentList.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Party 02:05", "Hike 00:09", "Trip 00:42"), rows)
    }

    @Test
    fun aConfirmedDeletionRemovesTheRecordAndItsAiCachesOnly() {
        val store = ProjectManager.InstanceHolder.INSTANCE.projectStore
        val caches = listOf("Trip", "Party").associateWith { name ->
            store.saveProject(TrackItem("key-$name").apply { sourceFile = name; track = TimelineTrack() })
            // For each project a folder named by its key is made under both contentFaceDir and
            // aiCloudDir; the map keeps them by name for the checks below.
            listOf(ProjectManager.contentFaceDir, ProjectManager.aiCloudDir).map { File(it, "key-$name").apply { mkdirs() } }
        }
        val fragment = hostedList()

        // Only Trip's record is handed to the dialog; nothing is deleted until its confirm button
        // is clicked.
        fragment.showDeleteDialog(arrayListOf(fragment.records.first { (it as TimedEntry).tag == "Trip" }))
        (ShadowDialog.getLatestDialog() as DeleteConfirmDialog).confirmButton.performClick()
        awaitList(fragment)

        assertEquals(listOf("Party"), tags(fragment))
        // Trip's two folders are gone while Party's remain, so only the chosen record's folders
        // are removed.
        assertTrue(caches.getValue("Trip").none { it.exists() })
        assertTrue(caches.getValue("Party").all { it.isDirectory })
    }

    @Test
    fun aRecordsMenuRoutesToTheCopyOfItsDraftUnderANewName() {
        val store = ProjectManager.InstanceHolder.INSTANCE.projectStore
        listOf("Trip" to 1_000L, "Party" to 2_000L).forEach { (name, made) ->
            store.saveProject(TrackItem("key-$name").apply {
                sourceFile = name; createdAt = made; endTime = 65_000; track = TimelineTrack()
            })
        }
        val fragment = hostedList()
        // Latest first lists Party (made at 2000) before Trip (made at 1000), so the menu for
        // position 1 is Trip's, and its copy Trip_copy1 heads the list afterwards.
        val menu = ClipSelectDialog().apply { listener = DraftMenuListener(fragment, 1) }

        // Any action outside the screens' slots is a record's menu.
        ClickDispatchListener(menu, 99).onClick(null)
        awaitList(fragment)
        // The copy's folders are moved on a thread of their own, which saves the copy again.
        fragment.refreshData()
        awaitList(fragment)

        assertEquals(listOf("Trip_copy1", "Party", "Trip"), tags(fragment))
        assertTrue(menu.dismissed)
    }
}
