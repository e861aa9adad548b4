/*
 * Runs Google sign-in through the Credential Manager API and sends the ID token to an account
 * operation chosen by an integer type: 1 bind, 2 unbind, 3 login, 4 verify, 8 Play Games login,
 * while 5 reuses a token already held. Callers get the shared instance, call init to build the
 * Google ID option from manifest metadata, then call login. login records the type, auth fetches
 * the credential on the main dispatcher, and handleSignInResult keeps the token and calls the
 * matching SDK method, whose outcome reaches every registered IElvaTorListener. An unconfigured
 * credential provider hands the request to ThirdGoogleOld.
 */
package com.star.union.elvator.third

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.star.union.network.ErrorCode
import com.star.union.network.ElvaTorSDK
import com.star.union.network.entity.response.AccountInfo
import com.star.union.network.listener.IElvaTorListener
import com.star.union.network.plugin.interfaces.OnBindListener
import com.star.union.network.plugin.interfaces.OnLoginListener
import com.star.union.network.plugin.interfaces.OnVerifyAccountListener
import com.star.union.network.utils.Logger
import com.star.union.network.utils.ElvaTorUtil
import kotlinx.coroutines.Dispatchers
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.CredentialManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.CustomCredential
import com.star.union.starunion.third.ThirdData

class ThirdGoogleAuth {

    /**
     * Last Google ID token. It is set by a successful credential fetch or by setAuthToken. Type 5
     * logins read it, and the login and verify success handlers pass it to shared preferences.
     */
    private var newToken: String? = null

    /**
     * User id passed to reLogin by type 5 logins. It starts null, becomes "" after a successful
     * reLogin, and takes reVerify's argument after a successful verify.
     */
    private var enterUserId: String? = null

    private var credentialManager: CredentialManager? = null
    private var googleIdOption: GetGoogleIdOption? = null
    /**
     * Activity from init. login uses it for the Play Services check, and the success callbacks use
     * it as the context for shared-preference writes.
     */
    private var mActivity: Activity? = null

    /**
     * Operation code from the latest login call. Every later callback dispatch reads it, so a
     * second login before the first result arrives changes which callbacks that result reaches. A
     * code with no branch in a dispatch notifies no listener there.
     */
    private var type:Int=0

    companion object {
        /**
         * The suppression covers the singleton, which holds an Activity through mActivity for as
         * long as the instance lives.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ThirdGoogleAuth? = null

        /**
         * 单例模式获取 Google 登录助手类对象
         * Singleton pattern for Get Google login helper class objects
         */
        @Synchronized
        fun getInstance(): ThirdGoogleAuth {
            // Creation is lazy and guarded by @Synchronized, so concurrent first calls still share
            // one instance.
            if (instance == null) {
                instance = ThirdGoogleAuth()
            }
            return instance!!
        }
    }

