/*
 * Reports a permission request's outcome: all granted, or the denied ones.
 */
package com.star.sdk.picselection.permission

interface CheckRequestPermissionsListener {


    fun onAllPermissionOk(allPermissions: Array<String>?)


    fun onPermissionDenied(deniedPermissions: Array<String>?)

}
