/*
 * Headless fragment that an activity or parent fragment hosts to ask for runtime permissions and
 * launch activities for a result. requestPermission asks the system only for missing permissions
 * and remembers them in applyPermission, which onRequestPermissionsResult uses to report denial or
 * success to the listener. Activity results go to the callback saved by startActivityForResult.
 */
package com.elvator.chat.sdk.common.tools.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.star.sdk.picselection.listener.PicOnActivityResult

/**
 * 动态申请权限
 */
internal class PermissionFragment : Fragment() {
    private var mActivity: Activity? = null
    private var listener: CheckRequestPermissionsListener? = null
    private val requestPermissionCode: Int = 1000
    /**
     * Replaced by each startActivityForResult call, so only the latest callback receives results.
     */
    private var onActivityResult: PicOnActivityResult? = null
    /**
     * Holds only the permissions missing at request time; reported as the granted set, or on an
     * empty result as the denied set.
     */
    private var applyPermission: Array<out String>? = null

    companion object {
        private const val fragmentTag = "permission"
        /**
         * Each call adds a new instance under the same tag without looking for an existing one.
         * commit only schedules the add, so requests made before the transaction runs return
         * early.
         */
        fun init(
            activity: AppCompatActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            val fragment = PermissionFragment()
            fragment.listener = listener
            with(activity.supportFragmentManager.beginTransaction()) {
                add(fragment, fragmentTag)
                commit()
            }
            return fragment
        }


        fun init(
            fragment: Fragment,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            val permissionFragment = PermissionFragment()
            permissionFragment.listener = listener
            with(fragment.childFragmentManager.beginTransaction()) {
                add(permissionFragment, fragmentTag)
                commit()
            }
            return permissionFragment
        }


        fun init(
            activity: FragmentActivity,
            listener: CheckRequestPermissionsListener? = null
        ): PermissionFragment {
            val fragment = PermissionFragment()
            fragment.listener = listener
            with(activity.supportFragmentManager.beginTransaction()) {
                add(fragment, fragmentTag)
                commit()
            }
            return fragment
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its listener and pending state, across configuration changes
        // instead of recreating it.
        retainInstance = true
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WCommonUtil.wLogE("Fragment 回调 onActivityResult>>>requestCode:$requestCode>>>resultCode:$resultCode\ndata:$data")
        onActivityResult?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 申请权限
     */
    fun requestPermission(permission: Array<String>, listener: CheckRequestPermissionsListener? = null) {
        if (null == mActivity || !isAdded) {
            return
        }
        this.listener = listener
        val permissionList: MutableCollection<String> = ArrayList()
        for (it in permission) {
            // isPermissionOk is true when the permission is not granted, so permissionList
            // collects only missing ones; asking for camera and storage with camera granted
            // requests storage only.
            val isPermissionOk = ContextCompat.checkSelfPermission(
                requireActivity(),
                it
            ) != PackageManager.PERMISSION_GRANTED
            if (isPermissionOk) {
                permissionList.add(it)
            }
        }
        // With nothing missing, success is reported with the whole input array and the system is
        // never asked.
        if (permissionList.isEmpty()) {
            listener?.onAllPermissionOk(permission)
            return
        }
        applyPermission = permissionList.toTypedArray()
        requestPermissions(applyPermission!!, requestPermissionCode)
    }

    /**
     * 启动页面
     */
    fun startActivityForResult(intent: Intent, requestCode: Int, onActivityResult: PicOnActivityResult?) {
        if (null == this.mActivity || !isAdded) {
            return
        }
        this.onActivityResult = onActivityResult

        try {
            // Resolves to Fragment.startActivityForResult(Intent, Int), so the result arrives in
            // onActivityResult above.
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            WCommonUtil.wLogE("启动失败 startActivityForResult：$e")
            // A launch failure, such as no activity handling the intent, is reported as resultCode
            // -100 with null data.
            onActivityResult?.onActivityResult(
                requestCode, -100, null
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WCommonUtil.wLogE("收到权限回调通知>>requestCode:$requestCode\npermissions:$permissions\ngrantResults:$grantResults")
        if (requestCode == requestPermissionCode) {
            val deniedPermissions = ArrayList<String>()
            // Assumes grantResults has the same length and order as permissions. An empty result,
            // as when the request is interrupted, counts every asked permission as denied.
            if (grantResults.isEmpty()) {
                applyPermission?.let { deniedPermissions.addAll(it) }
            } else {
                for (i in permissions.indices) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[i])
                    }
                }
            }
            WCommonUtil.wLogE("收到权限回调通知>被拒绝的有>deniedPermissions:$deniedPermissions")
            if (deniedPermissions.size > 0) {
                listener?.onPermissionDenied(deniedPermissions.toTypedArray())
            } else {
                // Success here passes applyPermission, only the permissions asked in this round,
                // unlike the early path that passes the whole input array.
                listener?.onAllPermissionOk(applyPermission)
            }
        }
    }
}
