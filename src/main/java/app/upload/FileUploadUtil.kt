/*
 * Uploads camera videos, camera photos and gallery files on a background scheduler and reports the
 * results to an UploadResultListener on the UI thread. Each public entry point wraps its work in
 * an Action run by MBSchedulers.background(). The work goes through uploadFileInternal, which
 * sends the file as is, or uploadImageInternal, which downsamples and JPEG-compresses the image in
 * memory before sending the bytes. Both turn the uploader's key into an absolute URL and wrap it
 * in an UploadResultV2 inside an UploadOutcome. The entry points then post a single callback back
 * to the UI thread.
 */
package app.upload

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import com.solnorix.utils.HubbleLogUtil
import com.solnorix.utils.UI_Utils
import com.lorvonix.capture.selector.SelectPickParam
import com.lorvonix.capture.selector.manager.UploadResultV2
import com.lorvonix.capture.selector.manager.UploadResultV3
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil
import com.lorvonix.lib.lib_oss_service.IUploader
import com.lorvonix.lib.lib_oss_service.UploaderFactory
import com.lorvonix.lib.log.statistics.Ymmlog
import com.lorvonix.lib.schedulers.impl.Action
import com.lorvonix.lib.schedulers.impl.MBSchedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.max
import url.AbsoluteUrlResolver
import com.lorvonix.lib.util.FileUtils

/**
 * Holds no mutable state, so its methods can be called from any thread; they only build per-call
 * Actions and local objects.
 */
object FileUploadUtil {

    const val TAG = "FileUploadUtil"

    /**
     * Uploads one recorded video as a raw file, without compression, and delivers a one-element
     * UploadResultV3 on success or null on failure.
     */
    fun uploadCameraVideo(
        videoPath: String?, pickParam: SelectPickParam,
        isDeleteCompressedFile: Boolean, resultListener: UploadResultListener?
    ) {
        // A null or empty path returns at once without scheduling work, so the listener is never
        // called in that case.
        if (videoPath.isNullOrEmpty()) {
            return
        }
        val task = object : Action() {
            override fun action() {
                // Type 1 marks the result as a non-image file; uploadFileInternal always returns
                // an outcome, never null.
                val uploadOutcome: UploadOutcome? =
                    uploadFileInternal(videoPath, pickParam, isDeleteCompressedFile, 1)
                // The upload blocks the background thread, so the result is delivered on the UI
                // thread, where the toast and the listener run.
                UI_Utils.postToUiThread {
                    val uploadResult: UploadResultV2? = uploadOutcome?.uploadResult
                    // On failure the outcome's url field carries the text built in
                    // uploadFileInternal, such as "no successFile" or "reason = ...", and it is
                    // shown as a toast.
                    val failedMessage: String? = uploadOutcome?.url
                    if (uploadResult != null) {
                        HubbleLogUtil.log("$TAG uploadCameraVideo() success --> $uploadResult")
                        val resultV3 = UploadResultV3()
                        resultV3.resultV2List.add(uploadResult)
                        resultListener?.onUploadResult(resultV3)
                    } else {
                        if (!TextUtils.isEmpty(failedMessage)) {
                            ToastUtil.showToast(
                                ContextUtil.get(),
                                failedMessage
                            )
                        }
                        HubbleLogUtil.logError("$TAG uploadCameraVideo() failed --> $failedMessage")
                        resultListener?.onUploadResult(null)
                    }
                }
            }
        }
        MBSchedulers.background().schedule(task)
    }

    /**
     * Uploads one camera photo through the compressing image path with the camera size cap, and
     * delivers a one-element UploadResultV3 or null.
     */
    fun uploadCameraImage(
        imagePath: String?, pickParam: SelectPickParam,
        isDeleteCompressedFile: Boolean, resultListener: UploadResultListener?
    ) {
        HubbleLogUtil.log("$TAG uploadCameraImage() filePath = $imagePath")
        if (imagePath.isNullOrEmpty()) {
            return
        }
        val task = object : Action() {
            override fun action() {
                // Passing isCameraFile as true fixes the byte cap at 300 KB instead of the pick
                // parameter's topSizeInByte.
                val uploadOutcome: UploadOutcome? = uploadImageInternal(
                    imagePath,
                    pickParam,
                    isDeleteCompressedFile,
                    true
                )
                UI_Utils.postToUiThread {
                    // A null outcome comes from a failed decode or an empty compression result; in
                    // that case no toast is shown here and only null is delivered.
                    if (uploadOutcome == null) {
                        resultListener?.onUploadResult(null)
                    } else {
                        val uploadResult: UploadResultV2? = uploadOutcome.uploadResult
                        val failedMessage: String? = uploadOutcome.url
                        if (uploadResult != null) {
                            HubbleLogUtil.log("$TAG uploadCameraImage() success --> $uploadResult")
                            val resultV3 = UploadResultV3()
                            resultV3.resultV2List.add(uploadResult)
                            resultListener?.onUploadResult(resultV3)
                        } else {
                            if (!TextUtils.isEmpty(failedMessage)) {
                                ToastUtil.showToast(
                                    ContextUtil.get(),
                                    failedMessage
                                )
                            }
                            HubbleLogUtil.logError("$TAG uploadCameraImage() failed --> $failedMessage")
                            resultListener?.onUploadResult(null)
                        }
                    }
                }
            }
        }
        MBSchedulers.background().schedule(task)
    }

