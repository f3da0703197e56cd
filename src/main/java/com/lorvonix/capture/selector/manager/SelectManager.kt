/*
 * Uploads images picked from the gallery or taken with the camera, and reports each outcome
 * through a cold Flow. Each upload function builds an IUploader.BizFile, either from compressed
 * bitmap bytes or from a file path. It sends the file through the uploader from UploaderFactory
 * and fills an UploadResultV2 with name, suffix and time, plus the returned key and a resolved
 * absolute URL on success. The flows run on Dispatchers.IO and are cancellable. Exceptions are
 * logged in catch and end the flow without emitting, so collectors see no value rather than an
 * error.
 */
package com.lorvonix.capture.selector.manager

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.lorvonix.capture.selector.SelectPickParam
import com.lorvonix.lib.util.JsonUtils
import com.lorvonix.lib.lib_oss_service.IUploader
import com.lorvonix.lib.lib_oss_service.UploaderFactory
import com.lorvonix.lib.log.statistics.Ymmlog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import url.AbsoluteUrlResolver
import url.ImageCompressUtils

object SelectManager {
    const val TAG = "SelectManager"
    const val DEBUG = false
    /**
     * Writes only while DEBUG is true, and DEBUG is a compile-time false constant, so these calls
     * print nothing as the code stands.
     */
    fun log(log: String) {
        if (DEBUG) {
            Ymmlog.d(TAG, log)
        }
    }

