/*
 * Plays a single video from the path in its arguments while the fragment is both resumed and
 * marked visible, and pauses it otherwise. The lifecycle callbacks and setUserVisibleHint all
 * route through reset, which plays or pauses through the VideoUtils helper created in
 * onViewCreated.
 */
package com.elvator.chat.sdk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.video.VideoUtils
import com.elvator.chat.sdk.databinding.ActivityPreviewLayoutBinding

/**
 * Title:视频预览Fragment
 */
class VideoFragment : Fragment() {

    /**
     * Lazy, so the layout is inflated once per fragment instance, and the same root is returned if
     * the view is recreated.
     */
    private val binding: ActivityPreviewLayoutBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_preview_layout, null, false)
    }
    private var isVisibleToUser = false
    private var videoPath: String? = null
    private var videoUtils: VideoUtils? = null

    override fun onDestroy() {
        super.onDestroy()
        videoUtils?.release()
    }

    override fun onPause() {
        super.onPause()
        // Passes false, so the video pauses whatever the stored visibility.
        reset(false)
    }

    override fun onResume() {
        super.onResume()
        reset()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argumentsTemp = arguments
        if (argumentsTemp != null) {
            videoPath = argumentsTemp.getString("videoPath")
            WCommonUtil.wLogE("$isVisibleToUser>>videoPath：$videoPath")
            videoUtils = VideoUtils(binding.videoView, binding.imgPreview, binding.progressBar)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // This hint can arrive before onViewCreated, while videoUtils is still null and the call
        // does nothing; onResume repeats the decision later.
        reset()
    }

    /**
     * Defaults to the last visibility hint. For example, resuming while hidden pauses rather than
     * plays.
     */
    private fun reset(isVisibleToUser: Boolean = this.isVisibleToUser) {
        if (isVisibleToUser) {
            videoUtils?.dealWithPlay(videoPath)
        } else {
            videoUtils?.pause()
        }
    }

}