    /**
     * Uploads each path in order on one background task and always delivers one UploadResultV3
     * that holds only the successful uploads.
     */
    fun uploadGalleryFiles(
        pathList: List<String>,
        pickParam: SelectPickParam, isDeleteCompressedFile: Boolean,
        resultListener: UploadResultListener?
    ) {
        val task = object : Action() {
            override fun action() {
                val resultV3 = UploadResultV3()
                // Files are uploaded one after another, so the successes in resultV2List keep the
                // order of pathList.
                for (i in pathList.indices) {
                    val filePath = pathList[i]
                    HubbleLogUtil.log("$TAG uploadGalleryFiles() " + (i + 1) + "/" + pathList.size + " filePath = " + filePath)
                    val extensionName = extractExtension(filePath)
                    // The comparison is case-sensitive, so "photo.JPG" is not treated as an image
                    // and goes through the raw file path with type 1.
                    val isImageFile = "jpg" == extensionName ||
                            "jpeg" == extensionName ||
                            "png" == extensionName ||
                            "bmp" == extensionName ||
                            "webp" == extensionName
                    // Gallery files are never deleted after upload
                    val uploadOutcome: UploadOutcome? = if (isDeleteCompressedFile || !isImageFile) {
                        uploadFileInternal(
                            filePath, pickParam,
                            false, 1
                        )
                    } else {
                        uploadImageInternal(
                            filePath, pickParam,
                            false, false
                        )
                    }
                    // Only the image path can return null; a failed file is logged and skipped
                    // without a toast.
                    if (uploadOutcome == null) {
                        HubbleLogUtil.logError("$TAG uploadGalleryFiles() failed")
                        continue
                    }
                    val uploadResult: UploadResultV2? = uploadOutcome.uploadResult
                    val failedMessage: String? = uploadOutcome.url
                    if (uploadResult != null) {
                        HubbleLogUtil.log("$TAG uploadGalleryFiles() success --> $uploadResult")
                        resultV3.resultV2List.add(uploadResult)
                    } else {
                        HubbleLogUtil.logError("$TAG uploadGalleryFiles() failed --> $failedMessage")
                    }
                }
                // The listener gets the result even when every upload failed; the list is then
                // empty, not null.
                UI_Utils.postToUiThread { resultListener?.onUploadResult(resultV3) }
            }
        }
        MBSchedulers.background().schedule(task)
    }

    /**
     * Uploads the file at filePath unchanged and returns an outcome that holds either a failure
     * message or a filled UploadResultV2, catching any exception as a failure message.
     */
    private fun uploadFileInternal(
        filePath: String,
        selectPickParam: SelectPickParam,
        isDeleteCompressedFile: Boolean,
        type: Int
    ): UploadOutcome {
        try {
            val file = File(filePath)
            HubbleLogUtil.log("$TAG uploadFile() fileSize = " + file.length() / 1024 + "KB, filePath = " + filePath)
            val bizType = selectPickParam.bizType
            val fileName = getFileNameWithoutExtension(filePath)
            val extensionName = extractExtension(filePath)
            // The BizFile refers to the path, so the uploader reads the file itself; nothing is
            // loaded into memory here.
            val bizFile = IUploader.BizFile.make(bizType, filePath)
            bizFile.fileExtensionName = extensionName
            val bizFiles = listOf(bizFile)
            val uploadResult =
                UploaderFactory.getUploader().upload(bizFiles)
            // Failures carry a message and a null result, and callers test the result, not the
            // message, to decide success.
            return if (!uploadResult.isUploadSuccess) {
                UploadOutcome("reason = " + uploadResult.failedMessage, null)
            } else {
                // Only one file is sent, so only the first entry of successList is used; a null or
                // empty list counts as a failure.
                val uploadFile = uploadResult.successList?.getOrNull(0)
                if (uploadFile == null) {
                    return UploadOutcome("no successFile", null)
                }
                val key = uploadFile.key
                val absoluteUrl = AbsoluteUrlResolver.resolveUrl(key, bizType)
                    ?: return UploadOutcome("getAbsoluteUrl failed", null)
                val uploadResultV2 = UploadResultV2()
                uploadResultV2.type = type
                uploadResultV2.suffix = extensionName
                uploadResultV2.name = fileName
                // The time is the upload completion moment in epoch milliseconds, stored as a
                // decimal string.
                uploadResultV2.time = System.currentTimeMillis().toString()
                uploadResultV2.key = key
                uploadResultV2.absoluteUrl = absoluteUrl.model
                // Deletion happens only after the URL has been resolved, so a failed upload leaves
                // the file on disk.
                if (isDeleteCompressedFile) {
                    HubbleLogUtil.log("$TAG uploadFile deleteFile")
                    Ymmlog.i(TAG, "uploadFile deleteFile")
                    FileUtils.deleteFile(filePath)
                } else {
                    Ymmlog.i(TAG, "uploadFile not deleteFile")
                }
                UploadOutcome(null, uploadResultV2)
            }
        } catch (e: Exception) {
            // Any exception becomes a failure message prefixed with "catch exception = ".
            return UploadOutcome("catch exception = " + e.message, null)
        }
    }

