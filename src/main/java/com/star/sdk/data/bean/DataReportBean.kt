/*
 * Report payload; uid defaults to a new UniqueIdGenerator value per instance.
 */
package com.star.sdk.data.bean

import com.star.sdk.data.utils.UniqueIdGenerator

data class DataReportBean(
    val data: String? = null,
    val uid: String = UniqueIdGenerator.getUUID(),
    val clickRnk:Long? = null,
)
