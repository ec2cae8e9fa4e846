/*
 * Shows a one-time camera guide over the photograph fragment as a full-screen dialog that cannot
 * be cancelled. The guide view has hole areas over two of the fragment's views.
 * shouldShowStrongCameraGuide only checks whether the preference key exists and sets
 * isGuideShowing when it does not. showCameraGuideDialog then builds the view, wires its
 * callbacks, configures the window and shows it. The flag and the single mDialog reference are
 * shared state. Both are cleared when the guide's callback fires or the dialog is dismissed.
 */
package com.dradenor.parent.activity.photograph

import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.ViewUtils
import com.dradenor.parent.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.stat.log

object GuideController {
    var isGuideShowing: Boolean = false

    private var mDialog: Dialog? = null


    /**
     * 检查是否展示过拍照引导页
     */
    fun shouldShowStrongCameraGuide(): Boolean {
        // This only reads the key and never writes it, so it keeps returning true until something
        // else stores it.
        val contains = PreferenceHelper.contains(CommonPreference.HOMEPAGE_CORRECT_CAMERA_GUIDE)
        if (!contains) {
            isGuideShowing = true
        }
        return !contains
    }


    /**
     * 展示拍照引导页
     */
    fun showCameraGuideDialog(fragment: PhotographNewFragment) {
        // A missing or finishing activity means there is no window to attach the dialog to.
        if (fragment.activity == null || fragment.activity?.isFinishing == true) return
        val guideView = fragment.activity?.let { PhotographGuideView(it) }
        //使用软件绘制图层
        guideView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The callbacks are wired before mDialog is assigned, which is fine because they read
        // mDialog only when they fire later.
        initCorrectCameraGuideView(fragment, guideView)
        mDialog = fragment.activity?.let { Dialog(it, R.style.GUIDE_TRANSPARENT_FULL_SCREEN) }
        ViewUtils.setFullScreen(guideView)
        guideView?.let { mDialog?.setContentView(it) }
        mDialog?.setCanceledOnTouchOutside(false)
        mDialog?.setCancelable(false)
        // Clearing the reference here stops the guide callback from acting on a dialog that was
        // already dismissed.
        mDialog?.setOnDismissListener {
            isGuideShowing = false
            mDialog = null
        }
        val window = mDialog?.window
        window?.decorView?.systemUiVisibility = 2822
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //刘海屏适配
            val layoutParams = window?.attributes
            // From Android P on, short-edges mode lets the guide draw into the display cutout
            // area.
            layoutParams?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window?.attributes = layoutParams
        }
        // The attributes are read again so the size change keeps the cutout setting made above.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params

        // An exception from show is swallowed, and the show event is still logged below.
        try {
            mDialog?.show()
        } catch (e: Exception) {
        }

        log("PHOTOGRAPH_CAMERA_GUIDE_SHOW")
    }

    /**
     * 初始化拍题引导页
     */
    private fun initCorrectCameraGuideView(fragment: PhotographNewFragment, guideView: PhotographGuideView?) {
        // Without a root view the hole areas are never set, but the dialog is still shown.
        val photographDialogView = fragment.rootView ?: return
        val holeView = photographDialogView.findViewById<View>(R.id.camera_mode_view) as View
        val holeView2 = photographDialogView.findViewById<View>(R.id.photograph_palette) as View
        if (holeView == null || holeView2 == null || guideView == null) return
        guideView.setHoleArea(holeView, holeView2) {
            guideView.prepareSingleCameraScreen { startCamera ->
                isGuideShowing = false
                // The dismiss only happens while the dialog is showing, so onResult fires at
                // most once per dialog.
                mDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        mDialog = null
                        // The guide view's startCamera choice is passed straight to the fragment.
                        fragment.onResult(startCamera)
                    }
                }
            }
        }
    }



    interface HandleHomePage {
        fun onGuideDismiss(startCamera: Boolean)
    }


}
