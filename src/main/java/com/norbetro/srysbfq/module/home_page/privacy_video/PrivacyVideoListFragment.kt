/*
 * Shows the hidden videos stored in the database as a three-column grid, loaded by calling the
 * view model's refresh in onActivityCreated rather than on creation. A tap toggles an item's
 * selection while editMode is on and otherwise opens VideoPlayerActivity with the item's imgUrl.
 * checkStoragePermission asks for storage read and write access, then for all-files access through
 * the view model, and only after both opens the picker that imports videos. Edit mode also turns
 * off pull-to-refresh and makes checkStoragePermission do nothing.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.welsalia.base.arch.list.loadmore.LoadMoreType
import com.welsalia.base.util.ActivityRouter
import com.welsalia.permission.PermissionHelper
import com.norbetro.srysbfq.MyApplication
import com.norbetro.srysbfq.data.bean.PrivacyVideo
import com.norbetro.srysbfq.databinding.PrivacyVideoFragmentListBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.base.MYBaseListFragment
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.norbetro.srysbfq.module.home_page.privacy_video.video_player.VideoPlayerActivity
import listext.PageAdapterFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import immersive.ImmersiveUtils

class PrivacyVideoListFragment : MYBaseListFragment<PrivacyVideoFragmentListBinding, PrivacyVideoListViewModel, PrivacyVideo>() {
    /**
     * start opens this page through ActivityRouter from any MYBaseFragment.
     */
    object FragmentLauncher {
        fun start(any: MYBaseFragment<*, *>) {
            ActivityRouter(any).startFragment(PrivacyVideoListFragment::class.java)
        }
    }

    private val mViewModel by viewModel<PrivacyVideoListViewModel>()
    override fun getViewModel(): PrivacyVideoListViewModel = mViewModel
    /**
     * Taken from Koin on first use, then cast, so the cast fails if Koin's binding for that class
     * is not a RewardDialogViewModel.
     */
    val rewardDialogViewModel by lazy {
        KoinJavaComponent.inject<Any>(RewardDialogViewModel::class.java).value as RewardDialogViewModel
    }
    private val pageAdapter = PageAdapterFactory.createPageAdapter(this, 2131558870)
    override fun getPageAdapter() = pageAdapter

    /**
     * The list has no paging, and nothing loads when the page is created; onActivityCreated calls
     * refresh itself once the binding and view model action are set.
     */
    override fun getLoadMoreType()= LoadMoreType.NONE
    override fun isLoadOnCreate()=false
    override fun buildConfig()= super.buildConfig().apply { loadingLayoutId = 2131558724 }
    override fun onItemClick(itemView: View, view: View, t: PrivacyVideo, position: Int) {
        if (viewModel.editMode.value == true) {
            t.isSelect.set(!t.isSelect.get()) // 在多选模式下更新选择状态
            // True for zero or one selected item; with two items selected it becomes false.
            val singleOrNoneSelected = viewModel.items.filter { it.isSelect.get() }.size <= 1
            viewModel.singleOrNoneSelected.value = singleOrNoneSelected
        } else {
            // 非编辑模式，导航到 VideoPlayerActivity
            VideoPlayerActivity.startActivity(this, t.imgUrl!!)
        }


        // 更新选中视频的数量
        val newValue = viewModel.items.filter { it.isSelect.get() }.size
        // Recounted after both branches, so outside edit mode this keeps whatever selection the
        // items still hold.
        viewModel.selectedCount.value = newValue
    }
    fun checkStoragePermission(){
        // While items are being selected, the import is not started.
        if (viewModel.editMode.value == true) {
            return
        }
        // Can be null when external storage is not available, and is passed on unchanged to the
        // import.
        val rootDir = requireActivity().getExternalFilesDir( "Test/VIDEO")
        PermissionHelper.request(
            this,
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "读写权限:用于将图片或视频从手机相册中转移至应用中,无权限则无法正常使用此功能。",
            "未获得权限无法使用上述功能",
            {

            }
        ) {
            // On Android 11 and later without all-files access, this opens the system settings
            // page and does not open the picker during this call.
            viewModel.checkManageStoragePermission(requireActivity()) {
                viewModel.createAlbumThumbnailsAndVideos(
                    rootDir,
                    requireActivity(),
                    this
                )
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ImmersiveUtils.setImmersive(requireActivity())
        binding.lifecycleOwner = viewLifecycleOwner
        binding.page = this
        binding.viewModel = viewModel
        // The view model shows its loading dialog over this page.
        viewModel.setViewModelAction(this)
        viewModel.refresh()
        topBar?.setTitle("")
        // Three columns regardless of screen width.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        // 多选模式下禁用下拉刷新
        viewModel.editMode.observe(viewLifecycleOwner, Observer { editMode ->
            swipeRefreshLayout?.isEnabled = !editMode
        })
        // The ad shows only while bannerVisible is true, and its callback sets it to false, so
        // later visits skip the ad until something sets it back to true.
        if (MyApplication.bannerVisible.value == true) {
            showInterstitialAd("video_inter") {
                MyApplication.bannerVisible.value = false
            }
        }

    }
}
