/*
 * Shows either one FAQ or a list of FAQs, from intent extras written by start(). initData picks
 * the source: a FAQ id loads that FAQ through the view model, given children show at once, and a
 * category id loads its list. The view model's LiveData then call showFaq or showList, which
 * switch between the answer views and the list. Like and dislike send a status for faqId and, on
 * success, swap the buttons for the thank-you text.
 */
package com.elvator.chat.sdk.activity.faq

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.adapter.faq.FaqAdapter
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.TopBar
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBinding
import com.elvator.chat.sdk.vm.FaqViewModel

/**
 * One FAQ (its question and answer, with like/dislike) or, given only a category, the FAQs of
 * that category. The answer is HTML and is shown in the web view.
 */
class FaqDetailsActivity : WBaseActivity<StarActFaqDetailsBinding, FaqViewModel>() {

    companion object {
        /**
         * @param categoryId the category to list when no FAQ is named
         * @param faqId the FAQ to show; [dataId], [templateId] and [customerQuestionId] name one
         *   too (from chat cards and entries)
         * @param type what [faqId] names: 1 a FAQ, 2 a card's data, 3 a customer question; FaqAdapter passes a
         *   row's is_faq, so 1 without [faqId] means [categoryId] holds a question's id
         * @param showCustomer whether the title bar offers the customer service
         * @param children the category's sub-entries, shown as the list when given
         */
        fun start(
            context: Context? = null,
            categoryId: Int? = null,
            faqId: Int? = null,
            type: Int? = null,
            title: String? = null,
            entryType: Int? = 0,
            showCustomer: Boolean = false,
            children: ArrayList<FaqBean>? = null,
            faqType: Int? = null,
            fromType: Int? = null,
            templateId: Int? = null,
            dataId: Int? = null,
            from: Int? = null,
            customerQuestionId: Int? = null,
        ) {
            // Falls back to the screen in front, then to the application; a non-activity context
            // needs NEW_TASK below.
            val ctx = context ?: ChatApplication.curActivity ?: ChatApplication.INSTANT
            val intent = Intent(ctx, FaqDetailsActivity::class.java)
            categoryId?.let { intent.putExtra("categoryId", it) }
            (faqId ?: dataId ?: templateId ?: customerQuestionId)?.let { intent.putExtra("faqId", it) }
            // type and entryType always go in, as 0 when null; categoryId and faqId go in only
            // when given, because the receiving side tests whether they are present.
            intent.putExtra("type", type ?: 0)
            intent.putExtra("title", title)
            intent.putExtra("entryType", entryType ?: 0)
            intent.putExtra("isShowCustomer", showCustomer)
            faqType?.let { intent.putExtra("faqType", it) }
            (fromType ?: from)?.let { intent.putExtra("fromType", it) }
            children?.let { intent.putParcelableArrayListExtra("children", it) }
            if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }
    }

    private val adapter by lazy { FaqAdapter() }
    /**
     * An explicit faqId extra wins. Otherwise type 1 reads categoryId as the FAQ's id, so type 1
     * with categoryId 12 shows FAQ 12; any other case gives null.
     */
    private val faqId: Int? by lazy {
        if (intent.hasExtra("faqId")) intent.getIntExtra("faqId", 0)
        else if (intent.getIntExtra("type", 0) == 1) categoryId else null
    }
    private val categoryId: Int? by lazy {
        // Null when no category extra was sent, so the getIntExtra default of 0 is not taken for a
        // real category.
        if (intent.hasExtra("categoryId")) intent.getIntExtra("categoryId", 0) else null
    }
    private val isShowCustomer by lazy { intent.getBooleanExtra("isShowCustomer", false) }

