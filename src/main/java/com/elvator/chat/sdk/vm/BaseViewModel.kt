/*
 * A base view model. Its getters build API services on every access, so they always follow the
 * current NConstant base URLs. Subclasses clear rqMap, fill it and send it as a body. Plain
 * results are posted to liveResponseData, and coroutines start through launch on viewModelScope.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvator.chat.sdk.network.ChatWorkApi
import com.elvator.chat.sdk.network.OpenGatewayWorkApi
import com.star.sdk.network.beans.ResponseBean
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.tools.NConstant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What the chat's view models share: the two gateways' APIs (at the bases the client config set),
 * one request map reused for map bodies, a LiveData for plain results, and [launch] on the view
 * model's scope.
 */
open class BaseViewModel : ViewModel() {

    /** The IM gateway ({im}api/...). */
    val netWorkApi: ChatWorkApi
        get() = ApiClient.create(ChatWorkApi::class.java, NConstant.BASE_URL)

    /** The open gateway ({open}customer/..., cst/...). */
    val netWorkApiOpenGateway: OpenGatewayWorkApi
        get() = ApiClient.create(OpenGatewayWorkApi::class.java, NConstant.OPEN_GATEWAY_BASE_URL)

    /** Request fields for map bodies; callers clear it before filling it. */
    val rqMap: HashMap<String, Any?> = HashMap()

    /**
     * Created only when first read.
     */
    val liveResponseData: MutableLiveData<ResponseBean> by lazy { MutableLiveData() }

    /**
     * Jobs run on viewModelScope and are cancelled when the view model is cleared.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
