/*
 * Contract for one crash-protection strategy applied to the application.
 */
package com.star.sdk.data.utils.crash

import android.app.Application

interface IProtect {
    fun protect(app: Application)
}
