/*
 * Runs one image or video pick from the camera or the gallery for a host screen, then reports
 * either a filled LocalMediaBean or a failure code to the stored PicOnResultCallbackListener. The
 * public openCamera and openPhoto calls do one of three things: hand this instance to
 * ApplyPermissionActivity, ask PermissionFragment for permissions, or launch directly. A granted
 * permission leads to captureImage or a gallery pick. Activity results come back to
 * onActivityResult, which sends picks through copyToPrivateStorage and sends camera or crop
 * results to disposeImg. disposeImg fills mediaBean and may start cropImage, whose result comes
 * back into disposeImg under the crop request code. State shared between these steps is held in
 * mediaBean, the camera Uri and path, the crop Uri and path, and the companion's pictureBuild,
 * which must be set by a pictureBuild factory before a gallery launch or any result handling reads
 * it.
 */
package com.star.sdk.picselection.pic

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnActivityResult
import com.star.sdk.picselection.listener.PicOnRequestPermissionsResult
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.permission.ApplyPermissionActivity
import com.star.sdk.picselection.permission.CheckRequestPermissionsListener
import com.star.sdk.picselection.permission.PermissionFragment
import com.star.sdk.picselection.tools.PictureUtils
import com.star.sdk.picselection.tools.ThreadPoolManager
import com.star.sdk.picselection.tools.WCommonUtil
import com.elvator.chat.sdk.ExceptionUtils
import com.elvator.chat.sdk.PhotoPickerContract
import com.elvator.chat.sdk.PickRequestBuilder
import com.elvator.chat.sdk.R
import java.io.File
import java.io.IOException

/**
 * context and activity are inherited properties. Each constructor sets them, and every launch,
 * dialog and result step reads them.
 */
class PictureSelection : BasePictureSelect {

    /**
     * Replaced on every openCamera or openPhoto call, so only the most recent request's callback
     * receives later results.
     */
    private var listener: PicOnResultCallbackListener? = null

    /**
     * Created fresh by openCamera and by pickFromGallery(activity). disposeImg fills it only when
     * it is non-null, but still passes it, possibly null, to onResult.
     */
    private var mediaBean: LocalMediaBean? = null

    /**
     * Null only after the plain Activity constructor. When set, launches go through it with
     * onActivityResult as the callback. Otherwise they use activity.startActivityForResult, and
     * the host must forward results through the public onActivityResult.
     */
    private var permissionFragment: PermissionFragment? = null
    /**
     * Output Uri given to the camera app as EXTRA_OUTPUT. It is read back when
     * REQUEST_CAMERA_IMAGE succeeds, because the result intent's data is not used.
     */
    private var mUri: Uri? = null
    /**
     * Absolute path of the capture file. disposeImg uses it as the original path for camera
     * results.
     */
    private var photoPath: String? = null
    /**
     * Set by createCropUri before the crop intent is sent. It is read when REQUEST_CROP_IMAGE
     * returns OK.
     */
    private var cropUri: Uri? = null
    /**
     * Path that disposeImg reports for crop results. On Android 11 and later it is the path stored
     * in the MediaStore row, not a file this class writes.
     */
    private var cropPath: String? = null

    val picOnResultCallbackListener: PicOnResultCallbackListener?
        get() = listener

    /**
     * True only through the plain Activity constructor. openCamera and openPhoto(activity,
     * listener) then hand the whole flow to ApplyPermissionActivity.
     */
    var isActivityOpen: Boolean = false

    /**
     * No PermissionFragment is created here, so results must be forwarded by the host through
     * onActivityResult.
     */
    constructor(activity: Activity) : super() {
        context = activity
        isActivityOpen = true
        this.activity = activity
    }

    /**
     * Kotlin picks this overload for AppCompatActivity arguments because it is more specific than
     * the FragmentActivity one. isActivityOpen stays false.
     */
    constructor(activity: AppCompatActivity) : super() {
        context = activity
        this.activity = activity
        permissionFragment = PermissionFragment.init(activity)
    }

