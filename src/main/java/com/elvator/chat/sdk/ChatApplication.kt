/*
 * Holds the host Application for the SDK in a companion object. init stores it and hands it to
 * NConstant as both application and context. It then loads the client config, and curActivity
 * tracks the chat screen in front.
 */
package com.elvator.chat.sdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import com.elvator.chat.sdk.utils.ClientConfigUtils
import com.star.sdk.network.tools.NConstant

/**
 * The chat SDK's hold on the host application: [init] (from StarChatUtil.initApplication) keeps
 * the application and loads the client config (gateways, keys) from the assets.
 */
@SuppressLint("StaticFieldLeak")
class ChatApplication {
    companion object {
        /**
         * Reading INSTANT before init throws UninitializedPropertyAccessException, so check
         * applicationIsInitialized first when the call order is not certain.
         */
        lateinit var INSTANT: Application

        /** The chat screen in front, set by WBaseActivity. */
        var curActivity: Activity? = null

        fun init(application: Application) {
            INSTANT = application
            NConstant.application = application
            NConstant.context = application
            ClientConfigUtils.initConfig(application)
        }

        fun applicationIsInitialized(): Boolean = ::INSTANT.isInitialized
    }
}
