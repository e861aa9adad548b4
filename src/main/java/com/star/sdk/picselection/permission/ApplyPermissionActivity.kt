/*
 * Runs one picture selection (camera or photo picker) inside a short-lived activity that relays
 * its results to the caller. The caller first stores a PictureSelection with setPictureSelection,
 * then calls start with a type. onCreate copies that selection's callbacks into this activity and
 * opens the camera for type 0 or the picker for type 1. System activity results and permission
 * results are forwarded to the copied callbacks. A success or failure from the selection reaches
 * the caller's listener and then finishes this activity. If no selection was stored, onCreate does
 * nothing and the activity stays open.
 */
package com.star.sdk.picselection.permission

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnActivityResult
import com.star.sdk.picselection.listener.PicOnRequestPermissionsResult
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.star.sdk.picselection.tools.WCommonUtil

class ApplyPermissionActivity : AppCompatActivity() {

    private var onActivityResult: PicOnActivityResult? = null
    private var onRequestPermissionsResult: PicOnRequestPermissionsResult? = null
    private var listener: PicOnResultCallbackListener? = null

    /**
     * Read once from the launch intent; -1 when the extra is missing, which matches neither branch
     * in onCreate, so nothing is opened.
     */
    private val typeDelegate = lazy {
        intent.getIntExtra("type", -1)
    }

    private fun getType() = typeDelegate.value


    /**
     * Wraps the caller's listener so this activity finishes after either outcome, whether or not a
     * caller listener exists.
     */
    private val onResultCallbackListener = object : PicOnResultCallbackListener {
        override fun onResult(bean: LocalMediaBean?) {
            WCommonUtil.wLog("图片选择成功的回调：$bean")
            listener?.onResult(bean)
            finish()
        }

        override fun onFailure(errorCode: Int, msg: String?) {
            WCommonUtil.wLog("图片选择失败的回调：${errorCode}")
            listener?.onFailure(errorCode, msg)
            finish()
        }

    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WCommonUtil.wLog("收到图片选择的回调requestCode：$requestCode>>resultCode:$resultCode>>>data:$data")
        onActivityResult?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pictureSelection?.apply {
            setAct(this@ApplyPermissionActivity)
            // Must be set before openCamera/openPhoto, because the wrapper above forwards to this
            // field.
            this@ApplyPermissionActivity.listener = this.picOnResultCallbackListener
            isActivityOpen = false
            this@ApplyPermissionActivity.onActivityResult = this.onActivityResult
            this@ApplyPermissionActivity.onRequestPermissionsResult = this.onRequestPermissionsResult
            if (getType() == 0) {
                openCamera(onResultCallbackListener)
            } else if (getType() == 1) {
                openPhoto(this@ApplyPermissionActivity, onResultCallbackListener)
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WCommonUtil.wLog("收到权限申请的回调：$requestCode")
        // Copies the permissions into an Array<String?> to match the listener's parameter type.
        onRequestPermissionsResult?.onRequestPermissionsResult(
            requestCode,
            arrayOf<String?>(*permissions),
            grantResults
        )
    }


    companion object {
        /**
         * Static holder bridging the caller and the new activity instance; it is never cleared
         * here.
         */
        @SuppressLint("StaticFieldLeak")
        private var pictureSelection: PictureSelection? = null

        fun setPictureSelection(pic: PictureSelection) {
            pictureSelection = pic
        }

        fun start(context: Context?, type: Int) {
            val intent = Intent(context, ApplyPermissionActivity::class.java)
            // Needed because start may receive a non-activity context, which cannot launch an
            // activity without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("type", type)
            context?.startActivity(intent)
        }
    }
}
