/*
 * Creates a new MutableLiveData of Int on each call, without an initial value.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData

private object CustomerLoginStatusLiveDataFactory : () -> MutableLiveData<Int> {

    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }
}
