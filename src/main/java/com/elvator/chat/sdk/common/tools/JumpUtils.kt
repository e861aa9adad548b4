/*
 * Routes navigation requests from numeric jump codes, configured entries and link strings to a
 * browser intent, an in-app web page, FAQ screens, the customer-service page or a form. jump(Int,
 * String) is the core switch; jumpHyperlink either unwraps a URL-encoded JSON payload into it or
 * treats the string as a web URL, and jump(EntryConfigBean) maps an entry's type onto the same
 * screens with extra display flags. jumpToEntry looks an entry code up in the cached
 * entryConfigList and, on a miss, fetches the list through ChatViewModel, replaces the cache and
 * searches again.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.ExceptionUtils
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.bean.EntryConfigBean
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil.isInt
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLogE
import com.elvator.chat.sdk.vm.ChatViewModel
import org.json.JSONException
import org.json.JSONObject

object JumpUtils {

    //自定义入口列表
    var entryConfigList: EntryConfigResponseBean?=null

    /**
     * Created on first use, so a ChatViewModel exists only once an entry lookup has missed the
     * cache.
     */
    private val viewModel by lazy { ChatViewModel() }

    /**
     * 跳转页面
     * @param jumpDataType 跳转类型 -1 外部浏览器打开 0 跳转url 1 跳转常见问题列表 2 通过知识库id跳转常见问题详情 3 通过分类id跳转常见问题详情
     *  4 人工客服（转接入口使用）
     * @param jumpDataValue    说明 jumpDataType不为1、4时有效，当jumpDataType为-1、0时为url,
     *  为2时为常见问题库id或含categoryId、id的json,为3时为分类id
     */
    fun jump(jumpDataType: Int?=0, jumpDataValue: String?=null) {
        // Any exception from JSON parsing, number conversion or starting an activity is logged
        // with its stack trace instead of reaching the caller.
        try {
            when (jumpDataType) {
                -1 -> {
                        if (!TextUtils.isEmpty(jumpDataValue)) {
                            val it = Intent("android.intent.action.VIEW")
                            // Trimming keeps surrounding spaces out of the parsed URI.
                            var tmpStr: String?=jumpDataValue?.trim()
                            it.data = Uri.parse(tmpStr )
                            // The activity is started from the application context, which has no
                            // task of its own, so FLAG_ACTIVITY_NEW_TASK is required.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            ChatApplication.INSTANT.startActivity(it)
                        }
                    "跳转外部浏览器 webUrl:${jumpDataValue}".wLog(isShowLog = true)
                }

                0 -> {
                        if (!TextUtils.isEmpty(jumpDataValue)) {
                            PublicWebActivity.start(url = jumpDataValue)
                        }
                    }

                1 -> {
                        FaqListActivity.start()
                    }

                2 -> {
                        if (!TextUtils.isEmpty(jumpDataValue)) {
                            // A value starting with "{" is read as JSON, and a missing or
                            // non-numeric categoryId or id falls back to 0; e.g. {"id":12} opens
                            // FAQ 12 with category 0. The return exits jump entirely, so the
                            // numeric branch below is not tried.
                            if (jumpDataValue!!.startsWith("{")) {
                                val jsonObject = JSONObject(jumpDataValue)
                                val categoryId = jsonObject.optInt("categoryId", 0)
                                val aid = jsonObject.optInt("id", 0)
                                FaqDetailsActivity.start(categoryId = categoryId,faqId = aid,type = 1)
                                return
                            }
                        }
                        if (!TextUtils.isEmpty(jumpDataValue)) {
                            // Otherwise only a value that isInt accepts, e.g. "42", opens FAQ
                            // detail 42; any other value does nothing.
                            if (jumpDataValue!!.isInt()) {
                                val aid = jumpDataValue.toInt()
                                FaqDetailsActivity.start(faqId = aid,type = 1)

                            }
                        }
                    }

                3 -> {
                        if (!TextUtils.isEmpty(jumpDataValue)) {
                            if (jumpDataValue!!.isInt()) {
                                FaqDetailsActivity.start(categoryId = jumpDataValue.toInt())
                            }
                        }
                    }
                // If getInstance() returns null, nothing opens.
                4 -> {
                        //跳转客服页面
                        StarCustomerManage.getInstance()?.jumpCustomerPage()
                    }
                else -> {

                }
            }
        } catch (e: Exception) {
            "执行jump方法异常（jumpDataType:$jumpDataType\njumpDataValue:$jumpDataValue\n异常信息：${
                ExceptionUtils.getStackTraceString(
                    e
                )
            }".wLogE()
        }
    }

    private fun jumpForm(webUrl: String?){
        StarCustomerManage.getInstance()?.jumpForm(webUrl)
    }

    /**
     * Unlike jump(Int, String), this overload has no try/catch, so exceptions reach the caller;
     * types outside 0 to 5 are ignored.
     */
    fun jump(entryConfigBean: EntryConfigBean){
        when(entryConfigBean.type){
            0->{
                jumpHyperlink(entryConfigBean.url)
            }
            1->{
                // show_customer must equal exactly 1 to turn the customer option on; 0, null or
                // any other value turns it off.
                FaqListActivity.start(isShowCustomer = entryConfigBean.show_customer==1)
            }
            2->{
                FaqDetailsActivity.start(faqId = entryConfigBean.data_id,type = 1,entryType = entryConfigBean.type,showCustomer = entryConfigBean.show_customer==1)
            }
            3->{
                // A null data_id becomes category 0 here, whereas the type 2 branch passes data_id
                // on unchanged.
                FaqDetailsActivity.start(categoryId = entryConfigBean.data_id ?: 0,entryType = entryConfigBean.type,showCustomer = entryConfigBean.show_customer==1)

            }
            4 -> {
                //跳转客服页面
                StarCustomerManage.getInstance()?.jumpCustomerPage()
            }
            5 -> {
                //跳转表单
                jumpForm("${entryConfigBean.url}&source=entry")
            }
        }

    }

    /**
     * A link containing "jumpDataType" is URL-decoded and parsed as a JSON object, and a missing
     * jumpDataType defaults to -1, so a payload holding only jumpDataValue opens that value in the
     * external browser. Text that is not a valid JSON object throws JSONException, which is
     * caught, so nothing opens. Links without the marker open in the in-app web page as type 0.
     */
    fun jumpHyperlink(webUrl: String?){
        if (webUrl?.contains("jumpDataType") == true) {
            try {
                val tmpStr = Uri.decode(webUrl)
                val jsonObject = JSONObject(tmpStr)
                val jumpDataType = jsonObject.optInt("jumpDataType",-1)
                val jumpDataValue = jsonObject.optString("jumpDataValue")
                "获取到的调整地址：${tmpStr}".wLog()
                jump(jumpDataType,jumpDataValue)
            } catch (e: JSONException) {

            }

        }else{
            jump(0,webUrl)
        }
    }

    /**
     * 跳转自定义入口
     */
    fun jumpToEntry(entryCode: String?){
        ("自定义入口跳转entryCode："+entryCode+"》》》itemsSize:"+ entryConfigList?.items?.size).wLog()
        // An empty or null code shows the not-found toast only when the application is
        // initialised, because the message is read through its instance, and then stops.
        if (TextUtils.isEmpty(entryCode)) {
            if (ChatApplication.applicationIsInitialized())
                ChatApplication.INSTANT.getString(R.string.star_canFindTheEntrance,entryCode).toast()
            return
        }
        if (entryCode!= null) {
            // Cache hit: the first item with a matching entry_code is opened and the method
            // returns without fetching.
            entryConfigList?.items?.firstOrNull{
                it.entry_code == entryCode
            }?.apply {
                jump(this)
                return
            }

            // On a miss the config is fetched; a null result leaves the cache unchanged and shows
            // nothing, while a non-null result replaces the cache even when the code is still
            // absent, and in that case the not-found toast is shown.
            viewModel.customEntryConfig {
                if (it !=null){
                    entryConfigList = it
                    it.items?.firstOrNull{
                        it.entry_code == entryCode
                    }?.apply {
                        jump(this)
                        // return@customEntryConfig leaves only the callback lambda, which skips
                        // the not-found toast below.
                        return@customEntryConfig
                    }
                    if (ChatApplication.applicationIsInitialized())
                        ChatApplication.INSTANT.getString(R.string.star_canFindTheEntrance,entryCode).toast()

                }
            }

        }
    }


}
