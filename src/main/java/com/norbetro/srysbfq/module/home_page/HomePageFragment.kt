/*
 * Builds the home screen once the host activity exists: it applies immersive styling, binds its
 * view model and itself into the data-binding layout, fills a banner carousel, and resets a
 * partial reward count. The banner list must be filled before the adapter is assigned, because the
 * lazily created adapter wraps that same list. The reward handlers reach the Koin-resolved view
 * model through getViewModel.
 */
package com.norbetro.srysbfq.module.home_page

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.rainy.utils.AppContextHolder
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.databinding.FragmentHomePageBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.norbetro.srysbfq.module.dialog.RewardDialogViewModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import immersive.ImmersiveUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class HomePageFragment : MYBaseFragment<FragmentHomePageBinding, HomePageViewModel>() {

    override fun getViewModel(): HomePageViewModel {
        return mViewModel
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ImmersiveUtils.setImmersive(requireActivity())
        getViewModel().setViewModelAction(this)
        binding.viewModel = getViewModel()
        binding.page = this
        binding.lifecycleOwner = this
        topBar?.setTitle("")

        banners.add(BitmapFactory.decodeResource(this.resources, R.drawable.img_banner1))
        banners.add(BitmapFactory.decodeResource(this.resources, R.drawable.img_banner2))
        // The third banner depends on the logo switch value at this moment, so a later change to
        // logoOpenLiveData does not add or remove it.
        if (getViewModel().logoOpenLiveData.value == true) {
            banners.add(BitmapFactory.decodeResource(this.resources, R.drawable.img_banner3))
        }
        binding.banner.adapter = mImgAdapter

        // The !! requires a non-null count, and the view model seeds it from getInt with a default
        // of 0. A stored count of 2 is reset to 0 here, while a count of 3 or more is kept.
        if (getViewModel().rewardCountLiveData.value!! < 3) {
            // 未看满3次时清零观看次数
            val editor = AppContextHolder.context.getSharedPreferences("file", Activity.MODE_PRIVATE).edit()
            editor.apply()
            editor.putInt("file_reward_time", 0).apply()
        }
    }

    private val mViewModel by viewModel<HomePageViewModel>()
    /**
     * This is wrapped in Lazy, so callers must read .value, and the Koin lookup runs on first
     * access.
     */
    val rewardDialogViewModel = lazy {
        KoinJavaComponent.inject<RewardDialogViewModel>(RewardDialogViewModel::class.java).value
    }

    private val banners = arrayListOf<Bitmap>()
    private val mImgAdapter by lazy {
        object : BannerImageAdapter<Bitmap>(banners) {
            override fun onBindView(
                    holder: BannerImageHolder,
                    data: Bitmap,
                    position: Int,
                    size: Int
            ) {
                // Glide rounds each banner's corners with a radius of 30 pixels.
                Glide.with(holder.itemView).load(data)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                        .into(holder.imageView)
            }
        }
    }

    companion object
}
