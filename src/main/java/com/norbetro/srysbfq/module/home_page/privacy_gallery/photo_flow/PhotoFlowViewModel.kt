package com.norbetro.srysbfq.module.home_page.privacy_gallery.photo_flow

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.data.bean.PrivacyGallery
import com.norbetro.srysbfq.module.base.MYBaseViewModel
import org.litepal.LitePal

/**
 * The hidden photos in the order of the gallery list, and the one to open first (extra
 * "position").
 */
class PhotoFlowViewModel(application: Application, bundle: Bundle?) : MYBaseViewModel(application) {
    val photos: List<PrivacyGallery> = LitePal.findAll(PrivacyGallery::class.java)

    val position = bundle?.getInt("position", 0) ?: 0
}
