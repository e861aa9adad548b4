/*
 * Takes the result list for an automated-flow message and stores its load state and status on the
 * message's web info. When the first bean has status 2, it checks the adapter option that matches
 * the auto-submit key, writes the options back into the web content and saves the new content to
 * the database. The adapter is refreshed whenever a first bean exists.
 */
package com.elvator.chat.sdk.control

import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.adapter.chat.AutoFlowAdapter
import com.elvator.chat.sdk.bean.MsgViewBean
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message

internal class AutomateFlowMsgCallback(
    private val item: Message,
    private val autoFlowAdapter: AutoFlowAdapter,
    private val webInfoBean: WebInfoBean,
    private val recyclerView: RecyclerView
) : (List<MsgViewBean>?) -> Unit {

    override fun invoke(list: List<MsgViewBean>?) {
        // Any non-null list, even an empty one, sets loadStatus to 2, and a null list resets it to
        // null.
        item.webInfoBean.loadStatus =
            if (list != null) 2 else null
        // Only the first bean is used; an empty list has none, so nothing more is done.
        list?.firstOrNull()?.let { viewBean ->
            autoFlowAdapter.apply {
                status = viewBean.status
                item.webInfoBean.status = viewBean.status
                if (viewBean.status == 2) {
                    // mark the option that was submitted automatically and persist it
                    val choiceKey = viewBean.getAutoSubmitData()?.key
                    // indexOfFirst gives -1 when no option key equals choiceKey; then nothing is
                    // checked or saved.
                    data.indexOfFirst { it.key == choiceKey }.also {
                        if (it > -1) {
                            data[it].checked = true
                            (webInfoBean.getWebContentBean()?.data?.get(0))?.output = data
                            IMDataBase.getInstance(recyclerView.context)
                                .updateMsgContent(
                                    item.message_id,
                                    webInfoBean.getNewWebContentStr()
                                )
                        }
                    }
                }
                // Runs for any first bean, whatever its status.
                notifyDataSetChanged()
            }
        }
    }
}
