/*
 * A headless fragment that requests runtime permissions and launches activities for results on
 * behalf of its host. init adds it to an activity or a parent fragment. requestPermission asks
 * only for permissions not yet granted, and onRequestPermissionsResult sorts the answer into a
 * CheckRequestPermissionsListener call. applyPermission, requestPermissionCode and listener are
 * set per request and read back when the result arrives. Calls made before the fragment is
 * attached return without doing anything.
 */
package com.star.sdk.picselection.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.star.sdk.picselection.listener.PicOnActivityResult
import com.star.sdk.picselection.tools.WCommonUtil.wLog

class PermissionFragment : Fragment() {

    private var applyPermission: Array<String>? = null
    private var listener: CheckRequestPermissionsListener? = null
    private var mActivity: Activity? = null
    /**
     * Default 1000. Each requestPermission call overwrites it, and permission results carrying any
     * other code are ignored.
     */
    private var requestPermissionCode = 1000

    private var onActivityResult:PicOnActivityResult?=null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wLog("Fragment 回调 onActivityResult>>>requestCode:$requestCode>>>resultCode:$resultCode\ndata:$data")
        this.onActivityResult?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its listener and pending request state, across configuration
        // changes.
        retainInstance = true
    }


    override fun onDetach() {
        super.onDetach()
        // Cleared so that requestPermission and startActivityForResult return early once detached.
        mActivity = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        wLog("收到权限回调通知>>requestCode:$requestCode\npermissions:$permissions\ngrantResults:$grantResults")
        if (requestCode == requestPermissionCode) {
            val deniedPermissionList = ArrayList<String>()
            // Pairs each permission with the grant result at the same index. For example, [CAMERA,
            // READ_MEDIA_IMAGES] with [granted, denied] yields [READ_MEDIA_IMAGES].
            permissions.forEachIndexed { key, value ->
                if (PackageManager.PERMISSION_GRANTED != grantResults[key]) {
                    deniedPermissionList.add(value)
                    wLog("${permissions[key]}----Fragment 权限被拒绝")
                }
            }


            // An empty denied list counts as all granted; a cancelled dialog with no entries counts
            // as denied for every requested permission.
            if (grantResults.isEmpty()) {
                listener?.onPermissionDenied(applyPermission ?: arrayOf())
            } else if (deniedPermissionList.size == 0) {
                // Reports applyPermission, which holds only the permissions that were missing
                // before the request, not the caller's full array.
                listener?.onAllPermissionOk(applyPermission)
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    listener?.onPermissionDenied(deniedPermissionList.toTypedArray())
                } else {
                    //适配android 14  被拒绝的权限可能包含 android.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    if (requestCode == 2012) {
                        val b =
                            deniedPermissionList.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                        if (b) {
                            listener?.onPermissionDenied(deniedPermissionList.toTypedArray())
                        } else {
                            listener?.onAllPermissionOk(applyPermission)
                        }
                    } else {
                        listener?.onPermissionDenied(deniedPermissionList.toTypedArray())
                    }
                }
            }
        }
    }


    /**
     * The default code is taken from the field's current value, so it repeats whatever code was
     * used last.
     */
    fun requestPermission(
        permission: Array<String>,
        requestPermissionCode: Int = this.requestPermissionCode,
        listener: CheckRequestPermissionsListener? = null
    ) {
        mActivity ?: return
        if (!isAdded) return
        // Overwritten on every call, including with null by default, which drops a listener passed
        // to init.
        this.listener = listener
        this.requestPermissionCode = requestPermissionCode
        val deniedPermissionList = ArrayList<String>()
        permission.forEach {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                deniedPermissionList.add(it)
            }
        }
        if (deniedPermissionList.isNotEmpty()) {  //申请尚未授予的权限
            val denied = deniedPermissionList.toTypedArray()
            // Remembered so the result callback can report exactly what was asked for.
            applyPermission = denied
            requestPermissions(denied, this.requestPermissionCode)
        } else {
            // No system dialog is shown here; the caller's full array is reported and
            // applyPermission is left unchanged.
            listener?.onAllPermissionOk(permission)
        }


    }

    /**
     * Returns silently when not attached, and wraps any launch failure in a new Exception. The
     * stored callback receives every later activity result, whatever its request code.
     */
    @Throws(Exception::class)
    fun startActivityForResult(intent: Intent, requestCode: Int, onActivityResult: PicOnActivityResult?) {
        mActivity ?: return
        if (!isAdded) return
        this.onActivityResult = onActivityResult
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            wLog("启动失败 startActivityForResult：$e")
            throw  Exception(e)
        }
    }

    companion object {
        /**
         * Shared by all three init overloads. Each call adds a new instance under this tag without
         * looking up an existing one.
         */
        private const val fragmentTag = "permission"
        fun init(
            activity: AppCompatActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {

            val permissionFragment = PermissionFragment()
            permissionFragment.listener = listener
            // commit() is asynchronous, so the returned fragment is not yet attached. A
            // requestPermission call made right away would return without doing anything.
            activity.supportFragmentManager.beginTransaction()
                .add(permissionFragment, fragmentTag).commit()
            return permissionFragment
        }


        fun init(
            fragment: FragmentActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {

            val permissionFragment = PermissionFragment()
            permissionFragment.listener = listener
            fragment.supportFragmentManager.beginTransaction()
                .add(permissionFragment, fragmentTag).commit()
            return permissionFragment
        }


        fun init(
            fragment: Fragment,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {

            val permissionFragment = PermissionFragment()
            permissionFragment.listener = listener
            // Uses the child manager, so this fragment's lifecycle follows the parent fragment
            // rather than the activity.
            fragment.childFragmentManager.beginTransaction()
                .add(permissionFragment, fragmentTag).commit()
            return permissionFragment
        }
    }
}
