/*
 * Plays a local video file whose path arrives as the "bundle_player_url" intent extra. The
 * companion's startActivity puts that extra, Koin hands the intent extras to VideoPlayerViewModel,
 * and the view model reads the path back. initView builds an ExoPlayer, attaches it to the
 * layout's player view, loads the file and starts playback. onDestroy releases the player.
 */
package com.norbetro.srysbfq.module.home_page.privacy_video.video_player

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.base.util.ActivityRouter
import com.norbetro.srysbfq.databinding.FragmentVideoPlayerBinding
import com.norbetro.srysbfq.module.base.MYBaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File

class VideoPlayerActivity: MYBaseActivity<FragmentVideoPlayerBinding, VideoPlayerViewModel>() {

    companion object {
        /**
         * Opens the player for the video file at [url], passed as the "bundle_player_url" extra.
         */
        fun startActivity(fragment: Fragment, url: String) {
            ActivityRouter(fragment).putExtra("bundle_player_url", url).startActivity(VideoPlayerActivity::class.java)
        }
    }

    var exoPlayer: ExoPlayer? = null

    /**
     * Koin passes intent.extras as the view model's constructor argument, so the extra key in
     * startActivity must match the key VideoPlayerViewModel reads.
     */
    private val mViewModel: VideoPlayerViewModel by viewModel { parametersOf(intent.extras) }

    override fun initView(savedInstanceState: Bundle?) {
        binding.viewModel = mViewModel
        binding.page = this
        binding.lifecycleOwner = this
        topBar?.setTitle("")


        exoPlayer = ExoPlayer.Builder(baseContext).build()
        binding.playerView.player = exoPlayer
        val mediaItem = MediaItem.fromUri(Uri.fromFile(File(mViewModel.url)))
        exoPlayer?.setMediaItem(mediaItem)
        exoPlayer?.prepare()
        exoPlayer?.play()
    }


    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    override fun supportSlideBack(): Boolean {
        return false
    }

    fun onClickBack(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player built in initView is released here, so it does not outlive the
        // activity.
        exoPlayer?.release()
    }
}
