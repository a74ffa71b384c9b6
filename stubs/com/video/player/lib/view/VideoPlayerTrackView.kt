// Stand-in for VideoPlayerTrackView of TinyHung's video player (com.video.player.lib, served only
// by JitPack): plays its address in Android's VideoView/MediaPlayer and, when made global, lets the
// app's playback.PlaybackManager (the library's manager) drive it. Only the members the app calls.
package com.video.player.lib.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import playback.PlaybackController
import playback.PlaybackManager
import player.VideoPlayerController

class VideoPlayerTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : VideoPlayerController(context, attrs), PlaybackController {
    private var globalEnable = false
    private var mediaPlayer: MediaPlayer? = null
    private var muted = false
    private var resumeWhenBack = false

    /** When on, PlaybackManager forwards its calls (pause, resume, destroy, ...) to this player. */
    fun setGlobaEnable(enable: Boolean) {
        globalEnable = enable
    }

    /** Plays [url] from the start, looping. */
    fun startPlayVideo() {
        val source = url ?: return
        if (globalEnable) {
            PlaybackManager.delegate = this
        }
        videoView.setOnPreparedListener { player ->
            mediaPlayer = player
            player.isLooping = true
            applyVolume()
        }
        videoView.setVideoURI(Uri.parse(source))
        videoView.start()
    }

    private fun applyVolume() {
        val volume = if (muted) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
    }

    override fun setMuted(mute: Boolean) {
        muted = mute
        applyVolume()
    }

    override fun start() {
        videoView.start()
    }

    override fun getCurrentPosition(): Int = videoView.currentPosition

    override fun stop() {
        videoView.stopPlayback()
        mediaPlayer = null
    }

    override fun getDuration(): Long = videoView.duration.toLong()

    override fun isPlaying(): Boolean = videoView.isPlaying

    override fun onDestroy() {
        stop()
        if (PlaybackManager.delegate === this) {
            PlaybackManager.delegate = null
        }
    }

    override fun onPause() {
        resumeWhenBack = videoView.isPlaying
        videoView.pause()
    }

    override fun onResume() {
        if (resumeWhenBack) {
            videoView.start()
        }
    }

    override fun seekTo(pos: Long) {
        videoView.seekTo(pos.toInt())
    }
}
