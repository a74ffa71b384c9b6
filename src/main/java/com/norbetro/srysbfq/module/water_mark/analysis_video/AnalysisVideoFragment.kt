/*
 * Plays a parsed video full-screen and drives saving that video to device storage. When the
 * arguments carry an analysis result, onActivityCreated binds the view model, starts the shared
 * PlaybackManager and points the track view at the result's URL and title; it then shows an
 * interstitial ad in every case. requestSavePermission puts storage permission in front of
 * saveVideo. saveVideo shows loadingDialog and launches SaveVideoCoroutine for HTTP URLs, or only
 * shows a toast for anything else. The pause, resume and destroy callbacks forward to the
 * PlaybackManager singleton, so playback follows this fragment's lifecycle.
 */
package com.norbetro.srysbfq.module.water_mark.analysis_video

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.video.player.lib.view.VideoPlayerTrackView
import com.norbetro.srysbfq.databinding.FragmentAnalysisVideoBinding
import com.norbetro.srysbfq.db.entity.WMFileEntity
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.dialog.LoadingDialog
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.welsalia.permission.PermissionHelper
import playback.PlaybackManager
import permissions.PermissionUtils
import toast.ToastUtils
import immersive.ImmersiveUtils
import player.VideoPlayerController
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.LogHolder

class AnalysisVideoFragment : MYBaseFragment<FragmentAnalysisVideoBinding, AnalysisVideoViewModel>() {
    /**
     * Koin builds the view model with this fragment's arguments Bundle as its parameter, and the
     * view model reads the parsed result from that Bundle.
     */
    private val mViewModel: AnalysisVideoViewModel by viewModel { parametersOf(arguments) }

    override fun getViewModel() = mViewModel

    val rewardViewModel by lazy {
        org.koin.java.KoinJavaComponent.inject<RewardDialogViewModel>(RewardDialogViewModel::class.java).value
    }

    /**
     * Created on first use and then reused for every save; saveVideo sets its timeout and
     * cancelable each time and adds it under a new tag.
     */
    val loadingDialog by lazy {
        LoadingDialog().apply {
            arguments = Bundle().apply {
                putString("msg", "下载中")
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ImmersiveUtils.fullScreen(requireActivity())
        binding.page = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.headerLayout.setOnClickListener { activity?.finish() }

        // Without a result the player is never configured or started, but the interstitial below
        // is still requested.
        if (viewModel.analysisResult != null) {
            PlaybackManager.getInstance().start()
            val playerController: VideoPlayerTrackView = binding.videoView

            binding.videoView.setGlobaEnable(true)
            val videoPlayerController: VideoPlayerController = playerController
            val url = viewModel.analysisResult!!.content.url
            val title = viewModel.analysisResult!!.content.title
            val titleBar = videoPlayerController.titleBar
            titleBar?.setTitle(title)
            videoPlayerController.url = url
            videoPlayerController.title = title
            binding.videoView.startPlayVideo()

            PlaybackManager.getInstance().setMuted(false)
        }

        showInterstitialAd("water_save_inter") {

        }
    }

    /**
     * Status 0 leads to saveVideo and status 1 leads to a toast showing the entity's url; any
     * other status does nothing. The first request asks for read and write storage, and its
     * granted callback checks STORAGE_PERMISSIONS again before acting.
     */
    fun requestSavePermission(wmFileEntity: WMFileEntity) {
        val permissions = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        PermissionHelper.request(
            this, permissions, "读写权限:用于将图片或视频从手机相册中转移至应用中,无权限则无法正常使用此功能。",
            "未获得权限无法使用上述功能", { }) {
            if (PermissionUtils.hasPermissions(requireContext(), STORAGE_PERMISSIONS)) {
                if (wmFileEntity.status == 0) {
                    saveVideo(wmFileEntity, this)
                } else if (wmFileEntity.status == 1) {
                    ToastUtils.showToast(this, "已保存至：${wmFileEntity.url}")
                }
            } else {
                // Second request with the same two permissions; only this one has a denial
                // callback that shows a toast.
                PermissionHelper.request(
                    this,
                    STORAGE_PERMISSIONS,
                    "权限说明：用于读取内外部存储，\n用于下载视频或者音频",
                    "拒绝权限后，如需使用需要再次申请",
                    {
                        ToastUtils.showToast(this, "未获得权限,无法拍照")
                    }) {
                    if (wmFileEntity.status == 0) {
                        saveVideo(wmFileEntity, this)
                    } else if (wmFileEntity.status == 1) {
                        ToastUtils.showToast(this, "已保存至：${wmFileEntity.url}")
                    }
                }
            }
        }
    }

    /**
     * Swipe-back is turned off for this screen.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * Releases the shared player together with the fragment, so another screen that uses
     * PlaybackManager has to start it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlaybackManager.getInstance().onDestroy()
    }

    override fun onPause() {
        super.onPause()
        PlaybackManager.getInstance().onPause()
    }

    override fun onResume() {
        super.onResume()
        PlaybackManager.getInstance().onResume()
    }

    companion object {

        /**
         * Holds the same two permissions that requestSavePermission builds locally.
         */
        val STORAGE_PERMISSIONS: List<String> = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * A companion function, so it takes the fragment explicitly; it reads the dialog, the
         * child fragment manager and the lifecycle scope from f.
         */
        fun saveVideo(wmFileEntity: WMFileEntity, f: AnalysisVideoFragment) {
            LogHolder.logger.log("******当前保存视频的对象数据********")
            LogHolder.logger.log(Gson().toJson(wmFileEntity))
            val fileUrl = wmFileEntity.url
            // Only values starting with "http" are downloaded behind the loading dialog; this also
            // matches "https". Null or non-HTTP values only get the saved-path toast on the UI
            // thread.
            if (fileUrl?.startsWith("http") == true) {

                f.loadingDialog.timeout = 60
                f.loadingDialog.cancelable = true
                val fragmentManager = f.childFragmentManager
                // The tag is the current time in milliseconds, so each save adds the dialog under
                // a different tag string.
                val tag = System.currentTimeMillis().toString()
                // Sets DialogFragment's mDismissed/mShownByMe flags on a fresh instance via reflection
                var dialogClass: Class<*>? = null
                try {
                    dialogClass = DialogFragment::class.java
                } catch (e: Exception) {
                }
                try {
                    if (dialogClass == null) {
                        dialogClass = Class.forName("android.support.v4.app.DialogFragment")
                    }
                    val instance = dialogClass!!.getConstructor().newInstance()
                    val dismissedField = dialogClass.getDeclaredField("mDismissed")
                    dismissedField.isAccessible = true
                    dismissedField.set(instance, false)
                    val shownByMeField = dialogClass.getDeclaredField("mShownByMe")
                    shownByMeField.isAccessible = true
                    shownByMeField.set(instance, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val ft = fragmentManager.beginTransaction()
                ft.add(f.loadingDialog, tag)
                // commitAllowingStateLoss lets the add go through even after the fragment's state
                // has been saved, where commit would throw.
                ft.commitAllowingStateLoss()
                // SaveVideoCoroutine runs only while the lifecycle is at least CREATED and is
                // suspended otherwise.
                f.lifecycleScope.launchWhenCreated(SaveVideoCoroutine(wmFileEntity, f))
            } else {
                // For this branch the toast shows wmFileEntity.path, while requestSavePermission's
                // toasts show wmFileEntity.url.
                f.requireActivity().runOnUiThread { ToastUtils.showToast(f, "已保存至：${wmFileEntity.path}") }
            }
        }
    }
}
