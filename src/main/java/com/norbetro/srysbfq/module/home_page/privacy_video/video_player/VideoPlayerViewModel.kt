/*
 * Holds the video path read from the launch bundle; a null bundle or missing key leaves url null.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video.video_player

import android.app.Application
import android.os.Bundle
import com.norbetro.srysbfq.module.base.MYBaseViewModel

class VideoPlayerViewModel(application: Application, bundle: Bundle?) : MYBaseViewModel(application) {

    val url = bundle?.getString("bundle_player_url")
}
