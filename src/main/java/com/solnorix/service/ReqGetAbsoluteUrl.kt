/*
 * Request body pairing a file key with a business type for absolute-URL lookup.
 */
package com.solnorix.service

import androidx.annotation.Keep

@Keep
data class ReqGetAbsoluteUrl(
    var key: String,
    var bizType: String
)
