/*
 * Lays out a horizontal row of menu buttons, each with an optional icon loaded through GlideUtils.
 * Each button's item animation is made longer the further along it sits.
 */
package com.elvator.chat.sdk.adapter.chat

import android.animation.Animator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.databinding.StarItemCusBtnMenuBinding

class BtnMenuAdapter :
    BaseQuickAdapter<CustomerBtnMenuBean, BaseDataBindingHolder<StarItemCusBtnMenuBinding>>(
        R.layout.star_item_cus_btn_menu
    ) {

    /**
     * The 12dp margin is converted to pixels once, on first use, because the conversion needs the
     * adapter's context.
     */
    private val dp12 by lazy { return@lazy ScreenUtils.dp2px(context, 12f) }
    override fun startAnim(anim: Animator, index: Int) {
        super.startAnim(anim, index)
        // Later items animate longer: index 0 runs 800 ms and index 3 runs 3 × 200 + 800 = 1400
        // ms.
        anim.duration = (index * 200L + 800L)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<StarItemCusBtnMenuBinding>,
        item: CustomerBtnMenuBean
    ) {
        val binding = holder.dataBinding
        if (null != binding) {
            binding.model = item

            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only the first item gets a left margin, and every item gets a right one, so buttons
            // sit 12dp apart with 12dp before the first and after the last.
            lp.setMargins(
                if (holder.absoluteAdapterPosition == 0) dp12 else 0, 0, dp12, 0
            )
            binding.root.layoutParams = lp
            // A null or empty icon hides the image view; otherwise the image load starts and the
            // view becomes visible.
            binding.imgIcon.visibility =
                if (TextUtils.isEmpty(item.icon)) View.GONE else {

                    GlideUtils.imgLoad(
                        binding.imgIcon,
                        item.icon
                    )
                    View.VISIBLE
                }
        }
    }

}