    override fun initView() {
        binding.topBar.setActivity(this)
        binding.topBar.setTitle(intent.getStringExtra("title"))
        binding.topBar.rightImg.visibility = if (isShowCustomer) View.VISIBLE else View.GONE
        binding.topBar.setOnRightClickListener(object : TopBar.OnRightClickListener {
            override fun onRightClick() {
                // Nothing happens when getInstance returns null.
                StarCustomerManage.getInstance()?.loginCustomer("gamer")
            }
        })
        adapter.isShowCustomer = isShowCustomer
        binding.recyclerView.adapter = adapter
        // 1 = helpful, 0 = not helpful (FaqOperationRequest.status)
        binding.imgLike1.setOnClickListener { viewModel.updateFaqStatus(faqId, 1) }
        binding.imgLike0.setOnClickListener { viewModel.updateFaqStatus(faqId, 0) }
        // The thank-you text stays hidden until a status update succeeds.
        binding.tvThankFeedback.visibility = View.GONE
    }

    override fun initData() {
        viewModel.liveDataFaqInfo.observe(this, Observer { showFaq(it) })
        viewModel.liveDataFaqDetails.observe(this, Observer { showList(it) })
        viewModel.liveDataCategory.observe(this, Observer {
            // A category name from the server replaces the title from the intent; an empty one
            // keeps the intent's title.
            if (!TextUtils.isEmpty(it?.category_name)) binding.topBar.setTitle(it?.category_name)
            // Lists category_iterms when not null, otherwise faq_iterms.
            showList(it?.category_iterms ?: it?.faq_iterms)
        })
        viewModel.liveResponseData.observe(this, Observer {
            if (it?.isSuccess == true) {
                // The like and dislike block is replaced by the thank-you text, so the buttons
                // cannot be pressed again on this screen.
                binding.layoutDefault.visibility = View.GONE
                binding.tvThankFeedback.visibility = View.VISIBLE
            }
        })
        @Suppress("DEPRECATION")
        val children = intent.getParcelableArrayListExtra<FaqBean>("children")
        // Priority is a FAQ id, then non-empty children, then a category id; with none of them
        // nothing loads and the screen stays empty.
        when {
            faqId != null -> {
                // showFaq and showList close this spinner when the LiveData answers.
                loadingShow()
                viewModel.getFaqInfo(faqId)
            }
            !children.isNullOrEmpty() -> showList(children)
            categoryId != null -> {
                loadingShow()
                // A non-zero entryType loads the category through the customer-category request; 0
                // loads it through the FAQ details request.
                if (intent.getIntExtra("entryType", 0) != 0) viewModel.faqCustomerCategory(categoryId)
                else viewModel.getFaqDetails(categoryId)
            }
        }
    }

    private fun showFaq(faq: FaqBean?) {
        loadingDismiss()
        binding.model = faq
        binding.recyclerView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        // A null FAQ also hides the like/dislike block, since there is nothing to rate.
        binding.layoutDefault.visibility = if (faq == null) View.GONE else View.VISIBLE
        // answer is preferred, and content is used when answer is null.
        val answer = faq?.answer ?: faq?.content
        // Plain text goes to the TextView: "Restart the game." has no image addresses and no '<'.
        // "<p>Hi</p>" or any answer holding an image address goes to the web view. So does a null
        // answer, which loads as an empty page.
        if (answer != null && WCommonUtil.getImageUrlsFromHtml(answer).isNullOrEmpty() && !answer.contains("<")) {
            binding.layoutWeb.visibility = View.GONE
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = answer
        } else {
            binding.tvContent.visibility = View.GONE
            binding.layoutWeb.visibility = View.VISIBLE
            binding.webView.loadDataWithBaseURL(null, answer ?: "", "text/html", "utf-8", null)
        }
    }

    private fun showList(list: List<FaqBean>?) {
        // Closes the spinner from the loading requests and hides all single-FAQ views, including
        // the feedback block.
        loadingDismiss()
        binding.scrollView.visibility = View.GONE
        binding.layoutWeb.visibility = View.GONE
        binding.layoutDefault.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        adapter.setList(list)
    }
}
