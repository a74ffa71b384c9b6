/*
 * Tests the watermark tab's link parsing against servers started on this machine. A JDK HttpServer
 * serves two share pages and a video. A parse server runs as a python3 process, and its address
 * reaches the app through system properties before any test starts the app. A pasted share text is
 * cut down to its link, parsed, previewed in AnalysisVideoFragment and saved. The LitePal row and
 * the written file are then compared with what was served. Parsing and saving run on IO threads,
 * so waitFor polls while idling the main looper.
 */
package com.norbetro.srysbfq.module.water_mark

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.db.entity.WMFileEntity
import com.norbetro.srysbfq.module.home_tab.HomeTabActivity
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.welsalia.base.util.FragmentContainerActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class WaterMarkFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private lateinit var tab: WaterMarkFragment

    private fun openTab() {
        val home = AppStarter.launch() as HomeTabActivity
        home.binding.tabhost.currentTab = 1
        AppStarter.idle()
        tab = home.supportFragmentManager.findFragmentByTag(home.binding.tabhost.currentTabTag) as WaterMarkFragment
    }

    private fun click(root: View, text: String) {
        val found = ArrayList<View>()
        // single() requires exactly one view showing the text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        AppStarter.idle()
    }

    private fun parse(text: String) {
        tab.binding.linkInput.setText(text)
        click(tab.requireView(), "解析视频")
    }

    /** Runs the main looper until [get] gives a value, while the app's IO threads work. */
    private fun <T : Any> waitFor(get: () -> T?): T {
        // Up to 1500 tries 20 ms apart, about 30 s. The first non-null value ends the wait;
        // otherwise the call fails with "timed out".
        repeat(1500) {
            get()?.let { return it }
            Thread.sleep(20)
            AppStarter.idle()
        }
        throw AssertionError("timed out")
    }

    private fun latestToast(prefix: String) =
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(prefix) } }

    @Test
    fun aPastedShareLinkIsParsedPreviewedAndSaved() {
        openTab()
        AppStarter.app.getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("share", "看看这个视频 $base/share/1 复制打开"))
        click(tab.requireView(), "粘贴链接")
        assertEquals("$base/share/1", tab.binding.linkInput.text.toString())
        click(tab.requireView(), "解析视频")

        // The preview page starts after parsing off the main thread, so the test waits for it.
        val preview = waitFor { AppStarter.startNext() } as FragmentContainerActivity
        val page = preview.fragment as AnalysisVideoFragment
        assertEquals(TITLE, page.binding.videoView.titleBar!!.text.toString())

        // The storage permissions are granted before save is pressed.
        shadowOf(AppStarter.app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        click(page.requireView(), "保存视频")
        val saved = latestToast("已保存至：")
        val row = LitePal.findAll(WMFileEntity::class.java).single()
        assertEquals("已保存至：${row.path}", saved)
        // The title comes from the page's title tag. The url is the relative og:video "/v.mp4"
        // resolved against base, and status must be 1.
        assertEquals(listOf(1, TITLE, "$base/v.mp4"), listOf(row.status, row.title, row.url))
        // The saved file must match the served bytes exactly.
        assertArrayEquals(VIDEO, File(row.path!!).readBytes())
    }

    @Test
    fun anEmptyOrUnparseableLinkSaysSoAndOpensNothing() {
        openTab()
        click(tab.requireView(), "粘贴链接")
        assertEquals("剪贴板中没有链接", ShadowToast.getTextOfLatestToast())
        parse(" ")
        assertEquals("请输入视频链接", ShadowToast.getTextOfLatestToast())
        parse("复制这段话打开抖音看视频")
        assertEquals("未识别到链接，请检查后重试", ShadowToast.getTextOfLatestToast())
        // The share/2 page holds no video tag, so parsing fails and the test waits for the failure
        // toast.
        parse("这个打不开 $base/share/2")
        assertEquals("解析失败：页面中没有找到视频", latestToast("解析失败"))
        assertNull(AppStarter.startNext())
    }

    companion object {
        private const val TITLE = "小猫跳舞"
        /**
         * Byte i is i mod 251, so values 0 to 250 repeat; for example byte 251 is 0 again. A
         * shifted or cut copy of the file therefore fails the comparison.
         */
        private val VIDEO = ByteArray(40_000) { (it % 251).toByte() }
        private lateinit var server: HttpServer
        private lateinit var parseServer: Process
        /**
         * The server is created on port 0, so the system picks a free port; base reads the real
         * one.
         */
        private val base get() = "http://127.0.0.1:${server.address.port}"

        private fun answer(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
            exchange.responseHeaders.add("Content-Type", type)
            // The declared length is the exact body size. use closes the stream after writing,
            // which ends the exchange.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }

        /**
         * Serves a share page that holds a video, a page that holds none, and the video; starts the
         * app's parse server (stubs/server/parse_server.py) on this machine, which fetches the
         * pages. The app reads the server's address at start, so this runs before the app exists.
         */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val page = """<html><head><title>$TITLE</title><meta property="og:video" content="/v.mp4"></head></html>"""
            server.createContext("/share/1") { answer(it, 200, "text/html; charset=utf-8", page.toByteArray()) }
            server.createContext("/share/2") { answer(it, 200, "text/html; charset=utf-8", "<html></html>".toByteArray()) }
            server.createContext("/v.mp4") { answer(it, 200, "video/mp4", VIDEO) }
            server.start()
            parseServer = ProcessBuilder("python3", "stubs/server/parse_server.py", "--port", "0").start()
            // readLine blocks until the parse server prints its first line on stderr, which
            // carries its address.
            val announced = parseServer.errorStream.bufferedReader().readLine()
            System.setProperty("api_scheme", "http")
            System.setProperty("api_host", "127.0.0.1")
            System.setProperty("api_port", announced.substringAfterLast(":").substringBefore("/"))
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            // The properties are cleared first, then the parse process is destroyed and the HTTP
            // server is stopped without delay.
            listOf("api_scheme", "api_host", "api_port").forEach { System.clearProperty(it) }
            parseServer.destroy()
            server.stop(0)
        }
    }
}
