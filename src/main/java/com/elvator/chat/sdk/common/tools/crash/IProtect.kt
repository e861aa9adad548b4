/*
 * Contract for one crash-protection strategy installed against the Application.
 */
package com.elvator.chat.sdk.common.tools.crash

import android.app.Application

interface IProtect {
    fun protect(app: Application)
}
