/*
 * Records network type and SIM operator, defaulting to MConstant values read at construction.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class NetworkInfoBean(val env: String? = MConstant.networkType, val service: String? = MConstant.simOperator)