    constructor(fragment: Fragment) : super() {
        // The fragment's context and activity are read once, so the fragment should be attached
        // when this is constructed. Later context!! calls depend on it.
        context = fragment.context
        activity = fragment.activity
        permissionFragment = PermissionFragment.init(fragment)
    }

    constructor(fragment: FragmentActivity) : super() {
        context = fragment
        activity = fragment
        permissionFragment = PermissionFragment.init(fragment)
    }

    /**
     * Swaps the host without touching permissionFragment or isActivityOpen, so launches still go
     * through the fragment created by the constructor.
     */
    fun setAct(activity: Activity) {
        context = activity
        this.activity = activity
    }

    /**
     * 打开相机
     */
    fun openCamera(listener: PicOnResultCallbackListener?) {
        // The listener is stored before branching, so ApplyPermissionActivity, which receives this
        // instance, reports through the same callback.
        this.listener = listener
        if (isActivityOpen) {
            ApplyPermissionActivity.setPictureSelection(this)
            // CAMERA_PERMISSION_CODE - 2011 is 0, the same type value that createDialog maps to
            // the camera message.
            ApplyPermissionActivity.start(context, CAMERA_PERMISSION_CODE - 2011)
            return
        }
        // A PermissionFragment that is not yet attached cannot start requests. The call is retried
        // once after 500 ms on the current thread's looper, and the retry skips the isAdded check.
        // On a thread without a looper nothing is launched and no callback fires.
        if (permissionFragment != null) {
            if (!permissionFragment!!.isAdded) {
                val looper = Looper.myLooper()
                if (looper != null) {
                    val handler = Handler(looper)
                    handler.postDelayed({ this.openCamera() }, 500)
                }
                return
            }
        }
        openCamera()
    }

    /**
     * 打开相册
     */
    fun openPhoto(listener: PicOnResultCallbackListener?) {
        this.listener = listener
        // When the system photo picker is available, this hands off to ApplyPermissionActivity
        // with album type 1 (2012 - 2011), whatever constructor was used. Otherwise it calls the
        // overload with a null activity, which never uses the photo picker.
        if (context != null) {
            if (PhotoPickerContract.PhotoPickerSupport.isAvailable(context!!)) {
                ApplyPermissionActivity.setPictureSelection(this)
                ApplyPermissionActivity.start(context, ALBUM_PERMISSION_CODE - 2011)
                return
            }
        }
        openPhoto(null, listener)
    }

    /**
     * 打开相册
     */
    fun openPhoto(activity: AppCompatActivity? = null, listener: PicOnResultCallbackListener?) {
        // Passing an AppCompatActivity lets pickFromGallery try PhotoPickerContract first. With
        // null, it goes straight to the intent-based gallery.
        this.listener = listener
        if (isActivityOpen) {
            ApplyPermissionActivity.setPictureSelection(this)
            ApplyPermissionActivity.start(context, ALBUM_PERMISSION_CODE - 2011)
            return
        }
        if (permissionFragment != null) {
            if (!permissionFragment!!.isAdded) {
                val looper = Looper.myLooper()
                if (looper != null) {
                    val handler = Handler(looper)
                    // Same 500 ms deferred retry as in openCamera, waiting for the
                    // PermissionFragment to attach.
                    handler.postDelayed({ pickFromGallery(activity) }, 500)
                }
                return
            }
        }
        pickFromGallery(activity)
    }

