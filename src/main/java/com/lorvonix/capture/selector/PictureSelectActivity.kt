/*
 * Shows a picker for camera, gallery and file sources, then sends the chosen media to an upload
 * path and reports the result through EventSubject before finishing. onCreate reads the
 * SelectPickParam extra and groups its select types into typeMap. It then either opens the only
 * source directly or shows SelectDialog, whose listener sends taps to openCamera, openGallery or
 * fileComponent. Camera and gallery screens return through onActivityResult, which may first start
 * a crop intent that records mCropFilePath and then calls an upload helper. Every upload and
 * cancel path ends in dismissDialogAndFinish, and the upload callbacks check isDie so that a
 * finished activity skips events and dialog work.
 */
package com.lorvonix.capture.selector

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.solnorix.utils.HubbleLogUtil
import com.fentadex.ymm.widget.toolkit.DensityTools
import app.upload.FileUploadUtil
import app.upload.UploadResultListener
import com.lorvonix.capture.filelibrary.FileComponent
import com.lorvonix.capture.picturelibrary.MimeType
import com.lorvonix.capture.picturelibrary.filter.GifSizeFilter
import capture.result.Idle
import capture.result.TextContent
import capture.EventFile as UploadFileResult
import capture.EventCamera as UploadItemResult
import capture.result.UploadSuccess
import com.lorvonix.capture.selector.manager.SelectManager
import com.lorvonix.capture.selector.manager.SelectType
import com.lorvonix.capture.selector.manager.UploadResultV2
import com.lorvonix.capture.selector.manager.UploadResultV3
import com.lorvonix.capture.selector.widget.SelectDialog
import com.lorvonix.capture.ui.CameraActivity
import com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmProgressDialog
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger
import com.lorvonix.lib.log.statistics.Ymmlog
import com.lorvonix.lib.permission.Action
import com.lorvonix.lib.permission.PermissionChecker
import observer.EventSubject
import strategy.CaptureStrategy
import engine.ImageLoaderEngine
import res.R
import picker.SelectionEntry
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class PictureSelectActivity : AppCompatActivity(), FileComponent.FileSelectCallback {

    /**
     * Created in onCreate only when the pick param lists MIME types; otherwise it stays null, and
     * the file tap and the single-source FILE launch do nothing.
     */
    var fileComponent: FileComponent? = null

    lateinit var mSelectDialog: SelectDialog

    lateinit var mPickParam: SelectPickParam
    /**
     * Output path of the file created by cutForCamera or cutForPhoto; a CAMERA_CROP or
     * GALLEAR_CROP result uploads this path, so it must be set before the crop intent starts.
     */
    var mCropFilePath: String? = null
    lateinit var bizType: String
    var mLoadingView: YmmProgressDialog? = null
    /**
     * Set from the gallery picker callback registered in openGallery.
     */
    var showOriginal: Boolean = false
    /**
     * Holds the select types under the keys CAMERA, GALLERY and FILE, and onCreate uses its size
     * to choose between opening one source directly and showing the dialog.
     */
    val typeMap = LinkedHashMap<String, MutableList<SelectType>>()
    /**
     * Request codes for the two crop screens; onActivityResult sends both results to
     * uploadCameraImage with mCropFilePath.
     */
    val CAMERA_CROP = 10001
    val GALLEAR_CROP = 10002

    /**
     * Callbacks that SelectDialog calls for each tap; the camera and gallery callbacks receive a
     * select type list, which openCamera and openGallery use to narrow the screen to image, video
     * or both.
     */
    interface DialogActionListener {
        fun onCameraClick(view: View, selectTypes: List<SelectType>?)
        fun onGalleryClick(view: View, selectTypes: List<SelectType>?)
        fun onCancelClick(view: View)
        fun onFileClick(view: View)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparent(window)
        // The cast throws if the launching intent has no SelectPickParam under param, so callers
        // must always supply it.
        mPickParam = intent.getSerializableExtra("param") as SelectPickParam
        HubbleLogUtil.log("PictureSelectActivity onCreate() pickParam = $mPickParam")
        // Must run before SelectDialog is built, because the dialog receives typeMap.
        setTypeGroup()
        bizType = mPickParam.bizType
        if (mPickParam.mimeTypes.isNotEmpty()) {
            val fileLimitSize = mPickParam.fileLimitSize

            val set = mPickParam.mimeTypes
            fileComponent = FileComponent(this, this, fileLimitSize, set)
        }
        val dialogActionListener: DialogActionListener = object : DialogActionListener {
            override fun onCameraClick(view: View, selectTypes: List<SelectType>?) {
                YmmLogger.commonLog().page(PAGE_VIEW).elementId("bridge_shoot").tap().enqueue()
                openCamera(selectTypes)
            }

            override fun onGalleryClick(view: View, selectTypes: List<SelectType>?) {
                YmmLogger.commonLog().page(PAGE_VIEW).elementId("bridge_photo_album").tap().enqueue()
                openGallery(selectTypes)
            }

            override fun onCancelClick(view: View) {
                cancelAndFinish()
            }

            override fun onFileClick(view: View) {
                YmmLogger.commonLog().page(PAGE_VIEW).elementId("bridge_file").tap().enqueue()
                fileComponent?.requestStoragePermission()
            }
        }
        mSelectDialog = SelectDialog(this, typeMap, dialogActionListener)
        // Runs only on a fresh start, so recreation does not open a source screen or show the
        // dialog a second time.
        if (savedInstanceState == null) {
            // With one group, for example CAMERA_IMAGE plus CAMERA_VIDEO, typeMap holds only
            // CAMERA and the camera opens without the dialog.
            if (typeMap.size == 1) {
                if (typeMap.containsKey("CAMERA")) {
                    openCamera(typeMap["CAMERA"])
                } else if (typeMap.containsKey("GALLERY")) {
                    openGallery(typeMap["GALLERY"])
                } else if (typeMap.containsKey("FILE")) {
                    fileComponent?.requestStoragePermission()
                }
            } else {
                mSelectDialog.setCanceledOnTouchOutside(true)
                mSelectDialog.setCancelable(true)
                // Cancelling with back or an outside tap dispatches the same Idle event that the
                // dialog's cancel button sends, then finishes.
                mSelectDialog.setOnCancelListener { cancelAndFinish() }
                if (!mSelectDialog.isShowing) {
                    mSelectDialog.show()
                    YmmLogger.commonLog().page(PAGE_VIEW).elementId("pageview").view().enqueue()
                    YmmLogger.commonLog().page(PAGE_VIEW).elementId("open").view().enqueue()
                }
            }
        }
        // Makes sure the directory exists, because cutForCamera and cutForPhoto create their
        // output files inside it.
        val dirPath = diskCacheDir
        val file = File(dirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    /**
     * Common exit: dismisses the select dialog if it is showing and finishes. Every result path
     * ends here, the cancel and failure ones through cancelAndFinish.
     */
    private fun dismissDialogAndFinish() {
        dismissDialog()
        finish()
    }

    /**
     * Exit for a cancel or a failure: dispatches Idle with code 4, then dismissDialogAndFinish.
     */
    private fun cancelAndFinish() {
        EventSubject.instance.dispatchEvent(4, Idle.INSTANCE)
        dismissDialogAndFinish()
    }

    private fun dismissDialog() {
        if (mSelectDialog.isShowing) {
            mSelectDialog.dismiss()
        }
    }

    /**
     * Rebuilds typeMap from mPickParam.selectType, and any type outside the five listed is
     * dropped.
     */
    private fun setTypeGroup() {
        typeMap.clear()
        val selectTypes: List<SelectType> = mPickParam.selectType
        for (type in selectTypes) {
            when (type) {
                SelectType.CAMERA_IMAGE,SelectType.CAMERA_VIDEO-> putSelectTypeToMap("CAMERA", type)
                SelectType.GALLERY_IMAGE,SelectType.GALLERY_VIDEO -> putSelectTypeToMap("GALLERY", type)
                SelectType.FILE -> putSelectTypeToMap("FILE", type)
                else -> {}
            }
        }
    }

    /**
     * Adds the type to its group's list, creating the list on first use and ignoring duplicates,
     * so each group holds at most its two distinct types.
     */
    private fun putSelectTypeToMap(group: String, type: SelectType) {
        val selectedTypes = typeMap[group]
        if (selectedTypes == null) {
            val selectTypes: MutableList<SelectType> = ArrayList()
            selectTypes.add(type)
            typeMap[group] = selectTypes
        } else if (!selectedTypes.contains(type)) {
            selectedTypes.add(type)
        }
    }



    /**
     * Asks for camera and audio permission together; CameraPermissionAction opens CameraActivity
     * only when both are granted.
     */
    fun openCamera(selectTypes: List<SelectType>?) {
        HubbleLogUtil.log("PictureSelectActivity openGallery() selectTypes = $selectTypes")
        val permissionAction = CameraPermissionAction(selectTypes, this)
        PermissionChecker.checkWithRequest(
            ContextUtil.get(), permissionAction,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    fun openGallery(selectTypes: List<SelectType>?) {
        HubbleLogUtil.log("PictureSelectActivity openGallery() selectTypes = $selectTypes")
        // A null list, an empty list or both gallery types mean images and videos; [GALLERY_IMAGE]
        // gives ofImage and [GALLERY_VIDEO] gives ofVideo.
        val hasAllType = selectTypes.isNullOrEmpty() || selectTypes.size == 2

        val mimeType: Set<MimeType> = if (hasAllType) {
            MimeType.ofAll()
        } else if (selectTypes!!.contains(SelectType.GALLERY_IMAGE)) {
            MimeType.ofImage()
        } else {
            MimeType.ofVideo()
        }
        // True whenever the set was narrowed to images only or videos only.
        val notShowImage = mimeType != MimeType.ofAll()
        val albumSelectMaxNum = mPickParam.albumSelectMaxNum
        val formStrategy = CaptureStrategy(
            true, "com.zhihu.matisse.sample.fileprovider",
            "test"
        )
        // onActivityResult handles PICK_FROM_GALLERY results by reading the uris, the paths and
        // the original flag through SelectionEntry.
        SelectionEntry.from(this)
            .choose(mimeType, true)
            .countable(true)
            .theme(R.style.Matisse_Dracula)//主题
            .capture(false)
            .fileProviderConfig(formStrategy)
            .maxSelectable(albumSelectMaxNum)//最大选择数量
            .addFilter(
                GifSizeFilter(
                    320, 320, 5242880
                )
            )//图片过滤
            .spanCount(4)
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .imageEngine(ImageLoaderEngine())//图片加载引擎
            .setOnSelectedListener { uriList, pathList ->
                Ymmlog.e(
                    TAG, "onSelected: pathList=$pathList"
                )
            }
            .showSingleMediaType(notShowImage)
            .originalEnable(mPickParam.isShowOrignal).autoHideToolbarOnSingleTap(true)
            .setOnCheckedListener { showOriginal = it }
            .forResult(PICK_FROM_GALLERY)
    }


    /**
     * Asks for camera permission only and starts CameraActivity with CAMERA_TYPE 257, and the
     * result comes back under PICK_FROM_CAMERA.
     */
    fun takePhoto() {
        PermissionChecker.checkWithRequest(
            ContextUtil.get(),
            object : Action {
                override fun onGranted(permissions: List<String>?) {
                    val intent = Intent(ContextUtil.get(), CameraActivity::class.java)
                    intent.putExtra("CAMERA_TYPE", 257)
                    startActivityForResult(intent, PICK_FROM_CAMERA)
                }

                override fun onDenied(permissions: List<String>?) {}
            },
            Manifest.permission.CAMERA
        )
    }


    /**
     * Creates the progress dialog once and reuses it for every later upload.
     */
    private fun showLoading() {
        if (mLoadingView == null) {
            mLoadingView = YmmProgressDialog(this@PictureSelectActivity)
        }
        mLoadingView?.show()
    }

    private fun hideLoading() {
        mLoadingView?.dismiss()
    }

    /**
     * FileComponent failure callback; it dispatches Idle with code 4, the same as a cancel, and
     * then finishes.
     */
    override fun selectFileFail() {
        cancelAndFinish()
    }

    /**
     * Uploads the file as a flow collected in lifecycleScope. Each emitted result gets type 2 and
     * is dispatched with code 6, and completion of any kind, normal, failed or cancelled, hides
     * the loading dialog and finishes.
     */
    override fun onSelectFile(selectFile: File) {
        showLoading()
        if (!selectFile.absolutePath.isNullOrEmpty()) {
            val filePath = selectFile.absolutePath
            SelectManager.uploadPicture(bizType, filePath!!, UploadResultV2())
                .onCompletion {
                    hideLoading()
                    dismissDialogAndFinish()
                }.onEach {
                    Log.e(TAG, "receive file: $it -- ${selectFile.absolutePath}")
                    EventSubject.instance.dispatchEvent(6, UploadFileResult(it.also { uploadFileResult ->
                        uploadFileResult.type = 2
                    }))
                }
                .launchIn(lifecycleScope)
        }
    }

    /**
     * True once finishing has begun or the activity is destroyed; the upload callbacks use it to
     * skip events and dialog work.
     */
    private fun isDie(): Boolean {
        return isFinishing || isDestroyed
    }

    /**
     * Used for a direct photo upload and for both crop results. Only the first item of
     * resultV2List is dispatched, with code 3, and a null result skips the event but still
     * finishes.
     */
    private fun uploadCameraImage(cameraPath: String?, deleteLocalFile: Boolean) {
        if (isDie()) {
            return
        }
        showLoading()
        FileUploadUtil.uploadCameraImage(
            cameraPath,
            mPickParam,
            deleteLocalFile,
            object : UploadResultListener {
                override fun onUploadResult(uploadResult: UploadResultV3?) {
                    if (isDie()) {
                        return
                    }
                    if (uploadResult != null){
                        uploadResult.resultV2List?.getOrNull(0)?.let {
                            EventSubject.instance.dispatchEvent(3, UploadItemResult(it))
                        }
                    }
                    hideLoading()
                    dismissDialogAndFinish()
                }
            })
    }

    /**
     * Same flow as uploadCameraImage, but the first item is dispatched with code 5.
     */
    private fun uploadCameraVideo(cameraPath: String?, deleteLocalFile: Boolean) {
        if (isDie()) {
            return
        }
        showLoading()
        FileUploadUtil.uploadCameraVideo(
            cameraPath,
            mPickParam,
            deleteLocalFile,
            object : UploadResultListener {
                override fun onUploadResult(uploadResult: UploadResultV3?) {
                    if (isDie()) {
                        return
                    }
                    if (uploadResult != null){
                        uploadResult.resultV2List?.getOrNull(0)?.let {
                            EventSubject.instance.dispatchEvent(5, UploadItemResult(it))
                        }
                    }
                    hideLoading()
                    dismissDialogAndFinish()
                }
            })
    }

    /**
     * Unlike the camera uploads, this dispatches the whole UploadResultV3 together with the picked
     * uris under code 2.
     */
    private fun uploadGalleryFiles(paths: List<String>, uris: List<Uri>, hasOrigin: Boolean) {
        if (isDie()) {
            return
        }
        showLoading()
        FileUploadUtil.uploadGalleryFiles(
            paths,
            mPickParam,
            hasOrigin,
            object : UploadResultListener {
                override fun onUploadResult(uploadResult: UploadResultV3?) {

                    if (isDie()) {
                        return
                    }
                    if (uploadResult != null){
                        EventSubject.instance.dispatchEvent(2,
                            UploadSuccess(uploadResult, uris))
                    }
                    hideLoading()
                    dismissDialogAndFinish()
                }
            })
    }

    /**
     * Turns off the exit animation and logs the stay-duration event after the finish request.
     */
    override fun finish() {
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no)
        super.finish()
        YmmLogger.commonLog().page(PAGE_VIEW).elementId("pageview_stay_duration").view().enqueue()
    }

    /**
     * Request codes for startActivityForResult; CameraPermissionAction also starts the camera
     * under PICK_FROM_CAMERA.
     */
    companion object {
        const val TAG = "PictureSelectActivity"
        const val PICK_FROM_FILE = 32
        const val PICK_FROM_CAMERA = 33
        const val PICK_FROM_GALLERY = 34
        const val PAGE_VIEW = "upload"
    }

    /**
     * Result code 101 under PICK_FROM_CAMERA is handled as a photo and 102 as a video, and both
     * read a path extra; gallery results need RESULT_OK.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_FROM_CAMERA && resultCode == 101) {
            val cameraPath = data?.getStringExtra("path")
            if (mPickParam.isIgnoreUpload) { // 直接返回
                EventSubject.instance.dispatchEvent(3, TextContent(cameraPath))
                dismissDialogAndFinish()
            }else{
                if (mPickParam.isEdit){ // 拍照编辑图片 图片裁剪
                    // cutForCamera sets mCropFilePath, which the CAMERA_CROP result later uploads.
                    val intent: Intent? = cameraPath?.let { cutForCamera(it) }
                    if (intent != null) {
                        startActivityForResult(intent, CAMERA_CROP)
                    } else {
                        cancelAndFinish()
                    }
                }else{ // 直接上传
                    uploadCameraImage(cameraPath, mPickParam.isDeleteLocalFile)
                }
            }
        } else if (requestCode == PICK_FROM_CAMERA && resultCode == 102) {
            // Video results skip the isIgnoreUpload and isEdit checks and always go to upload.
            val cameraPath = data?.getStringExtra("path")
            uploadCameraVideo(cameraPath, mPickParam.isDeleteLocalFile)
        } else if (requestCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK) { // 相册
            // The picked files are read (copied where they have no path) off the main thread;
            // what follows runs on it.
            Thread {
                val uris = SelectionEntry.obtainUris(data)
                val paths = SelectionEntry.obtainPaths(data)
                val hasOrigin = SelectionEntry.obtainOriginal(data)
                runOnUiThread {
                    // Both lists must be non-empty before anything is dispatched or uploaded.
                    if (uris != null && uris.isNotEmpty() && paths != null && paths.isNotEmpty()) {


                        if (mPickParam.isIgnoreUpload) { // 直接返回
                            // With isIgnoreUpload, the uris are dispatched with a null upload result.
                            EventSubject.instance.dispatchEvent(2, UploadSuccess(null, uris))
                            dismissDialogAndFinish()
                        } else {
                            // Cropping is possible only for an images-only request; any request that
                            // includes gallery video uploads directly.
                            if (mPickParam.selectType.contains(SelectType.GALLERY_IMAGE)&&!mPickParam.selectType.contains(SelectType.GALLERY_VIDEO)){
                                if (mPickParam.isEdit){ // 图片编辑 图片裁剪
                                    // Only the first uri is cropped; with three picks, uris[0] is cropped
                                    // and only that crop is uploaded.
                                    val intent: Intent? = cutForPhoto(uris[0])
                                    if (intent != null) {
                                        startActivityForResult(intent, GALLEAR_CROP)
                                    } else {
                                        cancelAndFinish()
                                    }
                                }else{ // 直接上传
                                    uploadGalleryFiles(paths, uris, hasOrigin)
                                }
                            }else{
                                uploadGalleryFiles(paths, uris, hasOrigin)
                            }
                        }
                    }
                }
            }.start()
        } else {
            // The file request code is checked before the crop codes, so a file result reaches
            // handleResult.
            if (fileComponent != null && requestCode == fileComponent!!.requestCode &&
                resultCode == Activity.RESULT_OK
            ) { // FILE
                fileComponent!!.handleResult(requestCode, data)
            } else if (resultCode == Activity.RESULT_OK && (requestCode == CAMERA_CROP || requestCode == GALLEAR_CROP)) {
                uploadCameraImage(mCropFilePath, mPickParam.isDeleteLocalFile)
            } else { // CANCEL
                cancelAndFinish()
            }
        }
    }

    /**
     * Uses /mmj on external storage when storage is mounted or not removable; otherwise it uses
     * the app cache directory.
     */
    private val diskCacheDir: String
        private get() {
            val cachePath: String
            cachePath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                Environment.getExternalStorageDirectory().path + "/mmj"
            } else {
                cacheDir.path
            }
            return cachePath
        }

    /**
     * Creates the output file first, named with the current millisecond time under diskCacheDir,
     * and stores its path in mCropFilePath. An IOException from createNewFile makes the method
     * return null.
     */
    private fun cutForCamera(cameraPath: String): Intent? {
        var dir: File
        val intent: Intent
        try {
            dir = File(diskCacheDir)
            dir = File(dir, "${System.currentTimeMillis()}.png")
            dir.createNewFile()
            intent = Intent("com.android.camera.action.CROP")
            val cameraFile = File(cameraPath)
            var cameraUri: Uri? = null
            var uri: Uri = Uri.fromFile(dir)
            // From API 24, file URIs cannot be passed to other apps, so the source and the output are
            // shared as FileProvider content URIs with read and write permission granted (the
            // output's through the clip data).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                cameraUri = FileProvider.getUriForFile(this, "com.lorvonix.app_crm.fileprovider", cameraFile)
                uri = FileProvider.getUriForFile(this, "com.lorvonix.app_crm.fileprovider", dir)
            } else {
                cameraUri = Uri.fromFile(cameraFile)
            }
            intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri)
            mCropFilePath = dir.path
            intent.putExtra("crop", true)
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            // Asks for a 1:1 crop of 200dp by 200dp, converted to pixels for this display.
            intent.putExtra("outputX", DensityTools.dip2px(this, 200f))
            intent.putExtra("outputY", DensityTools.dip2px(this, 200f))
            intent.putExtra("scale", true)
            intent.putExtra("return-data", false)
            intent.setDataAndType(cameraUri, "image/*")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.putExtra("noFaceDetection", true)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            return intent
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same crop setup as cutForCamera, but the source is the gallery uri, used unchanged.
     */
    private fun cutForPhoto(uri: Uri): Intent? {
        val intent: Intent
        try {
            intent = Intent("com.android.camera.action.CROP")
            var dir = File(diskCacheDir)
            dir = File(dir, "${System.currentTimeMillis()}.png")
            dir.createNewFile()
            val u = Uri.fromFile(dir)
            mCropFilePath = dir.path
            intent.putExtra("crop", true)
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", DensityTools.dip2px(this, 200f))
            intent.putExtra("outputY", DensityTools.dip2px(this, 200f))
            intent.putExtra("scale", true)
            intent.putExtra("return-data", false)
            intent.setDataAndType(uri, "image/*")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u)
            intent.putExtra("noFaceDetection", true)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            return intent
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Lets content draw behind a transparent status bar by using a fullscreen, stable layout and
     * letting the window draw the system bar backgrounds.
     */
    fun setTransparent(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