    /**
     * 压缩文件需要删除
     * 文件是拍照生成的才清理 相册上传的文件不清理
     */
    private fun uploadImageInternal(
        filePath: String, selectPickParam: SelectPickParam,
        isDeleteCompressedFile: Boolean, isCameraFile: Boolean
    ): UploadOutcome? {
        // Returns null when decoding or compression produces nothing; every other failure becomes
        // a message outcome, as in uploadFileInternal.
        try {
            val bizType = selectPickParam.bizType
            val fileName = getFileNameWithoutExtension(filePath)
            val extensionName = extractExtension(filePath)
            // 限制宽/高压缩
            val limitSize = max(selectPickParam.width, selectPickParam.height)
            // decodeSampledBitmap returns null both when it catches an exception and when
            // BitmapFactory cannot decode the file.
            val progressiveBmp = decodeSampledBitmap(filePath, limitSize) ?: return null
            val maxBytes = if (isCameraFile) {
                // 相机：300KB
                300 * 1024
            } else {
                // 相册：topSizeInByte
                selectPickParam.topSizeInByte
            }
            // Compression starts at quality 60 and lowers it stepwise until the bytes fit maxBytes
            // or the quality floor is reached.
            val compressedByteArray: ByteArray = compressBitmap2(progressiveBmp, 60, maxBytes)
            if (compressedByteArray.isEmpty()) {
                return null
            }
            // The compressed bytes are uploaded as fileContent instead of a path, so the file on
            // disk is never rewritten.
            val bizFile = IUploader.BizFile()
            bizFile.bizType = bizType
            bizFile.fileExtensionName = extensionName
            bizFile.fileContent = compressedByteArray
            val bizFiles = listOf(bizFile)
            val uploadResult =
                UploaderFactory.getUploader().upload(bizFiles)
            return if (!uploadResult.isUploadSuccess) {
                UploadOutcome("reason = " + uploadResult.failedMessage, null)
            } else {
                val uploadFile = uploadResult.successList?.getOrNull(0)
                if (uploadFile == null) {
                    return UploadOutcome("no successFile", null)
                }
                val key = uploadFile.key
                val absoluteUrl = AbsoluteUrlResolver.resolveUrl(key, bizType)
                    ?: return UploadOutcome("getAbsoluteUrl failed", null)
                val uploadResultV2 = UploadResultV2()
                // Type 0 marks an image result, unlike the type 1 used for raw file uploads.
                uploadResultV2.type = 0
                uploadResultV2.suffix = extensionName
                uploadResultV2.name = fileName
                uploadResultV2.time = System.currentTimeMillis().toString()
                uploadResultV2.key = key
                uploadResultV2.absoluteUrl = absoluteUrl.model
                // The file deleted is the one at filePath; the compressed bytes existed only in
                // memory.
                if (isDeleteCompressedFile) {
                    HubbleLogUtil.log("$TAG uploadImage deleteFile")
                    Ymmlog.i(TAG, "uploadImage deleteFile")
                    FileUtils.deleteFile(filePath)
                } else {
                    Ymmlog.i(TAG, "uploadImage not deleteFile")
                }
                UploadOutcome(null, uploadResultV2)
            }
        } catch (e: Exception) {
            return UploadOutcome("catch exception = " + e.message, null)
        }
    }

