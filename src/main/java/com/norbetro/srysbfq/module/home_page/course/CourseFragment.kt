/*
 * Shows a course page as a full-screen WebView with no top bar, loading the address stored under
 * the teaching_url config key. The empty CourseViewModel and the fragment itself are bound to the
 * layout before the WebView is configured and loaded.
 */
package com.norbetro.srysbfq.module.home_page.course

import android.os.Bundle
import android.webkit.WebView
import com.welsalia.common.util.AhzyUtils
import com.norbetro.srysbfq.databinding.FragmentCourseBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import immersive.ImmersiveUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseFragment : MYBaseFragment<FragmentCourseBinding, CourseViewModel>() {

    private val mViewModel: CourseViewModel by viewModel()


    override fun getViewModel() = mViewModel

    override fun showsTopBar(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersiveUtils.setImmersive(requireActivity())
        binding.viewModel = mViewModel
        binding.page = this
        binding.lifecycleOwner = viewLifecycleOwner
        topBar?.setTitle("")

        // JavaScript, DOM storage, databases and file access are switched on before the page
        // loads. The static setWebContentsDebuggingEnabled call applies to every WebView in the
        // process, not only this one.
        binding.webview.settings.apply {
            //启动js
            javaScriptEnabled = true
            //允许访问文件
            allowFileAccess = true
            //启用DOM Storage API
            domStorageEnabled = true
            //启用数据库
            databaseEnabled = true
            //允许通过file url加载的Js代码读取其他的本地文件
            allowFileAccessFromFileURLs = true
            //允许调试
            WebView.setWebContentsDebuggingEnabled(true)
        }

        binding.webview.loadUrl(AhzyUtils.getConfig("teaching_url")?:"")

    }


}