    /**
     * 执行 Google 登录操作
     * Perform Google login operations
     */
    private fun auth(activity: Activity) {
        val scope = CoroutineScope(Dispatchers.Main)
        // The request is built before launch, so a null googleIdOption throws here on the caller's
        // thread rather than inside the coroutine. It stays null when init has not run, Play
        // Services is missing or no client id is set.
        val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption!!).build()
        scope.launch {
            try {
                // A new CredentialManager is made for every attempt. getCredential suspends until
                // the user picks an account or the call fails, and because the scope uses
                // Dispatchers.Main, handleSignInResult and the listener calls run on the main
                // thread.
                credentialManager = CredentialManager.create(activity)
                val result: GetCredentialResponse? =
                    credentialManager?.getCredential(activity,request)
                if (result != null){
                     handleSignInResult(result)
                }else{
                    Logger.d("result为空！！！")
                }
            } catch (e: GetCredentialException) {
                e.printStackTrace()
                //监听
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                Logger.d("出现GetCredentialException：" + e.type)
                // Default failure code matches the user-cancel status used in handleSignInResult;
                // a NoCredentialException failure overrides it with 919009.
                var code: Int = 12501

                // NoCredentialException, meaning no credential could be offered, reports 919009
                // instead of the default 12501.
                if (e is NoCredentialException){
                    code=919009
                }
                if (e is GetCredentialProviderConfigurationException) {
                    //使用旧的库进行登录
                    ThirdGoogleOld.getInstance().init(activity)
                    ThirdGoogleOld.getInstance().login(type)
                    // A GetCredentialProviderConfigurationException failure hands the whole flow to ThirdGoogleOld with the same type and
                    // returns, so no failure callback is sent from this path.
                    return@launch
                }
                // Failures are dispatched by the stored type, and type 3 and type 8 both report
                // through loginFailed with the "google" channel.
                for (elvaTorListener in elvaTorListeners) {
                    when(type){
                        1->{
                            elvaTorListener!!.bindFailed(code, e.message)
                        }

                        2->{
                            elvaTorListener!!.unBindFailed(code, e.message)
                        }

                        3->{
                            elvaTorListener!!.loginFailed(code,"google", e.message)
                        }

                        4->{
                            elvaTorListener!!.verifyFailed(code, e.message)
                        }

                        8->{
                            elvaTorListener!!.loginFailed(code,"google", e.message)
                        }
                    }
                }
            }
        }
    }


    /**
     * 处理 Google 登录结果。
     * Handling Google login results.
     */
    private fun handleSignInResult(response: GetCredentialResponse) {
        // Only a CustomCredential of the Google ID token type is handled. Any other credential
        // returns without notifying a listener.
        val credential = response.credential
        if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                // The token is stored before dispatch so that the reLogin and reVerify success
                // handlers, and later type 5 logins, can read it.
                newToken = googleIdTokenCredential.idToken
                val param = googleIdTokenCredential.id

              // Bind info is recorded on ThirdData before any type branch runs, so it is set even
              // when the operation that follows fails.
              ThirdData.getInstance().setBindInfo(param,"google",param)

                // Each type picks one follow-up. A type without a branch here keeps the token and
                // bind info but notifies nobody.
                if (type==1){
                    //绑定
                    val accountInfo = ElvaTorSDK.getInstance().getAccountInfo()
                    // With no current account there is no account_id to bind, so the method
                    // returns without calling any listener.
                    if (accountInfo!=null){
                        ElvaTorSDK.getInstance().bindThird(accountInfo.account_id,"","","","",2, googleIdTokenCredential.idToken, object :
                            OnBindListener{
                            override fun onBindFailed(code: Int, error: String) {
                                val elvaTorListeners: List<IElvaTorListener?> =
                                    ElvaTorSDK.getInstance().getElvaTorListeners()
                                synchronized(elvaTorListeners) {
                                    for (elvaTorListener in elvaTorListeners) {
                                        elvaTorListener!!.bindFailed(code, error)
                                    }
                                }
                            }

                            override fun onBindSuccess(info: AccountInfo) {
                                val elvaTorListeners: List<IElvaTorListener?> =
                                    ElvaTorSDK.getInstance().getElvaTorListeners()
                                synchronized(elvaTorListeners) {
                                    for (elvaTorListener in elvaTorListeners) {
                                        elvaTorListener!!.bindSuccess(info)
                                    }
                                }
                            }
                        })
                    }
                }else if (type==3){
                    //直接登录
                    reLogin(newToken!!,"")
                } else if (type==8) {
                    //PGS 登录
                    ThirdGPG.getInstance().setThirdParam(newToken,2,"google")
                    // The token goes to ThirdGPG with the same 2 and "google" arguments used for
                    // the SDK calls here, and ThirdGPG continues the flow as type 8.
                    ThirdGPG.getInstance().login(8)
                }else if (type==4){
                    //验证账号
                    reVerify(newToken!!,"")
                }else if (type==2){
                    //解绑
                    val accountInfo = ElvaTorSDK.getInstance().getAccountInfo()
                    // As with binding, a missing current account ends the unbind silently, with no
                    // listener callback.
                    if (accountInfo!=null){
                        ElvaTorSDK.getInstance().unbindThird(accountInfo.account_id,"","","","",2,newToken,object :
                            OnBindListener{
                            override fun onBindFailed(code: Int, error: String) {
                                val elvaTorListeners: List<IElvaTorListener?> =
                                    ElvaTorSDK.getInstance().getElvaTorListeners()
                                synchronized(elvaTorListeners) {
                                    for (elvaTorListener in elvaTorListeners) {
                                        elvaTorListener!!.unBindFailed(code, error)
                                    }
                                }
                            }

                            override fun onBindSuccess(info: AccountInfo) {
                                // Remove the unbound user id from local storage.
                                if (!TextUtils.isEmpty(info.unbind_userid)) {
                                    // The unbound id is removed through the activity stored by
                                    // init, and this happens before listeners hear of the success.
                                    ElvaTorUtil.removeToSharedPreferences(
                                        mActivity,
                                        info.unbind_userid
                                    )
                                }
                                val elvaTorListeners: List<IElvaTorListener?> =
                                    ElvaTorSDK.getInstance().getElvaTorListeners()
                                synchronized(elvaTorListeners) {
                                    for (elvaTorListener in elvaTorListeners) {
                                        elvaTorListener!!.unBindSuccess(info)
                                    }
                                }
                            }

                        })
                    }
                }
            } catch (e: ApiException) {
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                // The status code chooses the branch below. 12501 goes to each type's cancel
                // callback, and any other code goes to that type's failure callback with the code
                // and message.
                val code = e.statusCode
                val error = e.message
                synchronized(elvaTorListeners) {
                    // 12501: sign-in cancelled by the user
                    if (12501 == code) {
                        for (elvaTorListener in elvaTorListeners) {
                            when(type){
                                1->{
                                    elvaTorListener!!.cancelBind()
                                }

                                3->{
                                    elvaTorListener!!.cancelLogin()
                                }

                                2->{
                                    elvaTorListener!!.cancelUnBind()
                                }

                                8->{
                                    elvaTorListener!!.cancelLogin()
                                }

                                4->{
                                    elvaTorListener!!.verifyCancel()
                                }
                            }
                        }
                    } else {
                        for (elvaTorListener in elvaTorListeners) {
                            when(type){
                                1->{
                                    elvaTorListener!!.bindFailed(code, error)
                                }

                                2->{
                                    elvaTorListener!!.unBindFailed(code, error)
                                }

                                3->{
                                    elvaTorListener!!.loginFailed(code,"google", error)
                                }

                                4->{
                                    elvaTorListener!!.verifyFailed(code, error)
                                }

                                8->{
                                    elvaTorListener!!.loginFailed(code,"google", error)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    //去游戏登录
    private fun reLogin(idToken: String,enterUserId:String?) {
        // Logs in to the game account with the ID token and passes enterUserId through. Each
        // outcome is forwarded to every listener while the listener list's lock is held.
        ElvaTorSDK.getInstance().loginByThird(idToken, enterUserId,"","","",2, "google", object : OnLoginListener {
            override fun onLoginFailed(thirdChannel: String, code: Int, err: String) {
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                synchronized(elvaTorListeners) {
                    for (elvaTorListener in elvaTorListeners) {
                        elvaTorListener!!.loginFailed(code,"google", err)
                    }
                }
            }

            override fun onLoginCancel(thirdChannel: String) {
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                synchronized(elvaTorListeners) {
                    for (elvaTorListener in elvaTorListeners) {
                        elvaTorListener!!.cancelLogin()
                    }
                }
            }

            override fun onLoginSucceed(thirdChannel: String, thirdLoginResult: AccountInfo) {
                // Inside this object, enterUserId is the parameter, not the field, so the argument
                // and the field newToken are saved. The field enterUserId is then reset to "".
                ElvaTorUtil.saveDataToSharedPreferences(
                    mActivity,
                    enterUserId,
                    newToken
                )
                this@ThirdGoogleAuth.enterUserId=""
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                synchronized(elvaTorListeners) {
                    for (elvaTorListener in elvaTorListeners) {
                        elvaTorListener!!.loginSuccess("google",thirdLoginResult)
                    }
                }
            }
        })
    }


    //去游戏验证账号
    private fun reVerify(idToken: String,enterUserId:String?) {
        // Verifies the account with the ID token, using the same 2 and "google" arguments as
        // reLogin. Failure, success and cancel each map to the matching verify callback.
        ElvaTorSDK.getInstance().verifyAccount(idToken,enterUserId,"","","",2,"google",object : OnVerifyAccountListener{
            override fun onLoginFailed(thirdChannel: String, code: Int, err: String) {
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                synchronized(elvaTorListeners) {
                    for (elvaTorListener in elvaTorListeners) {
                        elvaTorListener!!.verifyFailed(code, err)
                    }
                }
            }

            override fun onLoginSucceed(
                thirdChannel: String,
                thirdLoginResult: AccountInfo
            ) {
                ElvaTorUtil.saveDataToSharedPreferences(
                    mActivity,
                    enterUserId,
                    newToken
                )
                // Unlike reLogin, a successful verify stores the argument in the field, so a later
                // type 5 login passes this id to reLogin. Every shown caller passes "".
                this@ThirdGoogleAuth.enterUserId=enterUserId
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                synchronized(elvaTorListeners) {
                    for (elvaTorListener in elvaTorListeners) {
                        elvaTorListener!!.verifySuccess("google",thirdLoginResult)
                    }
                }
            }

            override fun onLoginCancel(thirdChannel: String) {
                val elvaTorListeners: List<IElvaTorListener?> =
                    ElvaTorSDK.getInstance().getElvaTorListeners()
                synchronized(elvaTorListeners) {
                    for (elvaTorListener in elvaTorListeners) {
                        elvaTorListener!!.verifyCancel()
                    }
                }
            }


        })
    }




    private fun isGooglePlayServicesAvailable(activity: Activity?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // The !! makes a null activity throw here. Any status other than SUCCESS, such as an
        // outdated Play Services version, counts as unavailable.
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity!!)
        return status == ConnectionResult.SUCCESS
    }


    /**
     * 初始化 Google 登录助手类的必要参数
     * 根据 MetaData 数据中的服务端认证 ID 初始化参数
     * Initialize the necessary parameters for the Google Login helper class,
     * according to the service-side authentication ID in the MetaData data.
     */
    fun init(mActivity: Activity?) {
        // The activity is stored before any check, so later calls have it even when init returns
        // early and leaves googleIdOption unset.
        this.mActivity = mActivity
        if (!isGooglePlayServicesAvailable(mActivity)) {
            Logger.d("google service is not available")
            return
        }
        // The server client id comes from application metadata. GetGoogleIdOption needs it, and
        // the ID token is issued for that client id.
        val serverClientId = ElvaTorUtil.readMetaDataFromApplication(
            mActivity,
            "com.elvator.sdk.google_APP_ID"
        )
        if (TextUtils.isEmpty(serverClientId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值")
            return
        }
        // The option offers every Google account on the device, not only those that signed in
        // before, and auto-select is off so the user always chooses. Calling init again rebuilds
        // the option.
        googleIdOption =
            GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false).setServerClientId(serverClientId!!)
                .setAutoSelectEnabled(false)
                .build()
    }

    /**
     * This overload uses the activity stored by init for the credential request.
     */
    fun login(type:Int){
        login(mActivity,type)
    }

    /**
     * Supplies a token obtained elsewhere, which a type 5 login then uses without showing the
     * account picker.
     */
    fun setAuthToken(newToken: String?) {
        this.newToken = newToken
    }

    /**
     * 执行 Google 登录操作
     * Perform Google login operations
     */
    fun login(activity: Activity?,type: Int) {
        // The type is stored first, so the Play Services failure path and every asynchronous
        // callback dispatch on it.
        this.type=type
        // The check uses the activity stored by init, not the argument, so a null stored activity
        // makes it throw. Type 5 has no branch here, so in that case it gets no callback.
        if (!isGooglePlayServicesAvailable(mActivity)) {
            //监听
            val elvaTorListeners: List<IElvaTorListener?> =
                ElvaTorSDK.getInstance().getElvaTorListeners()
            synchronized(elvaTorListeners) {
                for (elvaTorListener in elvaTorListeners) {
                    // Each type is told through the callback matching its request.
                    when(type){
                        4->{
                            elvaTorListener!!.verifyFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                            )
                        }

                        1->{
                            elvaTorListener!!.bindFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                            )
                        }

                        2->{
                            elvaTorListener!!.unBindFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                              ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                            )
                        }

                        3->{
                            elvaTorListener!!.loginFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                "google",ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                            )
                        }
                        8->{
                            elvaTorListener!!.loginFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                "google",ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                            )
                        }

                    }
                }
            }
            return
        }

        // Type 5 never opens the account picker. With PGS support it hands the current token to
        // ThirdGPG as type 8; otherwise it logs in with the held token and enterUserId, and it
        // does nothing when no token is held.
        if (type==5){
            if (ElvaTorSDK.getInstance().isSupportPgs()){
                //PGS登录流程
                ThirdGPG.getInstance().setThirdParam(newToken,2,"google")
                ThirdGPG.getInstance().login(8)
            }else{
                newToken?.let {
                    reLogin(newToken!!,enterUserId)
                }
            }
        }

        // Only these types open the account picker. A null activity, or any other type, returns
        // with no callback.
        if (type==1||type==2||type==3||type==4||type==8){
            if (activity != null){
                auth(activity)
            }

        }
    }


}
