/*
 * Returns true only when the loaded config's customer_read_ack is 1, and false when there is no
 * config.
 */
package com.elvator.chat.sdk.control

import com.elvator.chat.sdk.common.tools.MConstant

internal object ShowReadStatusProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return MConstant.appConfigBean?.customer_read_ack == 1
    }

}
