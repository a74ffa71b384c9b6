/*
 * Builds its view in code as a single WebView that loads the address passed in its arguments.
 */
package com.welsalia.common.module.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A web page, such as the user agreement: it shows the address given as the "url" argument.
 */
class WebPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            // Without a client of its own, a WebView hands link navigation to another app; setting
            // one keeps followed pages inside this view.
            webViewClient = WebViewClient()
            // Missing arguments and a missing url key both fall back to a blank page.
            loadUrl(arguments?.getString(EXTRA_URL) ?: "about:blank")
        }

    companion object {
        const val EXTRA_URL = "url"
    }
}
