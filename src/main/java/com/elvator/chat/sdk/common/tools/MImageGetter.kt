/*
 * Supplies images for Html-rendered TextView content. Each source immediately gets an empty
 * LevelListDrawable while Glide loads the bitmap in the background. When loading finishes, the
 * bitmap is added at level 1 and scaled to width w, keeping its aspect ratio, and the TextView is
 * refreshed.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 用于 TextView加载 Html 文本中的图片
 */
class MImageGetter : Html.ImageGetter {
    private var c: Context
    private var textView: TextView
    /**
     * Target image width in pixels; it defaults to the screen width minus 40dp.
     */
    private var w = 0

    constructor(c: Context, text: TextView) {
        this.c = c
        textView = text
        w = ScreenUtils.getScreenWidth(c) - ScreenUtils.dp2px(c, 40f)
    }

    constructor(c: Context, text: TextView, w: Int) {
        this.c = c
        textView = text
        // Any value of -1 or less selects the default width, while 0 is kept as given.
        this.w = if (w <= -1) {
            ScreenUtils.getScreenWidth(c) - ScreenUtils.dp2px(c, 40f)
        } else {
            w
        }
    }

    override fun getDrawable(source: String): Drawable {
        // It is returned empty, so the text first lays out with no space for the image.
        val levelListDrawable = LevelListDrawable()
        Glide.with(c).asBitmap().load(source).into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(
                bitmap: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                val drawable: Drawable = BitmapDrawable(c.resources, bitmap)
                levelListDrawable.addLevel(1, 1, drawable)
                // Keeps the aspect ratio with integer math: w 1000 and a 400x200 bitmap give a
                // height of 500.
                val height = w * bitmap.height / bitmap.width
                levelListDrawable.setBounds(0, 0, w, height)
                levelListDrawable.level = 1
                textView.invalidate()
                // Reassigning the same text makes the TextView lay out again with the new bounds.
                textView.text = textView.text
            }
        })
        return levelListDrawable
    }
}
