/*
 * Supplies a new MutableLiveData for ProjectConfigItem, with no value set, each time it is
 * invoked.
 */
package com.elvator.chat.sdk.vm

import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.bean.ProjectConfigItem

private object AppConfigLiveDataFactory : () -> MutableLiveData<ProjectConfigItem> {

    override fun invoke(): MutableLiveData<ProjectConfigItem> {
        return MutableLiveData()
    }
}
