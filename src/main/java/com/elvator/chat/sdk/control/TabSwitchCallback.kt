/*
 * Handles a tab switch in a message's content list. It loads the chosen tab's items into the
 * shared dataList ref and records the tab index on listBean. It then stores listBean back on the
 * message, hands the items to the adapter and scrolls the list.
 */
package com.elvator.chat.sdk.control

import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.adapter.chat.MsgListAdapterV2
import com.elvator.chat.sdk.bean.ContentListBean
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message
import kotlin.jvm.internal.Ref

internal class TabSwitchCallback(
    private val dataList: Ref.ObjectRef<MutableList<ContentListItemBean>?>,
    private val contentListBean: ContentListBean,
    private val listBean: ContentListBean,
    private val item: Message,
    private val adapter: MsgListAdapterV2,
    private val recyclerView: RecyclerView
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        WCommonUtil.wLog("猜你想问-切换tab4---position:$position")
        // A null table_list or null items leaves dataList null.
        dataList.element = contentListBean.table_list?.get(position)?.items
        listBean.checkedTabIndex = position
        item.contentBaseBean.data = listBean
        adapter.setNewInstance(dataList.element)
        recyclerView.smoothScrollToPosition(position)
    }

}
