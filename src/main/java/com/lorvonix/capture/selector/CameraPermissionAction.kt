/*
 * Permission callback that, once granted, starts CameraActivity for photo, video or both, based on
 * the camera select types. It passes the video length limits from mPickParam, and the result
 * returns to PictureSelectActivity under PICK_FROM_CAMERA.
 */
package com.lorvonix.capture.selector

import android.content.Intent
import com.lorvonix.capture.selector.manager.SelectType
import com.lorvonix.capture.ui.CameraActivity
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil
import com.lorvonix.lib.permission.Action

class CameraPermissionAction (private val selectTypes: List<SelectType>?, private val activity: PictureSelectActivity) : Action {
    override fun onGranted(permissions: List<String>?) {
        // 257 拍照, 258 录像, 259 两者皆可
        val cameraType: Int =
            if (selectTypes.isNullOrEmpty() || selectTypes.size == 2) {
                // For example, [CAMERA_VIDEO] gives 258, and none or two types give 259.
                259
            } else if (selectTypes.contains(SelectType.CAMERA_IMAGE)) {
                257
            } else {
                258
            }
        val intent = Intent(ContextUtil.get(), CameraActivity::class.java)
        intent.putExtra("CAMERA_TYPE", cameraType)
        intent.putExtra("CAMERA_LENGTH", activity.mPickParam.takeVideoLimit)
        intent.putExtra("CAMERA_MIN_LENGTH", activity.mPickParam.takeVideoMinLimit)
        activity.startActivityForResult(intent, PictureSelectActivity.PICK_FROM_CAMERA)
    }

    /**
     * Denial does nothing, so the activity stays open.
     */
    override fun onDenied(permissions: List<String>?) {}
}
