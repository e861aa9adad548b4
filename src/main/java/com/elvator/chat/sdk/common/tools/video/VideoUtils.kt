/*
 * Drives a VideoView with a cover image and a spinner. dealWithPlay loads or resumes a path, and
 * the listeners set in init switch the cover and spinner as the player prepares, ends or fails.
 * currentPath remembers what is loaded, so a second call for the same path only resumes.
 */
package com.elvator.chat.sdk.common.tools.video

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.VideoView

/**
 * Plays one video in the preview: the spinner shows while it prepares, the cover image hides once
 * it plays, and [pause]/[release] stop it when the page is left.
 */
class VideoUtils(
    private val videoView: VideoView,
    private val imgPreview: ImageView,
    private val progressBar: ProgressBar,
) {
    private var currentPath: String? = null

    init {
        videoView.setOnPreparedListener {
            progressBar.visibility = View.GONE
            imgPreview.visibility = View.GONE
            // Playback stops at the end, where the completion listener brings the cover back.
            it.isLooping = false
            videoView.start()
        }
        videoView.setOnCompletionListener {
            imgPreview.visibility = View.VISIBLE
        }
        videoView.setOnErrorListener { _, _, _ ->
            progressBar.visibility = View.GONE
            imgPreview.visibility = View.VISIBLE
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            true
        }
    }

    /** Starts [path] (or resumes it when it is the one already loaded). */
    fun dealWithPlay(path: String?) {
        if (path.isNullOrEmpty()) return
        if (path == currentPath) {
            if (!videoView.isPlaying) {
                imgPreview.visibility = View.GONE
                videoView.start()
            }
            return
        }
        currentPath = path
        progressBar.visibility = View.VISIBLE
        // Preparing runs asynchronously; the prepared listener then hides the spinner and starts
        // playback.
        videoView.setVideoPath(path)
    }

    fun pause() {
        if (videoView.isPlaying) videoView.pause()
    }

    fun release() {
        videoView.stopPlayback()
        // Clearing the path makes the next dealWithPlay load the video again instead of resuming
        // it.
        currentPath = null
    }
}
