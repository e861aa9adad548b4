/*
 * Declares one callback that receives a permission request's code, the permissions asked and their
 * grant results.
 */
package com.star.sdk.picselection.listener

interface PicOnRequestPermissionsResult {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray)
}
