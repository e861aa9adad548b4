package com.elvator.chat.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.activity.faq.FaqListActivity
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.GameInfoBean
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.SdkInitCallbackListener
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import com.star.union.network.utils.Logger
import com.elvator.chat.sdk.utils.AdvertisingIdClientUtils
import com.elvator.chat.sdk.utils.ClientConfigUtils
import com.star.union.network.utils.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 *@desc: 客服SDK 对外提供接口
 */
class StarCustomerManage {

    private var isInit = false

    private var chatManagement: StarChatManagement? = null
    val gameInfoBean: GameInfoBean by lazy { GameInfoBean() }

    fun setAvatar(headBase64: String? = null) {
        gameInfoBean.headBase64 = headBase64
    }

    /**
     * 设置deviceId
     */
    fun setDeviceId(deviceId: String) {
        WCommonUtil.wLog("设置的deviceId:$deviceId", isShowLog = true)
        MConstant.DEVICE_ID = deviceId
        // The deviceId is already stored above, so this check only logs. The value still applies
        // to a later initConfig.
        if (!(ChatApplication.applicationIsInitialized() && isInit)) {
            WCommonUtil.wLogE("请先完成客服初始化", isShowLog = true)
            return
        }
    }

    /**
     * 设置FB token
     */
    fun setFireBaseToken(fireBaseToken: String?) {
        MConstant.FIREBASE_TOKEN = fireBaseToken
        chatManagement?.viewModel?.reportFireBaseInfo(activity)
    }

    /**
     * 获取 ad_id
     */
    fun getGoogleAdId(): String? {
        return MConstant.AD_ID
    }

    /**
     * The advertising id is fetched only if ChatApplication already exists. An instance created
     * before init skips this.
     */
    init {
        if (ChatApplication.applicationIsInitialized()) {
            AdvertisingIdClientUtils.getAdId(ChatApplication.INSTANT)
        }
    }

