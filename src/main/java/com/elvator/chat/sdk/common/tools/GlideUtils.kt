/*
 * Loads remote images into views through Glide, choosing an animated-GIF pipeline or a
 * static-bitmap pipeline by whether the URL contains ".gif". Both the ImageView extension and the
 * ImageLoadView extension skip null or empty URLs, pass the URL through dealWithHttps, and build
 * requests with ARGB_8888 decoding and a quarter-size thumbnail. The static path centre-crops and,
 * for a positive radius, also rounds corners using a radius converted from dp. The ImageLoadView
 * path loads into a custom target that shows the view's progress bar while a request runs and
 * hides it on success or failure.
 */
package com.elvator.chat.sdk.common.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.transition.Transition
import com.elvator.chat.sdk.R
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.common.view.ImageLoadView
import com.elvator.chat.sdk.utils.Util

object GlideUtils {

    /**
     * CheckResult is suppressed because each chain ends in into(), whose returned target is not
     * kept.
     */
    @SuppressLint("CheckResult")
    fun ImageView.imgLoad(
        urlPath: String?,
        roundDp:Float = 0f,
        error: Int?=R.mipmap.star_default_head,
        errorImg: Int?=R.mipmap.star_ic_img_error
    ) {
        // Null or empty URLs return before Glide is touched, so the view keeps whatever it
        // currently shows and no placeholder is set.
        if (TextUtils.isEmpty(urlPath)) return

        val url = dealWithHttps(urlPath)
        // Any URL containing ".gif" anywhere, including inside a query string, takes the animated
        // path; a null url counts as not a GIF.
        val isGif = url?.contains(".gif") == true
        if (isGif) {
            Glide.with(this)
                .asGif()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .thumbnail(0.25f)
                .load(url)
                .error(errorImg ?: R.mipmap.star_ic_img_error)
                .into(this)

        } else {
            // bitmapTransform sets RoundedCorners as the transformation and centerCrop is then
            // added; with roundDp of 0 or less only centerCrop applies. Example: roundDp 8f
            // becomes Util.dp2px(context, 8f) pixels of corner radius.
            val options = (if (roundDp > 0) RequestOptions.bitmapTransform(RoundedCorners(
                Util.dp2px(context, roundDp))) else RequestOptions())
                .centerCrop()

            // The error parameter is used as the placeholder, and passing null gives resource id
            // 0; dontAnimate keeps the result from cross-fading over the placeholder.
            Glide.with(this)
                .load(url)
                .placeholder(error ?: 0)
                .error(errorImg ?: R.mipmap.star_ic_img_error)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .thumbnail(0.25f)
                .apply(options)
                .dontAnimate()
                .into(this)
        }
    }

    /** Plain form of [ImageView.imgLoad]: `GlideUtils.imgLoad(view, url, …)`. */
    @JvmName("imgLoadInto")
    fun imgLoad(
        view: ImageView,
        urlPath: String?,
        roundDp: Float = 0f,
        error: Int? = R.mipmap.star_default_head,
        errorImg: Int? = R.mipmap.star_ic_img_error
    ) = view.imgLoad(urlPath, roundDp, error, errorImg)

    /**
     * Forwards to ImageView.imgLoad with defaultImg as its error argument, which becomes the
     * placeholder, and with the default error image.
     */
    fun load(
        context: Context,
        imgView: ImageView,
        url: String?,
        roundCorner: Float=0f,
        defaultImg: Int? = R.mipmap.star_default_head
    ) {
        imgView.imgLoad(url,roundCorner,defaultImg)
    }

    /**
     * Returns its argument as is; both imgLoad variants pass URLs through here before the GIF
     * check.
     */
    fun dealWithHttps(url: String?): String? {
        return url
    }


    /**
     * Builds a target on the wrapped imageView that ties the ImageLoadView's progress bar to the
     * request lifecycle.
     */
    private fun getImageViewTarget(imageLoadView: ImageLoadView, targetImageUrl:String?=null): ImageViewTarget<Drawable> {
        return object : ImageViewTarget<Drawable>(imageLoadView.imageView) {

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                imageLoadView.setProgressBarVisibility(View.GONE)
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                imageLoadView.setProgressBarVisibility(View.VISIBLE)
            }

            override fun setResource(resource: Drawable?) {
                // 图片在 onResourceReady 中设置
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // super still runs ImageViewTarget's transition and animatable handling, but its
                // setResource call does nothing here, so the drawable is assigned directly after
                // the progress bar is hidden.
                super.onResourceReady(resource, transition)
                imageLoadView.setProgressBarVisibility(View.GONE)
                imageLoadView.imageView.setImageDrawable(resource)
            }

        }
    }

    /**
     * Same URL handling as the ImageView variant, but the error image is fixed and only the static
     * path reports progress; GIFs load straight into imageView and leave the progress bar
     * untouched.
     */
    fun ImageLoadView.imgLoad(
        urlPath: String?,
        roundDp: Float = 0f,
        error: Int? = R.mipmap.star_default_head
    ) {
        if (TextUtils.isEmpty(urlPath)) return

        val mUrl = dealWithHttps(urlPath)
        val isGif = mUrl?.contains(".gif") == true
        if (isGif) {

            "动图：$mUrl".wLogE()
            Glide.with(this)
                .asGif()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .thumbnail(0.25f)
                .load(mUrl)
                .error(R.mipmap.star_ic_img_error)
                .into(imageView)
        } else {

            val options = (if (roundDp > 0) RequestOptions.bitmapTransform(RoundedCorners(Util.dp2px(context, roundDp))) else RequestOptions())
                .centerCrop()

            // Glide.with(this) scopes the request to the ImageLoadView, while the result is
            // delivered to its inner imageView through the progress-aware target.
            Glide.with(this)
                .load(mUrl)
                .placeholder(error ?: 0)
                .error(R.mipmap.star_ic_img_error)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .thumbnail(0.25f)
                .apply(options)
                .dontAnimate()
                .into(getImageViewTarget(this,mUrl))

        }
    }
}
