/*
 * Runs an FAQ and AI search screen. A search starts from the keyboard's search action or from
 * either mode button, and startSearch records the key, shows loading and asks FaqViewModel for FAQ
 * or AI results. Observers set up in initData hide the loading and fill the one adapter. FAQ
 * results become list items. An AI answer is shown as the adapter's empty view, using an inflated
 * result layout that has its own reference list.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.adapter.faq.AiFaqAdapter
import com.elvator.chat.sdk.adapter.faq.FaqSearchAdapter
import com.elvator.chat.sdk.bean.AiSearchBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarActFaqSearchBinding
import com.elvator.chat.sdk.databinding.StarInAiResultBinding
import com.elvator.chat.sdk.vm.FaqViewModel

internal class FaqSearchActivity : WBaseActivity<StarActFaqSearchBinding, FaqViewModel>() {
  /**
   * Holds the most recent submitted key, even an empty one. The FAQ observer checks it to decide
   * whether to show results.
   */
  private var searchKey = ""
  private val adapter by lazy { FaqSearchAdapter() }
  private val isShowCustomer by lazy { intent.getBooleanExtra("isShowCustomer",false) }
  private val recyclerView by lazy { binding.recyclerView }
  /**
   * Inflated once and reused as the empty view for each AI answer, so a new answer only rebinds
   * its model and reference list.
   */
  private val aiResultView by lazy { StarInAiResultBinding.inflate(layoutInflater) }
  private val rvFaq by lazy { aiResultView.recyclerView }
  private val faqAdapter by lazy { AiFaqAdapter() }
  private val _gson by lazy { Gson() }

  /**
   * Clears the list items first so the empty view is visible. A null or empty answer shows the
   * placeholder layout, and anything else shows the AI result view.
   */
  private fun bindAiResultUi(bean: AiSearchBean?) {
    adapter.setNewInstance(ArrayList())
    adapter.removeEmptyView()
    if (TextUtils.isEmpty(bean?.answer)) {
      // empty 占位视图使用布局文件作为模板
      adapter.setEmptyView(R.layout.star_faq_empty)
    } else {
      // 把 AI 结果布局设置为 empty view
      adapter.setEmptyView(aiResultView.root)

      // 绑定 AI 结果数据
      aiResultView.model = bean

      // 处理富文本和图片点击
      val tvAnswer = aiResultView.tvAnswer
      // Inserting a line break before each "<img" puts every image on its own line.
      WCommonUtil.htmlToImgStr(this, tvAnswer, bean?.answer?.replace("<img", "<br/><img"), listener = object : ImgClickBackListener {
        override fun onImgClickBackListener(aLong: Int, string: String?) {
          try {
            val imgArrayList = ArrayList<ImgListBean>()
            // The clicked image is wrapped in a one-element list and sent to the preview as JSON,
            // with aLong passed through unchanged.
            imgArrayList.add(ImgListBean(string))
            NPreViewActivity.start(this@FaqSearchActivity, aLong, _gson.toJson(imgArrayList))
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      })

      // 更新建议列表
      faqAdapter.setNewInstance(bean?.reference?.toMutableList())
    }
  }

  private fun initEditChat() {
    val edtSearch = binding.inSearch.edtSearch
    // Only the search action is consumed by returning true. Any other action returns false, so the
    // default handling still runs.
    edtSearch.setOnEditorActionListener { _: TextView?, i: Int, _: KeyEvent? ->
      if (i == EditorInfo.IME_ACTION_SEARCH) {
        val key = edtSearch.text.toString()
        val inSearch = binding.inSearch
        when {
          inSearch.rbFaqSearch.isChecked -> startSearch(key)
          inSearch.rbAiSearch.isChecked -> startSearch(key, false)
          // If neither mode is selected, FAQ is checked and used.
          !inSearch.rbFaqSearch.isChecked && !inSearch.rbAiSearch.isChecked -> {
            inSearch.rbFaqSearch.isChecked = true
            startSearch(key)
          }
        }
        return@setOnEditorActionListener true
      }
      false
    }
  }

  /**
   * 搜索
   *
   * @param key
   */
  private fun startSearch(key: String = binding.inSearch.edtSearch.text.toString(), isFaq: Boolean = true) {
    searchKey = key
    if (!TextUtils.isEmpty(key)) {
      loadingShow()
      if (isFaq) {
        viewModel.faqSearch(searchKey)
      } else {
        viewModel.aiSearch(searchKey)
      }
    }
  }

  override fun initData() {
    // If searchKey is empty, results are dropped and the list is left without an empty view.
    // Loading is dismissed in every case.
    viewModel.liveDataFaqSearchList.observe(this) { list ->
      adapter.removeEmptyView()
      if (!TextUtils.isEmpty(searchKey)) {
        adapter.searchKey = searchKey
        adapter.setEmptyView(R.layout.star_faq_empty)
        adapter.setNewInstance(list?.toMutableList())
      }
      loadingDismiss()
    }

    viewModel.liveDataAiSearchResult.observe(this) { bean ->
      loadingDismiss()
      bindAiResultUi(bean)
    }
  }

  override fun initView() {
    recyclerView.adapter = adapter
    rvFaq.adapter = faqAdapter
    StarInAiResultBinding.inflate(layoutInflater)
    binding.inSearch.edtSearch.hint = intent.getStringExtra("inputHit")
    binding.inSearch.imgBack.visibility = View.VISIBLE
    binding.inSearch.imgBack.setOnClickListener { finish() }
    binding.inSearch.rbFaqSearch.setOnClickListener {
      startSearch()
    }
    binding.inSearch.rbAiSearch.setOnClickListener {
      startSearch(isFaq = false)
    }
    // Both adapters get the same flag, which is false when the extra is missing.
    adapter.isShowCustomer = isShowCustomer
    faqAdapter.isShowCustomer = isShowCustomer
    initEditChat()
  }


  companion object {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch work from the default application context, which is
     * not an activity.
     */
    fun start(context: Context = ChatApplication.INSTANT, inputHit: String?, isShowCustomer: Boolean) {
      context.startActivity(
        Intent(context, FaqSearchActivity::class.java)
          .putExtra("inputHit", inputHit)
          .putExtra("isShowCustomer", isShowCustomer)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      )
    }
  }


}
