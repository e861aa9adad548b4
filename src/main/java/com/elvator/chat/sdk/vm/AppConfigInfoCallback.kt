/*
 * Handles the project config response by saving its settings in MConstant and posting the item to
 * the view model.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.bean.ProjectConfigResponseBean
import com.elvator.chat.sdk.common.tools.MConstant

internal class AppConfigInfoCallback(
    private val viewModel: ChatViewModel,
) : (ProjectConfigResponseBean?) -> Unit {
    override fun invoke(bean: ProjectConfigResponseBean?) {
        val configBean = bean?.item
        if (configBean != null) {
            MConstant.appConfigBean = configBean.media_config
            // Only a value of exactly 1 turns on recall messages; any other value turns them off.
            MConstant.showRecallMessage = configBean.show_recall_message == 1
        }
        viewModel.liveDataAppConfig.postValue(bean?.item)
    }
}
