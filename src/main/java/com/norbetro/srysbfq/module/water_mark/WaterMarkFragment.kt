/*
 * Drives the watermark tab, where onClickPaste and onClickParse act on the link input. On each
 * resume the clipboard is read one frame later, and the input may be filled with a link other than
 * the one last parsed. Parsing shows a loading dialog, awaits WaterMarkViewModel.parse in the
 * fragment's lifecycleScope, and then either opens AnalysisVideoFragment with the result or toasts
 * the failure message.
 */
package com.norbetro.srysbfq.module.water_mark

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import clipboard.ClipboardHelper
import com.norbetro.srysbfq.databinding.FragmentWaterMarkBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.dialog.LoadingDialog
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment
import com.welsalia.base.util.ActivityRouter
import kotlinx.coroutines.launch
import logging.LogHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

/**
 * The watermark tab: takes a share link, typed or from the clipboard, has the app's server parse
 * it and opens the preview with the result.
 */
class WaterMarkFragment : MYBaseFragment<FragmentWaterMarkBinding, WaterMarkViewModel>() {
    private val mViewModel: WaterMarkViewModel by viewModel()

    override fun getViewModel() = mViewModel

    /** The clipboard's text, read each time the tab shows. */
    var clipBoardMsg: String? = null

    /**
     * One dialog is made lazily and reused for every parse; it is built with "解析中" under the "msg"
     * argument.
     */
    private val loadingDialog by lazy {
        LoadingDialog().apply {
            arguments = Bundle().apply {
                putString("msg", "解析中")
            }
        }
    }

    override fun showsTopBar(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.page = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    override fun onResume() {
        super.onResume()
        // The clipboard can be read once the window has focus, so this waits for the next frame.
        requireView().post { readClipboard() }
    }

    /**
     * Keeps the clipboard text and logs the video link in it (ui/runnable/UiActionRunnable's else
     * branch); a link not parsed before goes into the empty input.
     */
    private fun readClipboard() {
        // The posted call can run after the fragment was detached, so it stops then instead of
        // calling requireActivity.
        if (!isAdded) return
        clipBoardMsg = ClipboardHelper.getClipboardText(requireActivity())
        if (ClipboardHelper.isNotEmpty(clipBoardMsg)) {
            if (ClipboardHelper.isNotEmpty(ClipboardHelper.getVideoUrl(clipBoardMsg))) {
                val videoUrl: String = ClipboardHelper.getVideoUrl(clipBoardMsg)
                LogHolder.logger.log("videoUrl=>$videoUrl")
                // Only an empty input is filled, so typed text is kept, and a link equal to the
                // last one parsed successfully is not offered again.
                if (binding.linkInput.text.isNullOrEmpty() && videoUrl != viewModel.lastLink) {
                    binding.linkInput.setText(videoUrl)
                }
            }
        }
    }

    /** Puts the clipboard's link into the input. */
    fun onClickPaste() {
        // Unlike the resume path, this replaces whatever the input holds.
        clipBoardMsg = ClipboardHelper.getClipboardText(requireActivity())
        val videoUrl = ClipboardHelper.getVideoUrl(clipBoardMsg)
        if (videoUrl.isEmpty()) {
            ToastUtils.showToast(this, "剪贴板中没有链接")
        } else {
            binding.linkInput.setText(videoUrl)
        }
    }

    /** Parses the link in the input and opens the preview, or says why it can't. */
    fun onClickParse() {
        val text = binding.linkInput.text?.toString()
        if (text.isNullOrBlank()) {
            ToastUtils.showToast(this, "请输入视频链接")
            return
        }
        // The input may hold a whole share text; only the link found in it goes to the server.
        val link = ClipboardHelper.getVideoUrl(text)
        if (link.isEmpty()) {
            ToastUtils.showToast(this, "未识别到链接，请检查后重试")
            return
        }
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        loadingDialog.show(childFragmentManager, "loading")
        lifecycleScope.launch {
            val result = viewModel.parse(link)
            // dismissAllowingStateLoss lets the dialog close even when the result lands after the
            // state was saved.
            loadingDialog.dismissAllowingStateLoss()
            result.onSuccess {
                // The parsed AnalysisDataResult travels to the preview as the
                // "intent_analysis_video_bean" extra.
                ActivityRouter(this@WaterMarkFragment)
                    .putExtra("intent_analysis_video_bean", it)
                    .startFragment(AnalysisVideoFragment::class.java)
            }.onFailure {
                // Failures carry the ready message from WaterMarkViewModel.parse; the fallback
                // covers only a null message.
                ToastUtils.showToast(this@WaterMarkFragment, it.message ?: "解析失败")
            }
        }
    }
}