    /**
     * uriToFile
     */
    private fun copyUriToFile(uri: Uri, context: Context): String? {
        // Reads the display name and size columns from the provider, then copies the content
        // stream into the app's files directory under that display name.
        val uriRs =
            context.contentResolver.query(uri, null, null, null, null)
        if (uriRs != null) {
            val nameIndex = uriRs.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = uriRs.getColumnIndex(OpenableColumns.SIZE)
            uriRs.moveToFirst()
            val name = uriRs.getString(nameIndex)
            val size = uriRs.getLong(sizeIndex).toString()
            uriRs.close()
            // File(name).name keeps only the last path segment of the display name, so the copy
            // lands directly in filesDir; FileOutputStream truncates any existing file with that
            // name.
            val fileCache = File(context.filesDir, File(name).name)

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                outputStream = FileOutputStream(fileCache)
                // available() may be 0, a zero-length buffer would never reach the end of the stream
                val buffer = ByteArray(inputStream?.available()!!.coerceIn(1024, 1024 * 1024))

                var read: Int
                // The also block stores each read count in read and maps a null result to -1, so
                // the loop ends at end of stream.
                while (inputStream?.read(buffer).also { read = it ?: -1 } != -1) {

                    outputStream.write(buffer, 0, read)
                }

                inputStream?.close()
                outputStream.close()
            } catch (e: Exception) {
                // Copy failures are printed and swallowed, and the path of fileCache is still
                // returned below.
                e.printStackTrace()
            } finally {
                runCatching { inputStream?.close() }
                runCatching { outputStream?.close() }
            }

            return fileCache.path
        }
        // Null is returned only when the provider query returns no cursor.
        return null
    }

    fun uploadCompressPictureList(
        context: Context,
        bizType: String,
        pickParam: SelectPickParam,
        uriList: List<Uri>,
        pathList: List<String>,
        picCompress: Boolean,
    ): Flow<UploadResultV3> {
        // Nothing runs until the flow is collected, and each collection repeats every upload.
        return flow {
            val resultV3 = UploadResultV3()
            // Both lists must be non-empty or the flow completes with no value. Past this check,
            // the compress branch reads only uriList and the other branch reads only pathList.
            if (uriList.isNotEmpty() && pathList.isNotEmpty()) {
                val uploader = UploaderFactory.getUploader()
                // 压缩
                if (picCompress) {
                    uriList.forEach { uri ->
                        val resultV2 = UploadResultV2()
                        log("uploadCompressPictureList() ---> current uri：${uri}")
                        // The decode is bounded by the larger requested side; for example, width
                        // 1080 and height 1920 gives 1920.
                        val bitmap = ImageCompressUtils.decodeSampledBitmap(
                            context,
                            uri,
                            (max(pickParam.width, pickParam.height))
                        )
                        val path =
                            copyUriToFile(uri, context)
                        log("uploadCompressPictureList() ---> path = ${path}")
                        var subfix = ""
                        // For /data/.../files/IMG_1.jpg, suffix is jpg, subfix is .jpg and name is
                        // IMG_1, the text between the last slash and the last dot.
                        if (path != null) {
                            val splits = path.split(".")
                            resultV2.suffix = splits[splits.size - 1]
                            subfix = ".${splits[splits.size - 1]}"
                            val name = path.substringAfterLast("/").substringBeforeLast(".")
                            resultV2.name = name
                        }
                        val bizFile = IUploader.BizFile()
                        bitmap?.let {
                            val byteArray = ImageCompressUtils.compressBitmapToBytes(
                                bitmap,
                                pickParam.topSizeInByte
                            )
                            // When decoding or compression yields no bytes, bizFile keeps no
                            // content, bizType or extension, yet it is still passed to upload
                            // below.
                            if (byteArray != null && byteArray.isNotEmpty()) {
                                bizFile.fileContent = byteArray
                                bizFile.bizType = bizType
                                bizFile.fileExtensionName = subfix
                            }
                        }
                        resultV2.time = System.currentTimeMillis().toString()
                        // Uploads run one call per URI, in list order. resultV2 is added to
                        // resultV3 whether or not the upload succeeded, so failed items appear
                        // without key or URL.
                        val result: IUploader.UploadResult = uploader.upload(mutableListOf(bizFile))
                        if (result.isUploadSuccess()) {
                            // Only the first success entry is read because a single file was sent.
                            val ossKey = result.successList[0].key
                            resultV2.key = ossKey
                            // resolveUrl may return null, which leaves absoluteUrl null through
                            // the safe call.
                            resultV2.absoluteUrl = AbsoluteUrlResolver.resolveUrl(ossKey, bizType)?.model
                        }
                        resultV3.resultV2List.add(resultV2)
                    }
                } else {
                    // 不压缩 从相册中选择
                    pathList.forEach { path ->
                        // 开始上传 根据业务类型和 路径上传
                        val resultV2 = UploadResultV2()
                        // The file goes to BizFile.make by path, with no bitmap decoding or
                        // compression in this method.
                        val bizFile = IUploader.BizFile.make(bizType, path)
                        // Here suffix keeps the leading dot, e.g. .png for a/b/photo.png, whereas
                        // the compress branch stores png in suffix and keeps the dot only in
                        // subfix.
                        val subfix = ".${path.split(".")[path.split(".").size - 1]}"
                        resultV2.name = path.substringAfterLast("/").substringBeforeLast(".")
                        resultV2.suffix = subfix
                        bizFile.fileExtensionName = subfix
                        log("uploadCompressPictureList() ---> select path: $path--$picCompress")
                        resultV2.time = System.currentTimeMillis().toString()
                        val result = uploader.upload(mutableListOf(bizFile))
                        if (result.isUploadSuccess()) {
                            val ossKey = result.successList[0].key
                            resultV2.key = ossKey
                            resultV2.absoluteUrl = AbsoluteUrlResolver.resolveUrl(ossKey, bizType)?.model
                        }
                        resultV3.resultV2List.add(resultV2)
                    }
                }
                log("uploadCompressPictureList() ---> resultV3 = ${JsonUtils.toJson(resultV3)}")
                // A single emission carries every item's result in input order.
                emit(resultV3)
            }
        }.flowOn(
            Dispatchers.IO
        ).catch { cause ->
            Ymmlog.e(TAG, "uploadCompressPictureList() ---> catch cause = $cause")
        }.cancellable()
    }


    /**
     * 相机拍照，执行上传的 flow 操作
     * @param pickParam 上传图片的参数
     * @param filePath 上传图片的 filePath
     * @param uploadResultV2 上传结果的数据实体类
     */
    fun uploadImageFromCamera(
        context: Context,
        pickParam: SelectPickParam,
        filePath: String,
        uploadResultV2: UploadResultV2
    ): Flow<UploadResultV2> {
        // Fills the caller's uploadResultV2 in place and emits that same instance. It emits only
        // when the upload succeeds and the first success entry is non-null; otherwise the flow
        // completes empty.
        return flow {
            val uploader = UploaderFactory.getUploader()
            val bizType = pickParam.bizType
            val bizFile = IUploader.BizFile()
            log("uploadImageFromCamera() --> filePath = $filePath, fileSize = ${File(filePath).length()}")
            // 获取图片扩展名，图片名字
            val splits = filePath.split(".")
            // split always yields at least one element, so this branch always runs. For
            // /cache/cam_01.jpg the extension is jpg, with no dot, and the name is cam_01.
            if (splits.isNotEmpty()) {
                val subfix = splits[splits.size - 1]
                bizFile.fileExtensionName = subfix
                uploadResultV2.suffix = subfix
                uploadResultV2.name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."))
            }
            val bitmap = ImageCompressUtils.decodeSampledBitmapFromPath(
                context,
                filePath,
                (max(pickParam.width, pickParam.height))
            )
            // 图片压缩
            bitmap?.let {
                // Compression uses quality 60 and a limit of 1024 * 512 = 524288 bytes, fixed here
                // rather than taken from pickParam.topSizeInByte as in the gallery path.
                val byteArray = ImageCompressUtils.compressBitmapToBytesByQuality(
                    bitmap,
                    60,
                    (1024 * 512)
                )
                // Without usable bytes, bizFile carries only its extension and is still uploaded.
                if (byteArray != null && byteArray.isNotEmpty()) {
                    bizFile.fileContent = byteArray
                    bizFile.bizType = bizType
                }
            }
            uploadResultV2.time = System.currentTimeMillis().toString()
            val result = uploader.upload(listOf(bizFile))
            // The success flag, a non-null successList and a non-null first entry are all required
            // before anything is emitted.
            if (result.isUploadSuccess) {
                result.successList?.let {
                    if (it[0] != null) {
                        uploadResultV2.key = result.successList[0].key
                        AbsoluteUrlResolver.resolveUrl(result.successList[0].key, bizType)?.let {
                            uploadResultV2.absoluteUrl = it.model
                        }
                        log("uploadImageFromCamera() --> uploadResultV2 = ${JsonUtils.toJson(uploadResultV2)}")
                        emit(uploadResultV2)
                    }
                }
            }
        }.flowOn(
            Dispatchers.IO
        ).catch { cause ->
            Ymmlog.e(TAG, "uploadImageFromCamera() --> catch cause = $cause")
        }.cancellable()
    }

    /**
     * flow 执行上传文件的操作
     * @param bizType 上传文件的文件类型
     * @param filePath 上传文件对应的 filePath
     * @param uploadResultV2 上传结果的数据实体类
     * return 返回上传结果的数据实体类
     */
    fun uploadPicture(
        bizType: String,
        filePath: String,
        uploadResultV2: UploadResultV2
    ): Flow<UploadResultV2> {
        // Handles results the same way as uploadImageFromCamera but skips decoding and
        // compression: the upload is built from bizType and the path by BizFile.make.
        return flow {
            val uploader = UploaderFactory.getUploader()
            var bizFile = IUploader.BizFile.make(bizType, filePath)
            log("uploadPicture() --> filePath = $filePath, fileSize = ${File(filePath).length()}")
            // 获取图片扩展名，图片名字
            val splits = filePath.split(".")
            if (splits.isNotEmpty()) {
                val subfix = splits[splits.size - 1]
                // The extension is set without a leading dot here, matching the camera path.
                bizFile.fileExtensionName = subfix
                uploadResultV2.suffix = subfix
                uploadResultV2.name = filePath.substringAfterLast("/").substringBeforeLast(".")
            }
            uploadResultV2.time = System.currentTimeMillis().toString()
            val result = uploader.upload(listOf(bizFile))
            if (result.isUploadSuccess) {
                result.successList?.let {
                    if (it[0] != null) {
                        uploadResultV2.key = result.successList[0].key
                        AbsoluteUrlResolver.resolveUrl(result.successList[0].key, bizType)?.let {
                            uploadResultV2.absoluteUrl = it.model
                        }
                        log("uploadPicture() --> uploadResultV2 = ${JsonUtils.toJson(uploadResultV2)}")
                        // The caller's own uploadResultV2 object is emitted, so the caller also
                        // sees the fields set on it.
                        emit(uploadResultV2)
                    }
                }
            }
        }.flowOn(
            Dispatchers.IO
        ).catch { cause ->
            Ymmlog.e(TAG, "uploadPicture() --> catch cause = $cause")
        }.cancellable()
    }
}
