/*
 * Receives PermissionFragment's outcome: every requested permission granted, or the denied ones.
 */
package com.elvator.chat.sdk.common.tools.permission

interface CheckRequestPermissionsListener {

    fun onAllPermissionOk(allPermissions: Array<out String>?)
    fun onPermissionDenied(deniedPermissions: Array<out String>)
}
