/*
 * Base activity that builds its view binding and view model by reflection from its own type
 * arguments, then runs the setup hooks. onCreate registers the activity as current, sets the
 * layout, initializes the application and view model, then calls initView(Bundle), initView(),
 * initData and observe in that order. The language is applied when the context is attached and
 * again on configuration changes.
 */
package com.elvator.chat.sdk.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.star.sdk.network.tools.NConstant
import com.star.sdk.network.view.LoadingDialog
import androidx.viewbinding.ViewBinding
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.activity.BaseActivity
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.language.LanguageUtil
import java.lang.reflect.ParameterizedType

abstract class WBaseActivity<VB : ViewBinding,VM: ViewModel> : BaseActivity(),BaseInterface {

    lateinit var binding: VB
    lateinit var viewModel:VM

    var page: Int = 0

    private val className: String
        get() = this.javaClass.simpleName

    // Views
    private val loading: LoadingDialog by lazy { LoadingDialog(this) }


    // 子类可以重写这个值，设置是否固定屏幕方向
    var isPortrait: Boolean = true

    // 使用反射创建ViewBinding;ViewBinding 类必须是 ViewBinding 的子类并且有名为 inflate 的静态方法
    private val bindings: VB by lazy {
        // Index 0 is VB only when the runtime class directly extends WBaseActivity with concrete
        // type arguments; otherwise the cast or lookup can fail.
        val type = javaClass.genericSuperclass as ParameterizedType
        val clazz = type.actualTypeArguments[0] as Class<VB>
        // Generated bindings expose a static inflate(LayoutInflater), so it is invoked with a null
        // receiver.
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        method.invoke(null, layoutInflater) as VB
    }


    //使用反射创建ViewModel;VM 类必须是 ViewModel 的子类
    private fun initViewModel() {
        val type = javaClass.genericSuperclass as ParameterizedType
        // ViewModelProvider(this) scopes the instance to this activity, so it survives
        // configuration changes.
        val clazz = type.actualTypeArguments[1] as Class<VM>
        val viewModel = ViewModelProvider(this).get(clazz)
        this.viewModel = viewModel
    }

    override fun attachBaseContext(newBase: Context?) {
        //绑定context 设置语种
        super.attachBaseContext(if (newBase != null) LanguageUtil.getAttachBaseContext(newBase,MConstant.LANGUAGE_CODE) else null)
    }

    /**
     * The factory always builds a new instance, unscoped to this activity.
     */
    fun <T : ViewModel> createViewModel(claaz: Class<T>): T {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
        return factory.create(claaz)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //动态设置app是否随着手机横竖屏转体
        if (isPortrait) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    fun loadingDismiss(){
        loading.loadingDismiss()
    }

    fun loadingShow(){
        loading.loadingShow()
    }

    open fun observe(){

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LanguageUtil.changeLanguage(this,MConstant.LANGUAGE_CODE)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NConstant.cActivity = this
        ChatApplication.curActivity = this
        // Reading bindings runs the lazy inflation; it must come before setContentView and
        // initView.
        binding = bindings
        setContentView(binding.root)

        ChatApplication.init(this.application)

        // Created before the hooks, since they may read the lateinit viewModel.
        initViewModel()

        initView(savedInstanceState)
        initView()
        initData()

        observe()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the loading dialog from staying open after the activity leaves the foreground.
        loadingDismiss()
    }

    override fun onResume() {
        super.onResume()
        // Another activity may have replaced the current-activity references meanwhile.
        ChatApplication.curActivity = this
        NConstant.cActivity = this
    }
}
