/*
 * Lets an Activity pick one document or media file. requestStoragePermission asks for
 * READ_EXTERNAL_STORAGE and, once it is granted, opens a system picker under requestCode 9. The
 * host Activity must forward onActivityResult to handleResult. handleResult turns the returned URI
 * into a path, checks its extension against FileSuffixes and its size against maxSizeMb, and
 * reports through FileSelectCallback. A denied permission or a missing picker app ends silently,
 * with no callback.
 */
package com.lorvonix.capture.filelibrary

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.lorvonix.lib.util.JsonUtils
import com.lorvonix.lib.permission.MbPermission
import com.lorvonix.lib.permission.RequestResult
import java.io.File
import tj.ResourceIds.StringRes
import yi.UriPathResolver

class FileComponent(
    val activityContext: Activity,
    val fileCallBack: FileSelectCallback,
    val maxSizeMb: Int,
    val mFilterMimeTypes: List<String>)
    {
    // ==================== 核心属性 ====================
    val requestCode = 9
    // 最大文件大小(字节)
    private val MAX_SIZE by lazy { maxSizeMb * 1024L * 1024L }
    private var selectedPath: String? = ""

    // ==================== 公共方法 ====================

    private fun startFilePicker() {
        Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            if (mFilterMimeTypes.isNotEmpty()) {
                putExtra(Intent.EXTRA_MIME_TYPES, mFilterMimeTypes.toTypedArray())
                Log.e("FileComponent",JsonUtils.toJson(mFilterMimeTypes))
            }
            // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
            addCategory(Intent.CATEGORY_OPENABLE)
        }.also {
            // If no app handles the intent, the exception is caught and ignored, so neither
            // callback method runs.
            try {
                activityContext.startActivityForResult(it, requestCode)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
    /**
     * resultCode is not passed in, so matching the request code alone starts processing.
     */
    fun handleResult(requestCode: Int, data: Intent?) {
        if (requestCode == this@FileComponent.requestCode) {
            var path: String?
            val uri = data?.getData()
            if ("file".equals(uri?.scheme, ignoreCase = true)) {
                selectedPath = uri?.path
            }
            // Above SDK 19, UriPathResolver maps the URI; on older versions IMFileUtil does.
            path = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                UriPathResolver.getPath(activityContext, uri)
            } else {
                IMFileUtil.getRealPathFromURI(activityContext, uri)
            }
            selectedPath = path
            // A null or empty path reports selectFileFail.
            if (!TextUtils.isEmpty(selectedPath)) {
                var selectFile = File(selectedPath)
                // The extension is the text after the last dot, compared ignoring case. "a.PDF"
                // gives "PDF" and is accepted. A name with no dot has lastIndexOf -1, so the whole
                // name is compared. A rejected type only shows a toast and calls no callback.
                if (FileSuffixes.getAllowedSuffixes().none { it.equals(selectFile.name.substring(selectFile.getName().lastIndexOf(".") + 1), ignoreCase = true) }) {
                    val toast: Toast = Toast.makeText(activityContext, activityContext.getString(StringRes.unknown_file_type_tip), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else if (selectFile.length() > MAX_SIZE) {
                    val toast: Toast = Toast.makeText(activityContext, activityContext.getString(StringRes.over_max_size_tip), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    fileCallBack.selectFileFail()
                } else {
                    fileCallBack.onSelectFile(selectFile)
                }
            } else {
                fileCallBack.selectFileFail()
            }
        }
    }
    fun requestStoragePermission() {
        MbPermission.with(activityContext)
            .request(object : RequestResult {
                override fun onGranted(permissions: List<String>) {
                    // 授予权限后打开文件选择
                    startFilePicker()
                }

                // Denial does nothing, so the picker never opens.
                override fun onDenied(
                    deniedPerms: List<String>,
                    alwaysDeniedPerms: List<String>
                ) {
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Allowlist used by handleResult. A new suffix must be added both as a constant and inside
     * getAllowedSuffixes to take effect.
     */
    interface FileSuffixes {
        companion object {
            const val DOC: String = "doc"
            const val DOCX: String = "docx"
            const val PDF: String = "pdf"
            const val XLS: String = "xls"
            const val XLSX: String = "xlsx"
            const val PPT: String = "ppt"
            const val PPTX: String = "pptx"
            const val MP4: String = "mp4"
            const val WMV: String = "wmv"
            const val MOV: String = "mov"
            const val PNG: String = "png"
            const val JPG: String = "jpg"
            const val WEBP: String = "webp"
            const val BMP: String = "bmp"
            fun getAllowedSuffixes(): Array<String> {
                return arrayOf(DOC, DOCX, PDF, XLS, XLSX, PPT, PPTX, MP4, WMV, MOV, PNG, JPG, WEBP, BMP)
            }
        }
    }
    // ==================== 常量定义 ====================
    object MimeTypes {
        const val WORD_DOC = "application/msword"
        const val WORD_WORKS = "application/vnd.ms-works"
        const val WORD_DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        const val EXCEL_LEGACY = "application/vnd.ms-excel"
        const val EXCEL_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        const val POWERPOINT = "application/vnd.ms-powerpoint"
        const val POWERPOINT_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        const val PDF = "application/pdf"
        const val IMAGE_ANY = "image/*"
        const val VIDEO_ANY = "video/*"
    }
    /**
     * onSelectFile fires only after both the extension and size checks pass. selectFileFail fires
     * for an empty path or an oversized file.
     */
    interface FileSelectCallback {
        fun onSelectFile(file: File)
        fun selectFileFail()
    }
}
