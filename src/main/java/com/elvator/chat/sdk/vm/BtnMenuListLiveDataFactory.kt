/*
 * Produces a new MutableLiveData holding a list of CustomerBtnMenuBean on every invocation, with
 * no initial value.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean

private object BtnMenuListLiveDataFactory : () -> MutableLiveData<List<CustomerBtnMenuBean>> {

    override fun invoke(): MutableLiveData<List<CustomerBtnMenuBean>> {
        return MutableLiveData()
    }
}
