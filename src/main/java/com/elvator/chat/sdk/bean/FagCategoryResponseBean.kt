package com.elvator.chat.sdk.bean

/**
 * 说明： 常见问题分类集合
 *
 */
data class FagCategoryResponseBean constructor(
    val category_iterms: List<FaqBean>? = null,
    val faq_iterms: List<FaqBean>? = null,
    val category_name: String? = null,
)
