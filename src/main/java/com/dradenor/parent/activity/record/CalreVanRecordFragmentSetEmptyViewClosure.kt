/*
 * Handles a click on the record fragment's empty view by asking for a camera preview and opening
 * the camera screen. It inflates a CameraPreview and asks FuseCameraActivity.loadCameraPreview to
 * open a camera. When the camera opens, the result's camera and id go into the preview, the
 * preview goes to the CameraPreviewUtils instance, and FuseCameraActivity starts with custom
 * animations. Any other result shows a camera-permission dialog instead. The host activity is
 * finished right after the request, without waiting for the result.
 */
package com.dradenor.parent.activity.record

import android.view.View
import com.baidu.homework.base.ResultCallback
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils
import com.dradenor.parent.utils.IntentUtils
import com.dradenor.parent.utils.PermissionDialogUtil

class CalreVanRecordFragmentSetEmptyViewClosure(private val fragment: CalreVanRecordFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any exception in this block is caught and ignored, so the click then does nothing
        // further. That includes the !! failing on a detached fragment and a failed cast.
        try {
            val inflater = fragment.activity!!.layoutInflater
            // The layout is inflated with no parent and cast to CameraPreview, so the layout's
            // root view must be a CameraPreview.
            val previewView: View = inflater.inflate(R.layout.common_camera_preview, null)
            val preview = previewView as CameraPreview
            // The callback may run after finish() below, so it checks that the activity is still
            // there before using it.
            FuseCameraActivity.loadCameraPreview(ResultCallback<CameraPreOpener.CameraOpenResult> { bundle ->
                if (bundle != null && bundle.status == 0 && bundle.camera != null) {
                    // This branch runs only for status 0 with a non-null camera. A null bundle,
                    // any other status or a null camera falls through to the permission dialog.
                    preview.CAMERA_ID = bundle.cameraId
                    preview.camera = bundle.camera
                    // The preview object is handed over through the shared CameraPreviewUtils
                    // instance, not through the intent.
                    val prePreviewUtils = CameraPreviewUtils.getInstance()
                    prePreviewUtils.preview = preview
                    val activity = fragment.activity ?: return@ResultCallback
                    fragment.startActivity(FuseCameraActivity.createIntent(activity))
                    activity.overridePendingTransition(R.anim.camera_activity_anim_in,
                            R.anim.camera_activity_anim_out)
                } else {
                    PermissionDialogUtil.showCameraPermissionSettingDialog(fragment.activity,
                            object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                        // The left button adds no action of its own.
                        override fun OnLeftButtonClick() {
                        }

                        override fun OnRightButtonClick() {
                            // This guards against the dialog button being pressed after the
                            // activity is gone.
                            if (fragment.activity != null) {
                                IntentUtils.startPermissionManager(fragment.activity)
                            }
                        }
                    })
                }
            })
            fragment.activity!!.finish()
        } catch (e: Exception) {
        }
    }
}