    /**
     * 拍照
     */
    fun captureImage() {
        // The failure code is -1 both for a missing camera and for any launch exception below.
        if (!hasCamera()) {
            listener?.onFailure(-1, "该设备不支持相机功能")
            return
        }
        try {
            // The app-specific external directory needs no storage permission. Each capture gets a
            // new file named by the current milliseconds, for example IMG_1700000000000.jpg.
            val imageDir = File(context?.getExternalFilesDir(null), "images")
            if (!imageDir.exists()) {
                imageDir.mkdirs()
            }
            val imageFile = File(imageDir, "IMG_" + System.currentTimeMillis() + ".jpg")
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(
                    context!!,
                    context?.packageName + ".fileprovider",
                    imageFile
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                mUri = Uri.fromFile(imageFile)
            }
            // Saved because disposeImg takes camera results from photoPath and mUri rather than
            // from the returned intent.
            photoPath = imageFile.absolutePath
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
            if (permissionFragment != null) {
                permissionFragment!!.startActivityForResult(
                    intent,
                    REQUEST_CAMERA_IMAGE,
                    onActivityResult
                )
            } else {
                activity?.startActivityForResult(intent, REQUEST_CAMERA_IMAGE)
            }
        } catch (e: Exception) {
            WCommonUtil.wLog("相机启动异常：$e")
            listener?.onFailure(-1, "相机启动异常：$e")
        }
    }

    /**
     * Each attempt starts a new mediaBean. Without a fragment, captureImage runs only when the
     * base requestPermission returns false. With a fragment, a grant captures and a denial shows
     * dialog type 0.
     */
    private fun openCamera() {
        mediaBean = LocalMediaBean()
        val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
        if (permissionFragment == null) {
            val hasPermission = requestPermission(cameraPermissions, CAMERA_PERMISSION_CODE)
            WCommonUtil.wLog("是否支持相机相关权限：$hasPermission")
            if (!hasPermission) {
                captureImage()
            }
        } else {
            permissionFragment!!.requestPermission(cameraPermissions, CAMERA_PERMISSION_CODE,
                object : CheckRequestPermissionsListener {
                    override fun onAllPermissionOk(permissions: Array<String>?) {
                        captureImage()
                    }

                    override fun onPermissionDenied(permissions: Array<String>?) {
                        WCommonUtil.wLog("权限被拒绝：$permissions")
                        createDialog(CAMERA_PERMISSION_CODE - 2011)
                    }
                }
            )
        }
    }

    private fun pathToUri(path: String): Uri {
        val file = File(path)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context!!, context?.packageName + ".fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
    }

    private fun getMediaFileName(uri: Uri): String? {
        try {
            val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
            val context = this.context ?: return null
            val resolver = context.contentResolver ?: return null
            resolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace(); return null
        }
        return null
    }

    /**
     * Reached from onRequestPermissionsResult once access is granted. Below Android 11 with an
     * album app it uses ACTION_PICK. Otherwise it uses ACTION_OPEN_DOCUMENT with
     * CATEGORY_OPENABLE, which needs no storage permission.
     */
    private fun pickFromGallery() {
        try {
            val photoPicker =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && hasAlbumApp()) {
                    Intent(Intent.ACTION_PICK)
                } else {
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
                }
            // The single type comes from pictureBuild.mimeType, and EXTRA_MIME_TYPES narrows the
            // accepted types. pictureBuild must already be initialised or this throws and is
            // reported as -1.
            photoPicker.type = getMimetype(pictureBuild.mimeType)
            photoPicker.putExtra(Intent.EXTRA_MIME_TYPES, getMimetypes(pictureBuild.mimeType))
            val pickIntent =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) getChooserIntent(photoPicker) else photoPicker

