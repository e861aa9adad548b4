/*
 * Shows a list of frequently asked questions loaded through FaqViewModel, with a search entry that
 * opens FaqSearchActivity and an optional top-bar button that starts a customer login. The start
 * method packs its arguments into intent extras, and only the customer flag is read back here.
 * initView wires the views, then initData registers observers before asking the view model to
 * load. A loading indicator stays up until the list arrives and also follows the shared customer
 * login status.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.elvator.chat.sdk.ChatApplication
import androidx.lifecycle.Observer
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.databinding.StarActFaqListBinding
import com.elvator.chat.sdk.vm.FaqViewModel

/**
 * 常用问题列表
 */
class FaqListActivity : WBaseActivity<StarActFaqListBinding, FaqViewModel>() {

    companion object {
        /**
         * The default context is the application rather than an activity, so
         * FLAG_ACTIVITY_NEW_TASK below is required for startActivity to work from it.
         */
        fun start(context: Context = ChatApplication.INSTANT,
                  title: String? = null,
                  inputHit: String? = null,
                  searchKey: String? = null,
                  isShowCustomer: Boolean = false) {
            val intent = Intent(context, FaqListActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("inputHit", inputHit)
            intent.putExtra("isShowCustomer", isShowCustomer)
            // searchKey is added only when non-empty, so null and "" both leave the extra absent.
            if (!TextUtils.isEmpty(searchKey)) {
                intent.putExtra("searchKey", searchKey)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val adapterDelegate = lazy { FaqAdapter() }
    private val adapter: FaqAdapter
        get() = adapterDelegate.value as FaqAdapter
    /**
     * The value is lazy, so the intent is first read in initView, once the activity has one.
     */
    private val isShowCustomerDelegate = lazy {
        intent.getBooleanExtra("isShowCustomer",
                false)
    }
    private val isShowCustomer: Boolean
        get() = isShowCustomerDelegate.value as Boolean

    override fun initView() {
        binding.topBar.setActivity(this)
        binding.topBar.rightImg.visibility = if (isShowCustomer) View.VISIBLE else View.GONE
        binding.topBar.setOnRightClickListener(onRightImgClick)
        binding.recyclerView.adapter = adapter
        adapter.isShowCustomer = isShowCustomer
        binding.viewSearch.setOnClickListener {
            // The current hint is forwarded, including any replacement set from a msg_type 8
            // message.
            FaqSearchActivity.start(this, binding.inSearch.edtSearch.hint.toString(), isShowCustomer)
        }
    }

    override fun initData() {
        // This indicator is dismissed by the first list emission below.
        loadingShow()
        viewModel.liveDataFaqList.observe(this, Observer {
            binding.recyclerView.adapter = this.adapter
            this.adapter.setNewInstance(it?.toMutableList())
            this.adapter.setEmptyView(R.layout.star_faq_empty)
            loadingDismiss()
        })
        viewModel.liveDataNavMsg.observe(this, Observer { it ->
            it?.apply {
                // msg_type 7 carries the title, msg_type 8 the search hint
                this.firstOrNull { bean -> bean.msg_type == 7 }?.msg?.let {
                    if (!TextUtils.isEmpty(it)) {
                        binding.topBar.setTitle(it)
                    }
                }
                this.firstOrNull { bean -> bean.msg_type == 8 }?.msg?.let {
                    if (!TextUtils.isEmpty(it)) {
                        binding.inSearch.edtSearch.hint = it
                    }
                }
            }
        })
        // The load is requested after both observers exist, so its results are not missed.
        viewModel.getFaqListData()
        StarChatManagement.getInstance(this)?.viewModel?.liveDataCustomerLoinStatus?.observe(this, Observer {
            // A status of 0 shows loading, and any other value, null included, dismisses it.
            if (it == 0) {
                loadingShow()
            } else {
                loadingDismiss()
            }
        })
    }

    private val onRightImgClick = object : TopBar.OnRightClickListener {
        override fun onRightClick() {
            StarCustomerManage.getInstance()?.loginCustomer("gamer")
        }

    }


}
