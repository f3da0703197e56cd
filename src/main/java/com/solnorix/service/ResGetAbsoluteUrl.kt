/*
 * Reply from the absolute-URL endpoint: error code, success flag, message and string model.
 */
package com.solnorix.service

import androidx.annotation.Keep

@Keep
data class ResGetAbsoluteUrl(
    var errorCode: Int,
    var success: Boolean,
    var errorMsg: String,
    var model: String
)