    /**
     * 按最长边不超过limitSize计算采样率并解码图片
     */
    fun decodeSampledBitmap(filePath: String, limitSize: Int): Bitmap? {
        // A first bounds-only decode reads the size, then a second decode loads pixels with a
        // power-of-two sample size so that the longer side is at most limitSize.
        return try {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val originWidth = options.outWidth
            val originHeight = options.outHeight
            var sampleSize = 1
            var targetSize = max(originWidth, originHeight)
            // Example: a 4000x3000 image with a limit of 1080 halves 4000 to 2000 and then 1000,
            // giving a sampleSize of 4 and a decode of about 1000x750.
            while (targetSize > limitSize) {
                sampleSize *= 2
                targetSize /= 2
            }
            HubbleLogUtil.log(
                "$TAG decodeImageFile() originFileSize = " + File(
                    filePath
                ).length() / 1024 + "KB, originWidth = " + originWidth + ", originHeight = " + originHeight + ", sampleSize = " + sampleSize
            )
            // The same options object is reused, so the bounds flag must be cleared or the second
            // decode would return no bitmap.
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize
            BitmapFactory.decodeFile(filePath, options)
        } catch (e: Exception) {
            val message = "decodeImageFile() failed catch exception = " + e.message
            ToastUtil.showToast(ContextUtil.get(), message)
            HubbleLogUtil.logError("$TAG $message")
            null
        }
    }

    /**
     * 压缩到一定大小
     */
    private fun compressBitmap2(bitmap: Bitmap, quality: Int, maxByteCount: Int): ByteArray {
        // Returns the JPEG bytes and recycles the bitmap, so the caller must not use the bitmap
        // afterwards; on an exception it returns an empty array.
        var byteArray = byteArrayOf()
        try {
            var curQuality = quality
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, curQuality, bos)
            // 当文件大于maxByteCount且没有降低到50%，一直循环降低比例
            while (bos.size() > maxByteCount && curQuality > 50) {
                curQuality -= 5
                // reset empties the stream so that each attempt is measured alone and not appended
                // to the previous encoding.
                bos.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, curQuality, bos)
            }
            HubbleLogUtil.log("$TAG compressBitmap() startRate = $quality, finalRate = $curQuality, maxBytes = $maxByteCount")
            byteArray = bos.toByteArray()
            // The bitmap is released here, once its pixels are no longer needed.
            bitmap.recycle()
            bos.close()
        } catch (e: Exception) {
            val message = "compressBitmap() failed catch exception = " + e.message
            ToastUtil.showToast(ContextUtil.get(), message)
            HubbleLogUtil.logError("$TAG $message")
        }
        // An empty array signals failure; uploadImageInternal turns it into a null outcome.
        return byteArray
    }

    /**
     * Takes the text after the last dot, so "/a/b.c.jpg" gives "jpg"; an empty path or a path
     * without a dot gives null.
     */
    private fun extractExtension(path: String?): String? {
        var extension: String? = null
        if (!TextUtils.isEmpty(path)) {
            val i: Int = path!!.lastIndexOf(".")
            if (i > -1) {
                extension = path.substring(i + 1)
            }
        }
        return extension
    }

    /**
     * Strips the directory and then the last extension, so "/sdcard/DCIM/IMG_1.tar.gz" gives
     * "IMG_1.tar".
     */
    private fun getFileNameWithoutExtension(path: String?): String? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        val name = path!!.substring(path.lastIndexOf("/") + 1)
        val i = name.lastIndexOf(".")
        return if (i > -1) name.substring(0, i) else name
    }

    /**
     * Copies the content behind a Uri into the app's filesDir under its display name and returns
     * the path of that copy, or null when the query returns no cursor or the copy fails.
     */
    private fun copyUriToFile(context: Context, uri: Uri): String? {
        val resolver: ContentResolver = context.getContentResolver()
        //读取uri所在的文件
        val returnCursor: Cursor = resolver.query(uri, null, null, null, null) ?: return null
        val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
        // Only the first row is read, since the display name and size come from a single-row query
        // on the Uri.
        returnCursor.moveToFirst()
        val name: String = returnCursor.getString(nameIndex)
        val size: String = returnCursor.getLong(sizeIndex).toString()
        returnCursor.close()
        // Only the last path segment of the display name is used, so the copy stays inside filesDir
        val file: File = File(context.getFilesDir(), File(name).name)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = resolver.openInputStream(uri)
            outputStream = FileOutputStream(file)
            var read: Int
            val maxBufferSize: Int = 1 * 1024 * 1024
            val bytesAvailable: Int = inputStream!!.available()
            // The buffer is capped at 1 MB; for example, a stream reporting 300 KB available gets
            // a 300 KB buffer that is reused for every read.
            val bufferSize: Int = if (bytesAvailable > 0) minOf(bytesAvailable, maxBufferSize) else maxBufferSize
            val buffers = ByteArray(bufferSize)
            // Each read writes only the bytes it returned, so a short final read does not copy
            // stale buffer contents.
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            inputStream.close()
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            runCatching { inputStream?.close() }
            runCatching { outputStream?.close() }
        }
        // The path is returned only when the copy completed without an exception.
        return file.path
    }
}
