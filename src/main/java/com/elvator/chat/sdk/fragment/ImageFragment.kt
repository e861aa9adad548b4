/*
 * Shows one image in a zoomable view. The image record arrives as a JSON string in the fragment
 * arguments and is parsed with Gson, then its path is loaded by Glide as a Bitmap. The Glide
 * target's start, failure and success callbacks drive the progress bar. On success the target
 * hands the bitmap to the subsampling view with an initial scale. The binding is created in
 * onCreateView and must exist before onViewCreated starts the load, since every callback writes
 * through it.
 */
package com.elvator.chat.sdk.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.bigImg.ImageSource
import com.elvator.chat.sdk.common.view.bigImg.ImageViewState
import com.elvator.chat.sdk.common.view.bigImg.SubsamplingScaleImageView
import com.elvator.chat.sdk.databinding.FragmentPreviewImageBinding
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.SimpleTarget

/**
 * Title:图片预览Fragment
 */
class ImageFragment : Fragment() {

    /**
     * Assigned in onCreateView; every use of bind and of the view below must come after that,
     * or lateinit throws. The view is read from the current binding, since the view is inflated
     * again each time the fragment's view is recreated.
     */
    private lateinit var bind: FragmentPreviewImageBinding
    private val sbsamplingScaleImageView: SubsamplingScaleImageView
        get() = bind.sbsamplingScaleImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached. The fragment framework attaches the returned
        // root, so the inflater and container passed in go unused.
        bind = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_preview_image, null, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imgListBeanStr = arguments?.getString("imgListBean")
        // Gson returns null for a null string, so missing arguments give a null bean and no load
        // starts.
        var imgCardlistBean: ImgListBean? = Gson().fromJson(imgListBeanStr, ImgListBean::class.java)
        val fragmentActivity = activity
        if (imgCardlistBean != null && fragmentActivity != null) {
            // An empty or null path returns before any load starts.
            if (TextUtils.isEmpty(imgCardlistBean.imgPath)) {
                return
            }
            imgCardlistBean.imgPath = GlideUtils.dealWithHttps(imgCardlistBean.imgPath)
            // The bitmap load runs only when the path does not contain ".gif".
            if (!imgCardlistBean.imgPath!!.contains(".gif")) {
                Glide.with(fragmentActivity).asBitmap().load(imgCardlistBean.imgPath)
                    .placeholder(R.mipmap.star_ic_img_placeholder)
                    .error(R.mipmap.star_ic_img_error)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            bind.progressBar.visibility = View.GONE
                        }

                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                            bind.progressBar.visibility = View.VISIBLE
                        }

                        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                            try {
                                bind.progressBar.visibility = View.GONE
                                // If the fragment has lost its activity by the time the bitmap
                                // arrives, activity!! throws and the catch below logs it.
                                val vSize = WCommonUtil.getInitImageScale(activity!!, resource)
                                // Max zoom is always 2 above the initial scale. For example, an
                                // initial scale of 1.5 allows zooming to 3.5.
                                sbsamplingScaleImageView.maxScale = (2 + vSize)
                                // Opens at the computed scale, with center point (0,0) and
                                // orientation 0.
                                sbsamplingScaleImageView.setImage(ImageSource.bitmap(resource), ImageViewState(vSize, PointF(0f, 0f), 0))
                            } catch (e: Exception) {
                                WCommonUtil.wLogE("加载异常：" + e.message)
                            }
                        }
                    })
            }
        }
    }

}
