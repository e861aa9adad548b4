/*
 * Sends FAQ requests through netWorkApiOpenGateway and publishes each result to a LiveData field
 * that views observe. Each public method checks its argument, starts a coroutine with launch, runs
 * the call inside fetchRequest, then chains a success handler and a failure handler. Most failure
 * handlers write null, so observers get a null value rather than silently keeping the old one.
 * updateFaqStatus differs: it reports through liveResponseData from BaseViewModel instead of a
 * field declared here. Every LiveData field is created lazily, on first access.
 */
package com.elvator.chat.sdk.vm

import android.text.TextUtils
import com.star.sdk.network.beans.ResponseBean
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.onWithMsgFailure
import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.AiSearchBean
import com.elvator.chat.sdk.bean.AiSearchRequest
import com.elvator.chat.sdk.bean.EntryConfigMsgListBean
import com.elvator.chat.sdk.bean.FagCategoryResponseBean
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.FaqDetailsRequestBean
import com.elvator.chat.sdk.bean.FaqListRequest
import com.elvator.chat.sdk.bean.FaqOperationRequest
import com.elvator.chat.sdk.bean.FaqRequest
import com.elvator.chat.sdk.common.tools.toast

class FaqViewModel : BaseViewModel() {

    val liveDataFaqList by lazy { MutableLiveData<List<FaqBean>>() }

    val liveDataFaqDetails by lazy { MutableLiveData<List<FaqBean>>() }

    val liveDataFaqSearchList by lazy { MutableLiveData<List<FaqBean>>() }

    val liveDataFaqInfo by lazy { MutableLiveData<FaqBean>() }

    val liveDataCategory by lazy { MutableLiveData<FagCategoryResponseBean>() }

    val liveDataNavMsg by lazy { MutableLiveData<List<EntryConfigMsgListBean>>() }

    /**
     * AI搜索结果列表
     */
    val liveDataAiSearchResult by lazy { MutableLiveData<AiSearchBean>() }


    /**
     * 获取Faq 列表
     */
    fun getFaqListData() {
        launch {
            fetchRequest {
                val faqListRequest = FaqListRequest()
                netWorkApiOpenGateway.getFaqList(faqListRequest.body(true))
            }.onSuccess {
                if (it != null) {
                    // Keeps only categories whose is_have equals 1; for example, is_have values
                    // [1, 0, 1] leave two items, while [0, 0] leaves an empty list.
                    val iterms: List<FaqBean>? = it.faq_category?.filter { item -> item.is_have == 1 }
                    if (iterms.isNullOrEmpty()) {
                        // An empty filtered list is posted as null, so observers only need to
                        // handle the null case.
                        liveDataFaqList.value = null
                    } else {
                        liveDataFaqList.value = iterms
                    }
                    // Navigation messages are set whenever the response is non-null, even when no
                    // category passes the filter. They are never cleared on failure or on a null
                    // response.
                    liveDataNavMsg.value = it.msg_list
                } else {
                    liveDataFaqList.value = null
                }
            }.onWithCodeMsg { _, _ ->
                liveDataFaqList.value = null
            }
        }
    }

    /**
     * FAQ搜索
     *
     * @param keyWords String?
     */
    fun faqSearch(keyWords: String?) {
        // A null or empty keyword returns before any request, so liveDataFaqSearchList keeps
        // whatever value it had before.
        if (TextUtils.isEmpty(keyWords)) return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.faqSearch(FaqRequest(keyword = keyWords).body(true))
            }.onSuccess {
                if (it != null) {
                    liveDataFaqSearchList.value = it.iterms
                } else {
                    liveDataFaqSearchList.value = null
                }
            }.onWithMsgFailure {
                liveDataFaqSearchList.value = null
            }
        }
    }


    /**
     * 获取FAQ 详情数据
     */
    fun getFaqDetails(categoryId: Int?) {
        // A null id sends no request and leaves liveDataFaqDetails unchanged.
        if (categoryId == null) {
            return
        }
        launch {
            fetchRequest {
                netWorkApiOpenGateway.getFaqDetails(FaqDetailsRequestBean(category_id = categoryId).body(true))
            }.onSuccess {
                // A null response body also posts null, the same as a failure.
                liveDataFaqDetails.value = it?.iterms
            }.onWithCodeMsg { _, _ ->
                liveDataFaqDetails.value = null
            }
        }
    }


    /**
     * 获取FAQ 信息数据
     */
    fun getFaqInfo(faqId: Int?) {
        // A null id sends no request and leaves liveDataFaqInfo unchanged.
        if (faqId == null) {
            return
        }
        launch {
            fetchRequest {
                netWorkApiOpenGateway.getFaqInfo(FaqDetailsRequestBean(faq_id = faqId).body(true))
            }.onSuccess {
                liveDataFaqInfo.value = it?.iterms
            }.onWithMsgFailure {
                liveDataFaqInfo.value = null
            }
        }
    }


    /**
     * 根据id 获取分类列表/ 推荐列表 faq_category
     */
    fun faqCustomerCategory(categoryId: Int?) {
        // On failure this clears liveDataCategory, so its observers get null when the request
        // fails.
        if (categoryId == null) return
        launch {
            fetchRequest<FagCategoryResponseBean> {
                netWorkApiOpenGateway.faqCustomerCategory(FaqDetailsRequestBean(category_id = categoryId).body(true))
            }.onSuccess {
                liveDataCategory.value = it
            }.onWithMsgFailure {
                liveDataCategory.value = null
            }
        }
    }


    /**
     * 更新FAQ状态
     * @param faqId Int
     */
    fun updateFaqStatus(faqId: Int?, status: Int = 1) {
        // status defaults to 1 when the caller does not pass one.
        if (faqId == null) return
        launch {
            fetchRequest {
                val faqOperationRequest = FaqOperationRequest(faq_id = faqId, status = status)
                netWorkApiOpenGateway.updateFaqStatus(faqOperationRequest.body(true))
            }.onSuccess {
                // With status 3 the request is still sent, but neither success nor failure changes
                // liveResponseData or shows a toast. For example, updateFaqStatus(5, 3) sends the
                // request and publishes nothing.
                if (3 != status) {
                    liveResponseData.value = ResponseBean(isSuccess = true)
                }
            }.onWithCodeMsg { code, _ ->
                if (3 != status) {
                    liveResponseData.value = ResponseBean(isSuccess = false)
                    // Code 180516 still posts isSuccess = false, but no toast is shown for it; any
                    // other code shows its number.
                    if (180516 != code) {
                        "Error Code:$code".toast()
                    }
                }
            }
        }
    }


    /**
     *
     * AI FAQ 搜索
     * @param question String?
     */
    fun aiSearch(question: String?) {
        // A null or empty question sends no request and keeps the previous AI result.
        if (TextUtils.isEmpty(question)) return
        launch {
            fetchRequest {
                netWorkApiOpenGateway.aiSearch(AiSearchRequest(question = question).body(true))
            }.onSuccess {
                // Only the item field of the response is published; a null response posts null.
                liveDataAiSearchResult.value = it?.item
            }.onWithMsgFailure {
                liveDataAiSearchResult.value = null
            }
        }
    }

}
