/*
 * Asks the registry's API service for an absolute URL by key and business type, and passes back
 * its result.
 */
package url

import com.solnorix.service.ResGetAbsoluteUrl
import service2.ServiceRegistry

object AbsoluteUrlResolver {

    fun resolveUrl(key: String, bizType: String): ResGetAbsoluteUrl? {
        val apiService = ServiceRegistry.getApiService()
        return apiService?.getAbsoluteUrl(key, bizType)
    }

    /**
     * Does the same lookup as resolveUrl, and also returns null when no API service is registered.
     */
    fun resolveUrlFallback(key: String, bizType: String): ResGetAbsoluteUrl? {
        val apiService = ServiceRegistry.getApiService()
        return apiService?.getAbsoluteUrl(key, bizType)
    }

}
