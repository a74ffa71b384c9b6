package com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.norbetro.srysbfq.BR
import com.norbetro.srysbfq.R
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.databinding.FragmentPhotoFlowBinding
import com.norbetro.srysbfq.module.base.MYBaseFragment
import com.welsalia.base.arch.list.adapter.CommonAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Pages through the hidden photos, opening at the one tapped in the gallery; the top bar tells
 * which photo of how many shows.
 */
class PhotoFlowFragment : MYBaseFragment<FragmentPhotoFlowBinding, PhotoFlowViewModel>() {

    private val mViewModel: PhotoFlowViewModel by viewModel {
        parametersOf(arguments ?: Bundle())
    }

    override fun getViewModel() = mViewModel

    private val photoAdapter = object : CommonAdapter<PrivacyGallery>(BR.viewModel) {
        override fun getItemLayoutId() = R.layout.item_photo_flow
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.page = this
        binding.viewModel = viewModel
        val photos = viewModel.photos
        binding.viewPager2.adapter = photoAdapter
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                topBar?.title = "${position + 1}/${photos.size}"
            }
        })
        // The list is set at once, so the pager can open at the tapped photo right away.
        photoAdapter.submitList(photos)
        binding.viewPager2.setCurrentItem(viewModel.position, false)
        topBar?.title = "${binding.viewPager2.currentItem + 1}/${photos.size}"
    }
}
