/*
 * Wraps a suspend gateway call so callers get one NetResult instead of exceptions, and then read
 * it through chained handlers. fetchRequest may show a dialog, runs the call, logs any code other
 * than 20000, and dismisses the dialog in finally. Each handler returns the same result so they
 * chain, and only onSuccess runs on code 20000.
 */
package com.star.sdk.network.net

import android.app.Activity
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.tools.NConstant
import com.star.sdk.network.view.LoadingDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The gateways' success code. */
const val SUCCESS_CODE = 20000

/**
 * What one gateway call gave: the response (null when the call itself failed) and the failure.
 * Its handlers chain: `fetchRequest {…}.onSuccess {…}.onFailure {…}`.
 */
class NetResult<T>(val response: BaseResponse<T>?, val error: Throwable? = null) {
    /**
     * A null response, meaning the call threw, counts as failure, as does any code other than
     * 20000.
     */
    val isSuccess: Boolean get() = response?.code == SUCCESS_CODE
    val data: T? get() = response?.data
    /** The server's code, or -1 when no response came. */
    val code: Int get() = response?.code ?: -1
    /**
     * Prefers msg, then message, then the exception's message; it is null when all three are
     * absent.
     */
    val msg: String? get() = response?.msg ?: response?.message ?: error?.message
}

/**
 * Runs one gateway call with [ApiClient]; network errors are caught and become a failed result.
 * With [showLoading] a loading dialog is shown over the current activity while it runs.
 */
suspend fun <T> fetchRequest(
    showLoading: Boolean = false,
    fetch: suspend (ApiClient) -> BaseResponse<T>
): NetResult<T> {
    // NConstant.cActivity is read at call time; a null or finishing activity means no dialog.
    val dialog = if (showLoading) showLoadingDialog(NConstant.cActivity) else null
    return try {
        val response = fetch(ApiClient)
        if (response.code != SUCCESS_CODE) "请求失败 code:${response.code} msg:${response.msg ?: response.message}".okLogE()
        NetResult(response)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        "请求异常：$e".okLogE(isError = true)
        NetResult(null, e)
    } finally {
        // Runs on success, on failure and on cancellation alike.
        dialog?.loadingDismiss()
    }
}

private suspend fun showLoadingDialog(activity: Activity?): LoadingDialog? {
    if (activity == null || activity.isFinishing) return null
    return try {
        // The dialog is built and shown on Dispatchers.Main because views need the main thread. If
        // showing fails, the error is only logged and the call runs without a dialog.
        withContext(Dispatchers.Main) { LoadingDialog(activity).apply { loadingShow() } }
    } catch (e: Exception) {
        "loading弹窗异常：$e".okLogE()
        null
    }
}

/** Runs [block] with the data when the code is 20000. */
fun <T> NetResult<T>.onSuccess(block: (T?) -> Unit): NetResult<T> {
    if (isSuccess) block(data)
    return this
}

/** Runs [block] when the call failed or the code is not 20000, with whatever data came. */
fun <T> NetResult<T>.onFailure(block: (T?) -> Unit): NetResult<T> {
    // data can be non-null here. For example, a response with code 40001 still passes its data,
    // while a call that threw passes null.
    if (!isSuccess) block(data)
    return this
}

/** Runs [block] with the code (-1 when no response came) and message on failure. */
fun <T> NetResult<T>.onWithCodeMsg(block: (Int, String?) -> Unit): NetResult<T> {
    if (!isSuccess) block(code, msg)
    return this
}

/** Runs [block] on failure, for callers that need neither code nor message. */
@JvmName("onWithCodeMsgNoArgs")
fun <T> NetResult<T>.onWithCodeMsg(block: () -> Unit): NetResult<T> {
    if (!isSuccess) block()
    return this
}

/** Runs [block] with the message on failure. */
fun <T> NetResult<T>.onWithMsgFailure(block: (String?) -> Unit): NetResult<T> {
    if (!isSuccess) block(msg)
    return this
}
