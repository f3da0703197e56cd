/*
 * Opens the app's permission settings as soon as it is created, and finishes itself when any
 * activity result comes back. The work to run afterwards is parked in companion fields through
 * setPending, so setPending must be called before this activity is started. Only request code 17
 * runs them.
 */
package com.solnorix.wlruntimepermission.model

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dataload.PermissionActivityHelper
import dataload.ResultAction

class PermissionSetActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionActivityHelper.openPermissionSettings(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // finish() runs for every request code, so the activity never stays open after a result.
        finish()
        if (requestCode == 17) {
            getPendingCallback()?.invoke()
            // Each field is cleared right after it is used, so a later launch cannot fire a stale
            // action.
            setPendingCallback(null)
            getPendingListener()?.onResult()
            setPendingListener(null)
        }
    }

    companion object {
        private var pendingCallback: (() -> Unit)? = null
        private var pendingListener: ResultAction? = null

        fun setPending(callback: (() -> Unit)?, listener: ResultAction?) {
            setPendingCallback(callback)
            setPendingListener(listener)
        }

        private fun setPendingCallback(callback: (() -> Unit)?) {
            pendingCallback = callback
        }

        private fun setPendingListener(listener: ResultAction?) {
            pendingListener = listener
        }

        private fun getPendingCallback(): (() -> Unit)? {
            return pendingCallback
        }

        private fun getPendingListener(): ResultAction? {
            return pendingListener
        }
    }
}
