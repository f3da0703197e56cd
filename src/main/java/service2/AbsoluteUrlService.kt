package service2

import com.solnorix.service.ResGetAbsoluteUrl

/**
 * A service that finds the absolute URL of a stored file by key and business type; null when there is none.
 */
interface AbsoluteUrlService {
    fun getAbsoluteUrl(key: String, bizType: String): ResGetAbsoluteUrl?
}