    /**
     * 更新用户信息
     * @param languageCode 语言代码 传此参数则优先使用，不传则使用默认语言代码
     * @param sdkAccountId SDK账号Id
     * @param cpAccountId CP账号Id
     * @param playerId 玩家唯一标识
     * @param serviceId 服务器id
     * @param nickName 昵称
     * @param headBase64 头像 base64编码
     */
    @Throws(
        IOException::class, NoSuchAlgorithmException::class
    )
    fun updateUserInfo(
        languageCode: String? = null,
        sdkAccountId: String? = null,
        cpAccountId: String? = null,
        playerId: String? = null,
        serviceId: String? = null,
        nickName: String? = null,
        headBase64: String? = null
    ) {
        WCommonUtil.wLog("客服SDK-updateUserInfo-languageCode：$languageCode\nsdkAccountId:$sdkAccountId\ncpAccountId:$cpAccountId\nplayerId:$playerId\nserviceId:$serviceId\nnickName:$nickName\nheadBase64:$headBase64")
        // Player data and the local bean are updated even before init, so values set early are
        // used once init completes. Only the reports below need init.
        MConstant.PLAYER_ID = playerId
        //先更新本地
        gameInfoBean.sdkAccountId = sdkAccountId
        gameInfoBean.cpAccountId = cpAccountId
        gameInfoBean.playerId = playerId
        gameInfoBean.serviceId = serviceId
        gameInfoBean.nickName = nickName
        gameInfoBean.headBase64 = headBase64
        updateLanguageCode(languageCode)
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化---updateUserInfo", isShowLog = true)
            return
        }
        //重新上报FB消息
        chatManagement?.viewModel?.reportFireBaseInfo(activity)
        //上报设备信息
        if (chatManagement != null) {
            chatManagement?.uploadDeviceInfo()
        }
    }

    /**
     * Assigned only in initConfig. Any method that reads it before initConfig has run throws
     * UninitializedPropertyAccessException, including updateLanguageCode when the locale is
     * unresolved.
     */
    private lateinit var activity: Activity

    /**
     * 直接打开会话页面
     * @param context 页面跳转上下文，不传则使用初始化时的 activity
     */
    fun jumpCustomerPage(context: Activity? = null) {
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化", isShowLog = true)
            toast(R.string.star_pleaseInitFirse)
            return
        }
        // Starting the chat Activity must run on the main thread. A null context falls back to the
        // Activity stored at init.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                val finalContext: Activity = context ?: activity
                //动态获取客户端显示名称
                val channelName: String =
                    WCommonUtil.getAppName(finalContext) ?: finalContext.getString(R.string.star_sessionService)
                NewChatActivity.start(finalContext, channelName)
            }
        }
    }

    /**
     * 打开会话表单（H5页面）
     */
    fun jumpForm(url: String?) {
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化---jumpForm", isShowLog = true)
            return
        }
        //需要重新登记时，先登记后打开对应链接
        if (chatManagement != null && chatManagement!!.isResetLogin()) {
            loginCustomer {
                if (it != null)
                    PublicWebActivity.start(activity, url)
            }
        } else PublicWebActivity.start(activity, url)
    }

    /**
     * FAQ 页面
     */
    fun openFAQ() {
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化", isShowLog = true)
            toast(R.string.star_pleaseInitFirse)
            return
        }
        FaqListActivity.start(activity)
    }

    /**
     * 客服入口--交给SDK自检登录
     */
    fun loginCustomer(message: String? = null) {
        jumpCustomerPage()
    }

    /**
     * 登录回调
     * type 为 1 时只查询未读消息，否则登录会话
     */
    private fun loginCustomer(
        type: Int = 0,
        gameNo: String? = null,
        function: ((CusResult?) -> Unit)
    ) {
        val requestBean = gameInfoBean.getLoginRqBean(activity, gameNo)
        // Any type other than 1 performs a full session login and reports through function.
        when (type) {
            1 -> {
                chatManagement?.queryUnreadMessageNumber(requestBean)
            }
            else -> {
                chatManagement?.loginSession(requestBean, function)
            }
        }
    }

    fun jumpToEntry(entryCode: String? = null) {
        WCommonUtil.wLog("entryCode:$entryCode")
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化---jumpToEntry", isShowLog = true)
            return
        }
        // Fills in the language code on demand when updateUserInfo was never called before this
        // entry.
        if (TextUtils.isEmpty(MConstant.LANGUAGE_CODE)) updateLanguageCode()
        chatManagement?.jumpToEntry(entryCode)
    }

    /**
     * 设置是否开启日志
     */
    fun setDebug(show: Boolean) {
        MConstant.isShowLog = show
        NConstant.isDeBug = show
        Logger.setDebug(show)
    }

    /**
     * @desc 查询未读消息
     */
    fun queryUnreadMessageNumber(queryUnreadMessageListener: QueryUnreadMessageListener) {
        // The listener is registered before the init check. chatManagement is assigned only in
        // initConfig, so before that this call does nothing.
        chatManagement?.queryUnreadMessageListener = queryUnreadMessageListener
        if (!isInit) {
            WCommonUtil.wLogE("请先完成初始化----queryUnreadMessageNumber", isShowLog = true)
            return
        }
        // Type 1 makes loginCustomer only query the unread count. The result comes through the
        // registered listener, so the callback is empty.
        loginCustomer(1, LOGIN_TYPE_GAME) {}
    }

    /**
     * 老版本初始化接口
     */
    fun initConfig(
        activity: Activity,
        environmentType: Int,
        publicKey: String,
        signKey: String,
        listener: SdkInitCallbackListener? = null
    ) {
        WCommonUtil.wLog("（$isInit）触发老版本API-initConfig--environmentType：$environmentType\npublicKey:$publicKey\nsignKey:***")
        // The older signature ignores environmentType and the keys it is given. It reads the keys
        // from the assets config file instead.
        if (!isInit) {
            initConfig(activity, listener)
        } else {
            WCommonUtil.wLog("老版本API-重复初始化客服SDK")
            listener?.sdkInitCallback(20000, "初始化成功")
        }
    }

    /**
     * @desc 初始化，请先在main-assets中添加配置信息（starrycloud-client-config.json）
     */
    fun initConfig(activity: Activity, listener: SdkInitCallbackListener? = null) {
        // The keys come from the assets config file; a missing key is passed on empty, which the
        // next initConfig answers with -1.
        if (ClientConfigUtils.isInitClientSuccess()) {
            val appConfig = ClientConfigUtils.appConfig
            initConfig(
                activity,
                appConfig.sign_pub_key ?: "",
                appConfig.sign_key ?: "",
                listener
            )
        } else {
            listener?.sdkInitCallback(-99, "请先在assets中添加starrycloud-client-config.json")
        }
    }

    /**
     * @desc 使用 publicKey 与 signKey 初始化
     */
    fun initConfig(
        activity: Activity,
        publicKey: String,
        signKey: String,
        listener: SdkInitCallbackListener? = null
    ) {
        // The activity is stored before the repeat-init check, so calling initConfig again swaps
        // the Activity used by later jumps even though init itself is skipped.
        this.activity = activity
        WCommonUtil.wLog("设置环境publicKey:$publicKey\nsignKey:***")
        if (isInit) {
            WCommonUtil.wLog("重复初始化客服SDK")
            listener?.sdkInitCallback(20000, "初始化成功")
            return
        }
        ChatApplication.init(activity.application)
        // ChatApplication is initialized above before this check, so it is set up even when the
        // keys are rejected.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signKey)) {
            WCommonUtil.wLogE("初始化失败,所有参数都必传不能为空", isShowLog = true)
            listener?.sdkInitCallback(-1, "初始化失败,所有参数都必传不能为空")
            return
        }
        // A deviceId passed to setDeviceId before init is kept. The device's own id is used only
        // when none was set.
        if (TextUtils.isEmpty(MConstant.DEVICE_ID)) {
            MConstant.DEVICE_ID = DeviceUtils.getDeviceId(activity)
        }
        // Only the PEM header and footer markers are removed. Any line breaks inside the key body
        // are left as they are.
        NConstant.PUBLIC_KEY = if (publicKey.contains("-----BEGIN PUBLIC KEY-----")) {
            publicKey.replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
        } else publicKey
        NConstant.SIGN_KEY = signKey
        StarChatUtil.getInstance().setContext(activity.applicationContext)
        chatManagement = StarChatManagement.getInstance(activity)
        chatManagement?.viewModel?.init(packageName = activity.packageName) {
            code: Int?, msg: String? ->
            WCommonUtil.wLog("初始化结果code:$code>>>msg:$msg", isShowLog = true)
            // isInit becomes true only when the init callback reports code 20000. Until that
            // callback fires, every entry point guarded by isInit returns early, even right after
            // initConfig returns.
            isInit = code != null && 20000 == code
            listener?.sdkInitCallback(code, msg)
        }
    }

    private fun updateLanguageCode(languageCode: String? = null) {
        val locale = LanguageUtil.getLocale(languageCode)
        // If languageCode does not resolve to a locale, the code bundled in the string resources
        // is used instead of the caller's value.
        val code = if (locale == null) activity.getString(R.string.star_languageCode) else languageCode
        MConstant.LANGUAGE_CODE = code
        if (ChatApplication.applicationIsInitialized())
            LanguageUtil.changeLanguage(ChatApplication.INSTANT, locale)
    }

    /**
     * 不做资源释放，只关闭使用中的页面
     */
    fun onDestroy() {
        chatManagement?.onDestroy()
    }

    companion object {
        const val LOGIN_TYPE_GUEST = "guest" //游客
        const val LOGIN_TYPE_GAME = "gamer" //游戏

        @SuppressLint("StaticFieldLeak")
        private var instance: StarCustomerManage? = null

        /**
         * Lazy singleton guarded by the class monitor, so concurrent first calls get the same
         * instance.
         */
        @Synchronized
        fun getInstance(): StarCustomerManage? {
            if (instance == null) instance = StarCustomerManage()
            return instance
        }
    }
}
