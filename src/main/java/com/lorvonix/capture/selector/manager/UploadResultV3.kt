package com.lorvonix.capture.selector.manager

import androidx.annotation.Keep

/**
 * 上传结果
 */
@Keep
data class UploadResultV3(
    var resultV2List: MutableList<UploadResultV2> = ArrayList()
)
