/*
 * Renders rich content as a vertical list of ImgListBean items through RichListAdapter. During
 * construction, XML attributes set the adapter's default text color, style and size, and only then
 * are the layout manager and adapter attached. Content comes either as a ready list or as a
 * description string parsed by RichTextAnalyzeUtils.extractContent. Both paths clear header views,
 * replace the adapter's items and send taps and long presses to the registered RichClickListener.
 * addChildViews instead empties the list and shows a single header view.
 */
package com.elvator.chat.sdk.common.view.rich

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.chat.RichListAdapter
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.WCommonUtil

class StarRichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private val TAG: String = "STAR_LOG_RICH"

    private var richClickListener: RichClickListener? = null

    private val mAdapterLazy = lazy {
        RichListAdapter()
    }

    private val defaultTxtColorLazy = lazy {
        ContextCompat.getColor(context, R.color.black)
    }
    /**
     * Read only as the fallback when the layout gives no w_rich_default_txt_color.
     */
    private val defaultTxtColor: Int by defaultTxtColorLazy

    private val mAdapter: RichListAdapter by mAdapterLazy

    private val _gsonLazy = lazy {
        Gson()
    }
    private val _gson: Gson by _gsonLazy
    private var content: String? =null

    /**
     * initTypefaceView runs first; its access to mAdapter creates the adapter, which initView then
     * attaches.
     */
    init {
        initTypefaceView(context, attrs)
        initView()
    }

    private fun initView() {
        layoutManager = LinearLayoutManager(context)
        adapter = mAdapter
    }

    private fun initTypefaceView(
        context: Context, attributeSet: AttributeSet?
    ) {
        val typedArray =
            context.obtainStyledAttributes(
                attributeSet, R.styleable.StarRichTextView
            )
        val defaultTxt =
            typedArray.getColor(
                R.styleable.StarRichTextView_w_rich_default_txt_color, defaultTxtColor
            )
        // Without the attributes, style falls back to 0 and size to 15f.
        val textStyle =
            typedArray.getInt(R.styleable.StarRichTextView_w_rich_textStyle, 0)
        val textSize = typedArray.getFloat(R.styleable.StarRichTextView_w_rich_textSize, 15f)
        WCommonUtil.wLog("字体大小---textSize:${textSize}")
        mAdapter.apply {
            setTxtDefaultColor(defaultTxt)
            txtStyle = textStyle
            this.textSize = textSize
        }
    }

    private fun bindRichContent(contentList: List<ImgListBean>?) {
        mAdapter.apply {
            removeAllHeaderView()
            try {
                // toMutableList hands the adapter a new list, so later changes to the caller's
                // list do not reach it.
                setNewInstance(contentList?.toMutableList())
                setOnItemClickListener { adapter, view, position ->
                    val item = mAdapter.getItem(position)
                    richClickListener?.onClickBackListener(item = item)
                }
                setOnItemLongClickListener { adapter, view, position ->
                    val item = mAdapter.getItem(position)
                    // The long-press callback sets isLongClick to true, and returning true
                    // consumes the event.
                    richClickListener?.onClickBackListener(true, item)
                    true
                }
            } catch (e: Throwable) {
                WCommonUtil.wLogE("富文本组件渲染异常：${e.message}", TAG)
            }

        }
    }

    fun addChildViews(childView: View?) {
        mAdapter.apply {
            removeAllHeaderView()
            // Clearing the items leaves the header as the only visible content.
            setNewInstance(null)
            childView?.let { addHeaderView(it) }
        }
    }

    fun setContent(contentList: List<ImgListBean>?) {
        bindRichContent(contentList)
    }

    fun setRichClickBackListener(listener: RichClickListener?) {
        richClickListener = listener
    }

    fun setTxtDefaultColor(color: Int) {
        mAdapter.apply { setTxtDefaultColor(color) }
    }

    fun setContent(description: String?) {
        this.content=description
        // The string is stored even when null, but a null description returns here and keeps the
        // items already shown.
        description?:return
        val contentList = RichTextAnalyzeUtils.extractContent(description)
        bindRichContent(contentList)
    }

    interface RichClickListener {
        /**
         * isLongClick defaults to false, so the tap handler passes only the item.
         */
        fun onClickBackListener(
            isLongClick: Boolean = false, item: ImgListBean
        )
    }
}
