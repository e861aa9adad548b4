/*
 * Carries a mutable chart id and menu info, both nullable and null by default.
 */
package com.elvator.chat.sdk.bean

data class ExpandInfoBean(
    var chart_id: String? = null,
    var menu_info: CustomerBtnMenuBean? = null,
)
