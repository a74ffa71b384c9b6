/*
 * Waits until the fragment is resumed, asks it to show the "video_inter" interstitial ad, and then
 * runs its storage permission check and import.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video

import androidx.lifecycle.lifecycleScope

// 使用 lifecycleScope 来处理协程
fun resumeInterstitialCoroutine(fragment:PrivacyVideoListFragment) {
    fragment.lifecycleScope.launchWhenResumed {
        // 尝试显示插屏广告
        fragment.showInterstitialAd("video_inter") {
        }

        // 随后检查存储权限
        fragment.checkStoragePermission()
    }
}
