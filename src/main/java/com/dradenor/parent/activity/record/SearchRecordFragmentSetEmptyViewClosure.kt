/*
 * Click handler for the fragment's empty view that opens the camera. It inflates a CameraPreview
 * and asks FuseCameraActivity.loadCameraPreview to open a camera asynchronously. In the callback
 * it either stores the opened camera in the shared CameraPreviewUtils instance and launches
 * FuseCameraActivity, or shows a permission dialog that can open the system permission manager.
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
import com.baidu.homework.common.ui.dialog.DialogUtil

/**
 * Name:  SearchRecordFragmentSetEmptyViewClosure
 *
 */
class SearchRecordFragmentSetEmptyViewClosure(private val mFragment: SearchRecordFragment) : View.OnClickListener{

    override fun onClick(v: View?) {
        if (mFragment.activity == null) {
            return
        }
        try {
            val context = mFragment.requireActivity()
            val inflater = context.layoutInflater
            // The preview is inflated with no parent because it is never attached to this screen;
            // it is only handed to CameraPreviewUtils below.
            val preview = inflater.inflate(R.layout.common_camera_preview, null) as CameraPreview

            FuseCameraActivity.loadCameraPreview(object : ResultCallback<CameraPreOpener.CameraOpenResult> {
                override fun callback(data: CameraPreOpener.CameraOpenResult?) {
                    // Success needs both status 0 and a non-null camera. A null result makes
                    // data?.status null, so it fails the check, as does any other status; both
                    // cases go to the permission dialog.
                    if (data?.status == 0 && data.camera != null) {
                        // The camera id and camera are set on the preview before it is registered,
                        // so the shared instance always holds a preview with an open camera
                        // attached.
                        preview.CAMERA_ID = data.cameraId
                        preview.camera = data.camera
                        CameraPreviewUtils.getInstance().setPreview(preview)
                        mFragment.startActivity(
                                FuseCameraActivity.createIntent(context,
                                        2,
                                        1,
                                        true)
                        )
                        // The transition is overridden right after startActivity. The host is then
                        // finished, so going back from the camera does not return to this screen.
                        context.overridePendingTransition(R.anim.camera_activity_anim_in, R.anim.camera_activity_anim_out)
                        context.finish()

                    } else {
                        PermissionDialogUtil.showCameraPermissionSettingDialog(mFragment.activity, object : DialogUtil.ButtonClickListener {
                            override fun OnRightButtonClick() {
                                // The activity is checked again because the dialog button can be
                                // pressed after the fragment has detached.
                                if (mFragment.activity != null) {
                                    IntentUtils.startPermissionManager(mFragment.activity)
                                }
                            }

                            override fun OnLeftButtonClick() {
                                // nothing
                            }
                        })
                    }

                }
            })
        } catch (e: Exception) {// nothing
        }
    }

}
