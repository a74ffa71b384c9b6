package com.norbetro.srysbfq.module.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.AhzyLib

/**
 * The app's activity base: the screen names its view model, and an interstitial shows once the
 * page is created unless the screen turns it off.
 */
abstract class MYBaseActivity<B : ViewDataBinding, VM : BaseViewModel> : BaseVMActivity<B, VM>() {

    abstract fun getViewModel(): BaseViewModel

    @Suppress("UNCHECKED_CAST")
    override fun provideViewModel(): VM = getViewModel() as VM

    /**
     * 是否展示插屏广告
     */
    open fun isInterAdEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isInterAdEnabled()) {
            showInterstitialAd("tab_inter") {}
        }
    }

    fun showInterstitialAd(position: String, callback: () -> Unit) {
        AhzyLib.showInterstitial(this, position, callback)
    }
}
