/*
 * Checks that tapping the home page entry described as 使用教程 opens CourseFragment inside a
 * FragmentContainerActivity. The fragment's WebView must load the teaching_url given in remote
 * config. A local HttpServer serves a small page at /course.html, so the configured URL is real
 * and reachable. The config file is written before launch, and tearDown stops both the server and
 * Koin after the test.
 */
package com.norbetro.srysbfq.module.home_page.course

import android.view.View
import android.webkit.WebView
import com.norbetro.srysbfq.AppStarter
import com.norbetro.srysbfq.R
import com.sun.net.httpserver.HttpServer
import com.welsalia.base.util.FragmentContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CourseFragmentTest {
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/course.html") { exchange ->
            val page = "<html><body>使用教程</body></html>".toByteArray()
            // The content length must be the byte count of the UTF-8 body, which differs from the
            // string's character count for these characters.
            exchange.sendResponseHeaders(200, page.size.toLong())
            exchange.responseBody.use { it.write(page) }
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    @Test
    fun theTutorialLoadsThePageAtTheConfiguredUrl() {
        val url = "http://127.0.0.1:${server.address.port}/course.html"
        AppStarter.remoteConfig("""{"set_logo_is_open": true, "teaching_url": "$url"}""")
        val home = AppStarter.launch()
        val found = arrayListOf<View>()
        // Matches by content description only; single throws on zero or several matches.
        home.window.decorView.findViewsWithText(found, "使用教程", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
        AppStarter.idle(1)
        val page = AppStarter.startNext() as FragmentContainerActivity
        assertTrue(page.fragment is CourseFragment)
        // The shadow WebView records the URL without fetching it, so the next line fetches the
        // page directly to show that the server answers.
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(URL(url).readText().contains("使用教程"))
    }
}
