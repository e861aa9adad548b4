/*
 * Returns a new MutableLiveData for CustomerButtonList with no value set, one per call.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.CustomerButtonList

private object ButtonListLiveDataFactory : () -> MutableLiveData<CustomerButtonList> {

    override fun invoke(): MutableLiveData<CustomerButtonList> {
        return MutableLiveData()
    }
}
