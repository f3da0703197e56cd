/*
 * Looks up the absolute URL for a stored file. It builds the endpoint from an
 * environment-dependent domain plus a fixed path, then sends a ReqGetAbsoluteUrl through the
 * HomepageService that ServiceManager provides. It returns the response body, which can be null.
 */
package com.lorvonix.app_crm.modules.main.homepage.network

import android.text.TextUtils
import com.solnorix.service.ReqGetAbsoluteUrl
import com.solnorix.service.ResGetAbsoluteUrl
import com.lorvonix.lib.network.core.ServiceManager
import service2.AbsoluteUrlService
import config.AppConfigManager

object ApiService : AbsoluteUrlService {
    override fun getAbsoluteUrl(key: String, bizType: String): ResGetAbsoluteUrl? {
        //获取域名
        val domain = getDomain()
        return ServiceManager.getService(HomepageManager.HomepageService::class.java)
            .getAbsoluteUrl(domain + "cargo-file-app/fileUpload/get/file/absoluteUrl", ReqGetAbsoluteUrl(key, bizType))
            .execute()?.body()
    }

    fun getDomain():String{
        var currentEnvironment = AppConfigManager.getInstance().currentEnv
        // A missing or empty buildType counts as "release".
        var envName = if (TextUtils.isEmpty(currentEnvironment.buildType)) {
            "release"
        } else {
            currentEnvironment.buildType
        }
        // Only "debug" and "beta" pick the dev and qa hosts; any other value, including "release",
        // falls through to the last host.
        return if (envName == "debug") {
            "https://dev.cargo.example/"
        } else if (envName == "beta") {
            "https://qa.cargo.example/"
        } else "https://www.cargo.example/";
    }
}
