/*
 * Shows the options of an automatic-flow message as radio-style buttons and submits a tapped
 * option through the view model. On a 20000 result, the tapped option becomes the only checked
 * one, status becomes 2, and the output list is written back into webInfoBean and saved under
 * msgId in IMDataBase. convert reads checked, status and allowRepeat to choose each button's
 * enabled state and colours. These fields must therefore be set before notifyDataSetChanged
 * redraws the list.
 */
package com.elvator.chat.sdk.adapter.chat

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.WebContentDataOutput
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarItemAutoFlowBinding
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 自动流程
 */
class AutoFlowAdapter(
    private val chatViewModel: ChatViewModel?,
    private val msgId: String,
    private var webInfoBean: WebInfoBean,
    var status: Int? = null,
    private var allowRepeat:Int?=null
) : BaseQuickAdapter<WebContentDataOutput, BaseDataBindingHolder<StarItemAutoFlowBinding>>(R.layout.star_item_auto_flow) {

    private fun submitData(webContentDataOutput: WebContentDataOutput){
        chatViewModel?.submitMsgView(msgId, "{\"node_id\":\"${webContentDataOutput.value}\",\"key\":\"${webContentDataOutput.key}\"}",
            {
                when (it) {
                    20000 -> {
                        // Only one option stays checked. The previously checked one, if any, is
                        // cleared before the new one is marked.
                        val selIndex = data.indexOfFirst { model -> model.checked }
                        if (selIndex >= 0) {
                            data[selIndex].checked = false
                        }
                        webContentDataOutput.checked = true
                        status = 2
                        webInfoBean.status = status
                        val webContentBean = webInfoBean.getWebContentBean()
                        // Replaces the first data entry's output with this adapter's list so the
                        // saved content keeps the new checked flags. The assignment is skipped
                        // when the content bean or its data is null.
                        webContentBean?.data?.get(0)?.output = data
                        IMDataBase.getInstance(context).updateMsgContent(msgId,webInfoBean.getNewWebContentStr())
                        notifyDataSetChanged()
                    }
                    // On 180450 status still moves to 2, but the tapped option is unchecked,
                    // nothing is saved, and a string resource is shown as a toast.
                    180450-> {
                        status = 2
                        webInfoBean.status = status
                        webContentDataOutput.checked=false
                        notifyDataSetChanged()

                        R.string.star_customerFinishedNotSbmit.toast(context)
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<StarItemAutoFlowBinding>, item: WebContentDataOutput) {
        val binding = holder.dataBinding
        if (null != binding) {
            binding.model=item
            val rbAutoFlowTitle = binding.rbAutoFlowTitle
            rbAutoFlowTitle.setOnClickListener {
                // Submits only when the click leaves the button checked.
                if (rbAutoFlowTitle.isChecked) {
                    submitData(item)
                }
            }
            if (item.checked) {
                // A checked option stays tappable only when allowRepeat is 1.
                rbAutoFlowTitle.isEnabled = allowRepeat == 1
                rbAutoFlowTitle.setTextColor(ContextCompat.getColor(rbAutoFlowTitle.context, R.color.star_217DFF))
                rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_217dff_eef5ff_4dp)
            } else if(status==1) {
                rbAutoFlowTitle.isEnabled = true
                rbAutoFlowTitle.setTextColor(ContextCompat.getColor(rbAutoFlowTitle.context, R.color.black))
                rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_e4e7ed_white_4dp)
            } else{
                if (allowRepeat == 1){
                    rbAutoFlowTitle.isEnabled = true
                    rbAutoFlowTitle.setTextColor(ContextCompat.getColor(rbAutoFlowTitle.context, R.color.black))
                    rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_e4e7ed_white_4dp)
                }else{
                    rbAutoFlowTitle.isEnabled = false
                    rbAutoFlowTitle.setTextColor(ContextCompat.getColor(rbAutoFlowTitle.context, R.color.star_606266))
                    rbAutoFlowTitle.setBackgroundResource(R.drawable.star_bord_e4e7ed_f7f8fa_4dp)
                }
            }
            binding.imgCornerMark.visibility= if(item.checked){
                // The corner mark is shown only on the checked option and is mirrored horizontally
                // in right-to-left layouts.
                binding.imgCornerMark.scaleX=if(MConstant.isRTL) -1f else 1f
                View.VISIBLE }else View.GONE
        }
    }

}
