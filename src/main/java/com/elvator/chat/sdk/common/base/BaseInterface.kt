/*
 * Declares the setup hooks that WBaseActivity.onCreate calls in order.
 */
package com.elvator.chat.sdk.common.base

import android.os.Bundle

interface BaseInterface {

    fun initView(savedInstanceState: Bundle? = null)

    fun initView()

    fun initData()
}
