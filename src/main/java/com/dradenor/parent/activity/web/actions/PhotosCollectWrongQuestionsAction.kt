/*
 * Opens the wrong-question camera on request from a web page. It inflates a camera preview view,
 * asks FuseCameraActivity.loadCameraPreview for an opened camera, and in the result callback
 * either shows the camera-permission settings dialog or configures the preview. On success, the
 * preview is stored on the CameraPreviewUtils singleton before CameraWrongQuestionActivity is
 * started.
 */
package com.dradenor.parent.activity.web.actions

import android.annotation.SuppressLint
import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.utils.PermissionDialogUtil
import org.json.JSONObject

class PhotosCollectWrongQuestionsAction : WebAction() {
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ActionCallback?) {
        // With a null activity nothing happens.
        if (activity != null) {
            try {
                // The view is inflated without a parent. A failed cast here, or any other
                // exception thrown before the callback runs, is caught below and ignored.
                @SuppressLint("InflateParams") val preview = activity.layoutInflater.inflate(R.layout.common_camera_preview, null) as CameraPreview
                FuseCameraActivity.loadCameraPreview(object : ResultCallback<CameraPreOpener.CameraBundle> {
                    override fun callback(resultData: CameraPreOpener.CameraBundle?) {
                        // Failure covers three cases: a null bundle, a nonzero errorCode, or a
                        // bundle without a camera.
                        if (resultData == null || resultData.errorCode != 0 || resultData.camera == null) {
                            PermissionDialogUtil.showCameraPermissionSettingDialog(activity, object : DialogUtil.ButtonClickListener {
                                override fun OnLeftButtonClick() {}
                                // Only the right button does anything: it opens the system
                                // permission manager.
                                override fun OnRightButtonClick() { IntentUtils.startPermissionManager(activity) }
                            })
                        } else {
                            preview.CAMERA_ID = resultData.cameraId
                            preview.camera = resultData.camera
                            preview.expandWidth = 0
                            preview.collapsedHeight = 0
                            // The value 60 dp is converted to pixels for the current screen
                            // density.
                            preview.focusNoTouchTop = DensityUtils.dipToPx(60.0f)
                            CameraPreviewUtils.getInstance().preview = preview
                            activity.startActivity(CameraWrongQuestionActivity.createIntent(activity, 0))
                        }
                    }
                })
            } catch (e: Exception) {
            }
        }
    }
}
