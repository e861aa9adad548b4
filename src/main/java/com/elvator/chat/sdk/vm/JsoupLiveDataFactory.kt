/*
 * Creates a new MutableLiveData of Int with no initial value on each call.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData

private object JsoupLiveDataFactory : () -> MutableLiveData<Int> {

    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
