/*
 * Shows the stored gallery entries as a three-column grid. A tap either opens the entry in
 * PhotoFlowFragment or, in select mode, toggles it. The view model's selectMode, singleSelection
 * and selectedCount LiveData hold the selection state, and every click updates them. Importing
 * from the phone runs through requestStoragePermission, then requestPermission, then the view
 * model's copyFromPhoneDir.
 */
package com.norbetro.srysbfq.module.home_page.privacy_gallery

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.welsalia.base.arch.LoadType
import com.welsalia.base.arch.list.loadmore.LoadMoreType
import com.welsalia.base.util.ActivityRouter
import com.welsalia.permission.PermissionHelper
import com.norbetro.srysbfq.MyApplication
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.databinding.PrivacyGalleryFragmentListBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.base.MYBaseListFragment
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow.PhotoFlowFragment
import immersive.ImmersiveUtils
import listext.PageAdapterFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import page.DeviceInfo

class PrivacyGalleryListFragment : MYBaseListFragment<PrivacyGalleryFragmentListBinding, PrivacyGalleryListViewModel, PrivacyGallery>() {

    object Launcher {

        /**
         * Starts this fragment through ActivityRouter from the given fragment.
         */
        fun launch(it: MYBaseFragment<*, *>) {
            ActivityRouter.start(ActivityRouter(it), PrivacyGalleryListFragment::class.java)
        }
    }

    companion object {
        const val defaultIndex = 0
    }

    private val mViewModel: PrivacyGalleryListViewModel by viewModel()

    /**
     * Resolved lazily from the global Koin container through KoinJavaComponent, not through the
     * viewModel delegate used for mViewModel.
     */
    val rewardViewModel: RewardDialogViewModel by lazy {
        KoinJavaComponent.inject<RewardDialogViewModel>(RewardDialogViewModel::class.java).value as RewardDialogViewModel
    }

    private val pageAdapter = PageAdapterFactory.createPageAdapter(this, R.layout.item_privacy_gallery)

    override fun getViewModel(): PrivacyGalleryListViewModel = mViewModel

    override fun buildConfig(): DeviceInfo.Config {
        return super.buildConfig().apply {
            layoutId = R.layout.privacy_gallery_fragment_list
        }
    }

    override fun getPageAdapter() = pageAdapter

    /**
     * No load-more paging, because loadData returns every stored row at once.
     */
    override fun getLoadMoreType() = LoadMoreType.NONE

    override fun showsTopBar() = false


    fun requestStoragePermission() {
        // Taps are ignored while select mode is on, so selecting items never starts an import.
        if (viewModel.selectMode.value == true) return
        requestPermission()
    }

    fun requestPermission() {
        val key = "Test/IMG"
        // The target is the Test/IMG directory under the app-specific external files directory,
        // and getExternalFilesDir can return null when that storage is unavailable.
        val targetFolder = requireActivity().getExternalFilesDir(key)
        PermissionHelper.request(
            this,
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            "读写权限:用于将图片或视频从手机相册中转移至应用中,无权限则无法正常使用此功能。",
            "未获得权限无法使用上述功能",
            {}) {
            // The trailing callback hands copyFromPhoneDir a CopyPhoneFilesAction for that folder.
            // On Android 11 and above, the action runs only if all-files access is already
            // granted.
            viewModel.copyFromPhoneDir(requireActivity(), CopyPhoneFilesAction(this, targetFolder))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        ImmersiveUtils.setImmersive(requireActivity())
        binding.lifecycleOwner = viewLifecycleOwner
        binding.page = this
        binding.viewModel = viewModel
        // The paging counters are zeroed before FETCH so the grid reloads from the start each time
        // the view is created.
        viewModel.currentPage = 0
        viewModel.loadedCount = 0
        viewModel.startIndex = 0
        viewModel.load(LoadType.FETCH)
        topBar?.setTitle("")
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        val item = defaultIndex
        // Swipe refresh follows select mode: it is disabled while selecting and enabled again when
        // selectMode returns to false.
        viewModel.selectMode.observe(viewLifecycleOwner, Observer {
            //在选择模式下 禁止下拉刷新
            swipeRefreshLayout?.isEnabled = !it
        })
        // The interstitial is shown only when the app-wide rewardReady flag is set. Its callback
        // clears the flag, so the ad is not shown again until something sets the flag once more.
        if (MyApplication.rewardReady.value == true){
            showInterstitialAd("gallery_inter"){
                MyApplication.rewardReady.value = false
            }
        }
    }


    override fun onItemClick(itemView: View, view: View, item: PrivacyGallery, position: Int) {
        val data = item as PrivacyGallery
        // In select mode the item's flag is flipped and singleSelection is recomputed. For
        // example, with two items already selected, selecting a third gives a count of 3, so
        // singleSelection becomes false.
        if (viewModel.selectMode.value == true) {
            data.isSelect.set(!data.isSelect.get())
            viewModel.singleSelection.value = viewModel.items.filter { it.isSelect.get() }.count() <= 1
        } else {
            val router = ActivityRouter(this)
            router.putExtra("position", position)
            ActivityRouter.start(router, PhotoFlowFragment::class.java)
        }
        // The count is recomputed after either branch, so selectedCount always matches the items'
        // isSelect flags.
        viewModel.selectedCount.value = viewModel.items.filter { it.isSelect.get() }.count()
    }


}