            if (permissionFragment != null) {
                permissionFragment!!.startActivityForResult(
                    pickIntent,
                    REQUEST_PICK_IMAGE,
                    onActivityResult
                )
            } else {
                activity?.startActivityForResult(pickIntent, REQUEST_PICK_IMAGE)
            }
        } catch (e: Exception) {
            WCommonUtil.wLog("相册启动异常：$e"); listener?.onFailure(-1, "相册启动异常")
        }
    }

    private fun pickFromGallery(activity: AppCompatActivity?) {
        try {
            // A new mediaBean is created here, before any picker path, so results from either
            // route fill a clean bean.
            mediaBean = LocalMediaBean()

            // The photo picker result is delivered by the registry callback, not by
            // onActivityResult, so that branch returns right after launching.
            if (activity != null && PhotoPickerContract.PhotoPickerSupport.isAvailable(activity)) {
                openPhotoPicker(activity)
                return
            }

            val photoIntent = Intent(Intent.ACTION_PICK)
            photoIntent.setType(getMimetype(pictureBuild.mimeType))
            photoIntent.putExtra(Intent.EXTRA_MIME_TYPES, getMimetypes(pictureBuild.mimeType))
            // If neither album package is installed, getChooserIntent returns photoIntent itself,
            // so openAlbumIntent and photoIntent are then the same object.
            val openAlbumIntent = getChooserIntent(photoIntent)
            var pickIntent: Intent = openAlbumIntent
            // && binds tighter than ||. The document picker is used when nothing resolves the
            // chooser on Android 11 or later, or whenever hasAlbumApp is false on any version. For
            // example, API 29 without an album app uses the document picker.
            if (openAlbumIntent.resolveActivity(context!!.packageManager) == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !hasAlbumApp()) {
                // Android 11，无相册应用情况，使用文档选择器
                WCommonUtil.wLog("使用文件选择器选取图片")
                // Changing photoIntent does not alter the per-package copies inside a chooser.
                // Pointing pickIntent at photoIntent drops the chooser.
                photoIntent.action = Intent.ACTION_OPEN_DOCUMENT
                photoIntent.addCategory(Intent.CATEGORY_OPENABLE)
                pickIntent = photoIntent
            }

            if (permissionFragment != null) {
                permissionFragment!!.startActivityForResult(
                    pickIntent,
                    REQUEST_PICK_IMAGE,
                    onActivityResult
                )
            } else {
                // This uses the class's activity property, not the possibly null parameter.
                this.activity!!.startActivityForResult(pickIntent, REQUEST_PICK_IMAGE)
            }
        } catch (e: Exception) {
            // Any exception thrown while building or launching the pick is logged with its stack
            // trace and reported as -1.
            WCommonUtil.wLog("相册启动异常：" + ExceptionUtils.stackTraceOf(e)); listener?.onFailure(
                -1,
                "相册启动异常"
            )
        }
    }

    private fun openPhotoPicker(activity: AppCompatActivity) {
        // The launcher is registered at pick time. Its result goes straight to
        // copyToPrivateStorage and bypasses onActivityResult, and a null Uri produces no callback.
        var pickerLauncher: ActivityResultLauncher<*>? = null
        // Each pick registers a new launcher under the fixed key "star_photo_picker". A registry
        // entry without a LifecycleOwner must be unregistered by hand, which the callback does
        // first so the key is free for the next pick.
        val launcher =
            activity.activityResultRegistry.register("star_photo_picker", PhotoPickerContract()) { uri: Uri? ->
                pickerLauncher?.unregister()
                WCommonUtil.wLog("图片选取结果-PhotoPicker-uri:$uri"); if (uri != null) copyToPrivateStorage(
                activity,
                uri
            )
            }
        // Assigned before launch, so the callback's captured reference is set by the time a result
        // arrives.
        pickerLauncher = launcher
        launcher.launch(
            PickRequestBuilder.build(PhotoPickerContract.PickVisualMediaType.ImageOnly)
        )
    }

    private fun getChooserIntent(baseIntent: Intent): Intent {
        // A copy of the base intent is made for each of these two fixed packages that is
        // installed.
        val albumPackages = arrayOf("com.android.gallery3d", "com.google.android.apps.photos")
        val allIntents = ArrayList<Intent?>()
        for (pkg in albumPackages) {
            if (WCommonUtil.isAppInstalled(context, pkg)) {
                val intent = Intent(baseIntent)
                intent.setPackage(pkg)
                allIntents.add(intent)
            }
        }
        // The first copy becomes the chooser target and the rest go in EXTRA_INITIAL_INTENTS. If
        // both are installed, the chooser targets the first and lists the second. If neither is
        // installed, the base intent is returned unchanged.
        return if (allIntents.size > 0) {
            val chooser = Intent.createChooser(allIntents.removeAt(0), null)
            chooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                allIntents.toTypedArray<Parcelable?>()
            )
            chooser
        } else baseIntent
    }

    val onActivityResult: PicOnActivityResult = object : PicOnActivityResult {
        // Any result other than RESULT_OK, for any request code, is reported as a cancel failure.
        // Pick results are copied with the class's activity.
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_PICK_IMAGE -> copyToPrivateStorage(activity, data?.data)
                    REQUEST_CAMERA_IMAGE -> disposeImg(mUri, REQUEST_CAMERA_IMAGE)
                    REQUEST_CROP_IMAGE -> disposeImg(cropUri, REQUEST_CROP_IMAGE)
                }
            } else {
                listener?.onFailure(message = "取消")
            }
        }
    }

    /**
     * A null uri goes to disposeImg, which reports failure 0. A non-null uri with a null activity
     * is passed on uncopied.
     */
    private fun copyToPrivateStorage(activity: Activity?, uri: Uri?) {
        try {
            if (activity == null || uri == null) {
                disposeImg(uri, REQUEST_PICK_IMAGE)
                return
            }
            val mimeType = activity.contentResolver?.getType(uri)
            WCommonUtil.wLog("文件类型-mimeType：$mimeType")
            // A type that does not split into exactly two parts, or a missing type, skips the copy
            // and uses the source uri directly.
            val mimeTypes = mimeType?.split("/")
            if (mimeTypes == null || mimeTypes.size != 2) {
                disposeImg(uri, REQUEST_PICK_IMAGE, mimeType)
            } else {
                // The copy runs off the main thread and posts disposeImg back to it. Errors inside
                // the task are reported to the listener on the main thread.
                ThreadPoolManager.executeIO {
                    try {
                        // For "image/jpeg" this gives cacheDir/images/<millis>.jpeg. The first
                        // part plus "s" names the folder and the second part is the extension.
                        val file = File(context?.cacheDir, "${mimeTypes[0]}s/${System.currentTimeMillis()}.${mimeTypes[1]}")
                        file.parentFile?.mkdirs()
                        activity.contentResolver?.openInputStream(uri)
                            ?.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
                        activity.runOnUiThread {
                            disposeImg(Uri.fromFile(file), REQUEST_PICK_IMAGE, mimeType)
                        }
                    } catch (e: Exception) {
                        WCommonUtil.wLog("文件复制失败-e:" + ExceptionUtils.stackTraceOf(e))
                        activity.runOnUiThread {
                            listener?.onFailure(message = "文件复制失败")
                        }
                    }
                }
            }
        } catch (e: IOException) {
            WCommonUtil.wLog("文件复制失败-e:" + ExceptionUtils.stackTraceOf(e))
        }
    }

    /**
     * A null uri returns without any callback. The action string is the system crop action, and
     * the extras ask for a square crop at pictureBuild's output size.
     */
    private fun cropImage(uri: Uri?) {
        WCommonUtil.wLog("即将进入裁剪页面：$uri")
        uri ?: return
        val cropIntent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        cropIntent.setDataAndType(uri, "image/*")
        cropIntent.putExtra("crop", true)
        cropIntent.putExtra("noFaceDetection", true)
        // Devices whose manufacturer string contains "HUAWEI" get a different aspect pair from the
        // 1:1 used elsewhere.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            cropIntent.putExtra("aspectX", 9998)
            cropIntent.putExtra("aspectY", 9999)
        } else {
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
        }
        cropIntent.putExtra("outputX", pictureBuild.cropOutputX)
        cropIntent.putExtra("outputY", pictureBuild.cropOutputY)
        cropIntent.putExtra("scale", true)
        cropIntent.putExtra("return-data", false)
        // The crop output target is created before the grants below. If createCropUri fails,
        // EXTRA_OUTPUT is null.
        cropUri = createCropUri()
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        context?.grantUriPermission(
            context?.packageName,
            cropUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        context?.grantUriPermission(
            "com.google.android.apps.photos",
            cropUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        val packageManager = context?.packageManager
        // From Android 11, queryIntentActivities lists only packages visible to this app, so crop
        // apps outside that set receive no grant here.
        @SuppressLint("QueryPermissionsNeeded") val resInfoList =
            packageManager?.queryIntentActivities(
                cropIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        if (resInfoList != null) {
            for (resInfo in resInfoList) {
                val packageName = resInfo.activityInfo.packageName
                WCommonUtil.wLog("支持裁剪的APP有Crop app: " + packageManager?.let {
                    resInfo.loadLabel(
                        it
                    )
                } + ", package: " + packageName)
                // Each resolving crop app gets read and write access, so whichever one the user
                // chooses can write to cropUri.
                context?.grantUriPermission(
                    packageName,
                    cropUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
        }
        try {
            // The crop intent goes through the same album-package chooser. If neither package is
            // installed, cropIntent is launched directly.
            val chooser = getChooserIntent(cropIntent)
            if (permissionFragment != null) {
                permissionFragment!!.startActivityForResult(
                    chooser,
                    REQUEST_CROP_IMAGE,
                    onActivityResult
                )
            } else {
                activity?.startActivityForResult(chooser, REQUEST_CROP_IMAGE)
            }
        } catch (e: Exception) {
            WCommonUtil.wLog("裁剪图片异常：" + ExceptionUtils.stackTraceOf(e))
            // If the crop cannot be launched, the uncropped bean is still delivered when an
            // original path was recorded. Otherwise failure -2 is reported.
            if (mediaBean?.originalImgPath != null) {
                listener?.onResult(mediaBean)
            } else {
                listener?.onFailure(-2, "启动裁剪异常 ERROR:$e")
            }
        }
    }

    /**
     * Returns null on any exception or when the resolver is missing, and sets cropPath in both
     * version branches.
     */
    private fun createCropUri(): Uri? {
        var cropUri: Uri? = null
        val fileName = "IMG_" + System.currentTimeMillis() + "_CROP.jpg"
        try {
            // From Android 11 a MediaStore row is inserted in external images with its DATA path
            // under the public Pictures directory, and the returned content Uri becomes the
            // output.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val picturesDir: String = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).toString() + File.separator + fileName
                cropPath = File(picturesDir).absolutePath
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, cropPath)
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                val resolver = context?.contentResolver
                if (resolver != null) {
                    val uri =
                        resolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    cropUri = uri
                }
            } else {
                val cameraDir = context?.getExternalFilesDir(null)?.absolutePath + File.separator + "starCrop"
                val cameraFile = File(cameraDir)
                if (!cameraFile.exists()) cameraFile.mkdirs()
                val fileDir = cameraFile.absolutePath + File.separator + fileName
                val file = File(fileDir)
                cropPath = file.absolutePath
                cropUri = Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cropUri
    }

    /**
     * Central result handler for pick, camera and crop results. It fills mediaBean and ends in
     * onResult, onFailure or a crop launch.
     */
    private fun disposeImg(uri: Uri?, reqCode: Int, mimeType: String? = null) {
        val context = this.context
        WCommonUtil.wLog("准备处理图片uri:$uri>>>code:$reqCode")
        if (uri == null) {
            listener?.onFailure(0, "取消")
            return
        }
        // An explicit mimeType wins. Otherwise the resolver is asked, and a null or empty answer
        // becomes "", which the video check then sees.
        var mimeType = mimeType ?: context?.contentResolver?.getType(uri)
        if (mimeType.isNullOrEmpty()) {
            mimeType = ""
        }
        val orgPath = if (REQUEST_CAMERA_IMAGE == reqCode) {
            photoPath
        } else if (REQUEST_CROP_IMAGE == reqCode) {
            cropPath
        } else {
            PictureUtils.getImgPath(context, uri) ?: Uri.decode(uri.toString())
        }
        WCommonUtil.wLog("选取结果回调mimeType：$mimeType>>orgPath:$orgPath")
        // Crop results are exempt from this check. With a null cropPath they skip filling and go
        // straight to onResult.
        if (TextUtils.isEmpty(orgPath) && reqCode != REQUEST_CROP_IMAGE) {
            WCommonUtil.wLog("查询:（$uri）文件路径失败", isSave = true)
            listener?.onFailure(-4, "查询:（$uri）文件路径失败")
            return
        }
        if (orgPath != null && mediaBean != null) {
            val file = File(orgPath)
            // Crop results keep the original pick's mimeType and fileName.
            if (REQUEST_CROP_IMAGE != reqCode) {
                mediaBean!!.mimeType = mimeType
                mediaBean!!.fileName = file.name
            }

            val isVideo = PictureUtils.isVideo(mimeType)
            if (isVideo) {
                // A limit of zero or less disables the check. file.length() is 0 for a path that
                // is not a real file, so such results always pass. For example, with
                // maxImgFileSize 2000000, a 2500000-byte image fails with -2. Videos over their
                // limit fail with -3.
                if (pictureBuild.maxVideoFileSize > 0) {
                    val fileSize = file.length()
                    if (fileSize > pictureBuild.maxVideoFileSize) {
                        listener?.onFailure(-3, "超过文件最大限制")
                        return
                    }
                }

                mediaBean!!.videoPath = orgPath
                mediaBean!!.duration = PictureUtils.getVideoDuration(mediaBean!!.videoPath)
                val videoInfo = if (context != null) PictureUtils.getVideoDimensions(
                    context,
                    uri
                ) else null
                WCommonUtil.wLog("视频宽高信息-" + videoInfo)
                if (videoInfo != null) {
                    mediaBean!!.width = videoInfo.first
                    mediaBean!!.height = videoInfo.second
                }
            } else {
                if (pictureBuild.maxImgFileSize > 0) {
                    val fileSize = file.length()
                    if (fileSize > pictureBuild.maxImgFileSize) {
                        listener?.onFailure(-2, "超过文件最大限制")
                        return
                    }
                }
                // The crop branch fills only the crop fields. Because crop results come back here
                // with isCrop still set, they never start another crop.
                if (REQUEST_CROP_IMAGE == reqCode) {
                    mediaBean!!.cropPath = orgPath
                    val cropSize = PictureUtils.getImgWidthAndHeight(context, uri)
                    mediaBean!!.cropWidth = cropSize.first
                    mediaBean!!.cropHeight = cropSize.second
                } else {
                    mediaBean!!.uri = uri
                    mediaBean!!.originalImgPath = orgPath
                    val orgSize = PictureUtils.getImgWidthAndHeight(context, uri)
                    mediaBean!!.width = orgSize.first
                    mediaBean!!.height = orgSize.second
                    // The crop starts here and onResult is deferred. It fires when
                    // REQUEST_CROP_IMAGE comes back into this method.
                    if (pictureBuild.isCrop){
                        cropImage(uri)
                        return
                    }
                }
                //开启图片压缩
                if (pictureBuild.isCompression) {
                    // The uri compressed is the one passed in, so crop results compress the
                    // cropped image. If compression returns null, the original path is used.
                    val compressedImgPath = PictureUtils.compressAndSaveImage(
                        context,
                        uri,
                        pictureBuild.quality,
                    )
                    mediaBean!!.compressImgPath = compressedImgPath ?: orgPath
                }
                // Only images record these flags. Video results leave them as the bean's defaults.
                mediaBean!!.isCompress = pictureBuild.isCompression
                mediaBean!!.isCrop = pictureBuild.isCrop
            }
        }
        // Reached for videos, and for images that were not sent to cropping, unless a size or path
        // check returned earlier.
        listener?.onResult(mediaBean)
    }

    /**
     * Handles only the camera and album codes and collects every permission not granted. The
     * results array is indexed in step with permissions.
     */
    val onRequestPermissionsResult: PicOnRequestPermissionsResult =
        object : PicOnRequestPermissionsResult {
            override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<String?>,
                grantResults: IntArray
            ) {
                val tempList: MutableList<String?> =
                    ArrayList<String?>()
                if (requestCode == CAMERA_PERMISSION_CODE || requestCode == ALBUM_PERMISSION_CODE) {
                    for (i in permissions.indices) {
                        //这里建议合并下未授权的list，这样便于后面的引导弹窗
                        val permission = permissions[i]
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //授权失败
                            tempList.add(permission)
                            WCommonUtil.wLog(permissions[i] + "----权限被拒绝")
                        }
                    }
                    // An interrupted request delivers no results, which counts as denied.
                    if (tempList.size == 0 && grantResults.isNotEmpty()) {
                        //权限全部通过
                        if (requestCode == CAMERA_PERMISSION_CODE) {
                            captureImage()
                        } else {
                            pickFromGallery()
                        }
                    } else {
                        //未授权，引导开启权限
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            createDialog(requestCode - 2011)
                        } else {
                            var isContain = false
                            // On Android 14 and later, an album request opens the dialog only when
                            // READ_MEDIA_VISUAL_USER_SELECTED was denied. Other denials still open
                            // the gallery, for example a denied READ_MEDIA_IMAGES with
                            // user-selected access granted.
                            if (ALBUM_PERMISSION_CODE == requestCode) {
                                isContain =
                                    tempList.contains("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
                                WCommonUtil.wLog("申请的权限列表是否包含readMediaVisualUserSelected" + "》》》" + isContain)
                                if (isContain) {
                                    //选择了部分图片
                                    createDialog(requestCode - 2011)
                                    return
                                }

                                if (requestCode == CAMERA_PERMISSION_CODE) {
                                    captureImage()
                                } else {
                                    pickFromGallery()
                                }
                                return
                            }
                            // On Android 14 and later, a camera request with any denial shows
                            // dialog type 0.
                            createDialog(requestCode - 2011)
                        }
                    }
                }
            }
        }

    /**
     * Type 0 shows the camera message and any other value shows the storage message. Settings
     * reports nothing to the listener, Cancel reports a failure, and a back-key dismiss reports
     * nothing.
     */
    private fun createDialog(type: Int = 0) {
        val context = this.context
        if (context != null) {
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.star_picture_lackOfAuthority))
                .setMessage(context.getString(if (type == 0) R.string.star_picture_scanningMustUseCameraPermissions else R.string.star_picture_readPhoneMemoryPermission))
                .setPositiveButton(
                    context.getString(R.string.star_picture_goToSettings)
                ) { dialog: DialogInterface?, which: Int ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.setData(Uri.parse("package:" + context.packageName))
                    context.startActivity(intent)
                }
                .setNegativeButton(context.getString(R.string.star_picture_cancel)) { dialog: DialogInterface?, which: Int ->
                    listener?.onFailure(message = "权限被拒绝")
                }
                .setCancelable(true)
                .create().apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    /**
     * Hosts without a PermissionFragment must call this from their own onActivityResult so results
     * reach the shared handler.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * The request codes are distinct so one handler can tell them apart. The permission codes
         * minus 2011 give the dialog types 0 and 1.
         */
        private const val REQUEST_PICK_IMAGE = 1011
        private const val REQUEST_CAMERA_IMAGE = 1022
        private const val REQUEST_CROP_IMAGE = 1033
        private const val CAMERA_PERMISSION_CODE = 2011
        const val ALBUM_PERMISSION_CODE: Int = 2012
        /**
         * Shared by every instance, and the last factory call wins. Reading it before any factory
         * call throws UninitializedPropertyAccessException.
         */
        private lateinit var pictureBuild: PictureBuild

        fun pictureBuild(activity: AppCompatActivity): PictureBuild {
            // Each factory replaces the shared configuration for all PictureSelection instances,
            // including ones already picking.
            pictureBuild = PictureBuild(activity)
            return pictureBuild
        }

        fun pictureBuild(activity: Activity): PictureBuild {
            pictureBuild = PictureBuild(activity)
            return pictureBuild
        }

        fun pictureBuild(fragment: Fragment): PictureBuild {
            pictureBuild = PictureBuild(fragment)
            return pictureBuild
        }

        fun pictureBuild(fragment: FragmentActivity): PictureBuild {
            pictureBuild = PictureBuild(fragment)
            return pictureBuild
        }
    }
}
