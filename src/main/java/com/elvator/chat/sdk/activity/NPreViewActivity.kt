/*
 * Full-screen ViewPager over a JSON list of ImgListBean. start() puts the list and a start index
 * in the intent, initView parses it and builds one page per item, and initData moves to the start
 * page. bindTopBar fills the sender, time and head image for the page in view, at start and on
 * every page change.
 */
package com.elvator.chat.sdk.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.adapter.BaseFragmentPageAdapter
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.elvator.chat.sdk.databinding.ActivityNpreviewLayoutBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Full-screen preview of a message's pictures and videos: one page each, starting at the tapped
 * one; the top bar shows the sender and time of the page in view and saves its picture.
 */
class NPreViewActivity : WBaseActivity<ActivityNpreviewLayoutBinding, PublicViewModel>() {

    companion object {
        /** [json] is the list of ImgListBean as JSON; [index] the page to open on. */
        fun start(context: Context?, index: Int, json: String?) {
            // Without a context the application is used, and a non-activity context needs NEW_TASK
            // below.
            val ctx = context ?: ChatApplication.INSTANT
            val intent = Intent(ctx, NPreViewActivity::class.java)
                .putExtra("index", index)
                .putExtra("json", json)
            if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    private var items: List<ImgListBean> = emptyList()

    override fun initView() {
        val json = intent.getStringExtra("json")
        items = try {
            // Null or malformed JSON leaves an empty list and a pager with no pages instead of a
            // crash.
            Gson().fromJson<List<ImgListBean>>(json, object : TypeToken<List<ImgListBean>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            WCommonUtil.wLogE("预览数据解析失败：$e")
            emptyList()
        }
        binding.inTopBar.layoutBack.setOnClickListener { finish() }
        binding.inTopBar.layoutSave.setOnClickListener {
            // With no item for the current page, as with an empty list, save does nothing.
            val item = items.getOrNull(binding.viewpager.currentItem) ?: return@setOnClickListener
            // Only imgType 0 is saved; the full image path is preferred, and the thumbnail is used
            // when it is null.
            if (item.imgType == 0) WCommonUtil.saveImgPathPhoto(this, item.imgPath ?: item.thumbPath)
        }
        binding.viewpager.adapter = BaseFragmentPageAdapter(supportFragmentManager, items)
        binding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = bindTopBar(position)
        })
    }

    override fun initData() {
        // Clamps the index to the list: 5 items and index 9 open page 4. maxOf keeps the range
        // valid for an empty list, where coerceIn(0, -1) would throw.
        val index = intent.getIntExtra("index", 0).coerceIn(0, maxOf(items.size - 1, 0))
        binding.viewpager.currentItem = index
        // Called directly because setting the current item to the page already shown, such as 0,
        // fires no onPageSelected.
        bindTopBar(index)
    }

    private fun bindTopBar(position: Int) {
        val item = items.getOrNull(position) ?: return
        binding.inTopBar.tvName.text = item.nickName
        // Multiplied by 1000 for Date's milliseconds, so 60 becomes 60000; a null time leaves the
        // field empty.
        binding.inTopBar.tvTime.text = item.sendTime?.let {
            // send times are in seconds
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it * 1000))
        } ?: ""
        GlideUtils.imgLoad(binding.inTopBar.imgHead, item.headPath)
    }
}
