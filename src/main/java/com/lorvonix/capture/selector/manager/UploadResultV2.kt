/*
 * Holds one uploaded file's response fields, all mutable with defaults, so an instance can be
 * built empty and filled in later.
 */
package com.lorvonix.capture.selector.manager

import androidx.annotation.Keep

/**
 * 媒体文件上传后响应的文件信息
 */
@Keep
data class UploadResultV2(
    var type: Int = 0,//文件类型
    var key: String? = null, //文件唯一标识
    var name: String? = null, //文件名称
    var absoluteUrl: String? = null,//文件绝对路径
    var suffix: String? = null,//文件后缀
    var time: String? = null,//文件时间
) {
    /**
     * Prints absoluteUrl last, unlike the constructor order.
     */
    override fun toString(): String {
        return "UploadResultV2(type=$type, key=$key, name=$name, suffix=$suffix, time=$time, absoluteUrl=$absoluteUrl)"
    }
}
