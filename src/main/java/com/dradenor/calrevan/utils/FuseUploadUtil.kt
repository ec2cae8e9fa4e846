/*
 * Shows the camera flow's dialogs: a no-answer view, a two-button back dialog, and an NPS dialog
 * that hosts a hybrid web page. The back dialog uses its own local RotaDialogUtil, while
 * showNpsDialog keeps one in the shared rotaDialogUtil field. Web actions, the cancel listener and
 * a second call all dismiss that shared dialog. Page load state is switched between loading, error
 * and content views through SwitchViewUtil. Button taps and web actions are passed back to the
 * caller through the listener interfaces declared here.
 */
package com.dradenor.calrevan.utils

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.ui.list.core.ListStateController.ListState as ViewState
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.R
import com.dradenor.parent.utils.dialog.RotaDialogUtil
import com.dradenor.calrevan.action.CloseBannerAction
import com.dradenor.calrevan.action.ExitNpsAction
import com.dradenor.calrevan.log
import com.dradenor.calrevan.search.FuseNoAnswerView
import com.dradenor.parent.ext.bind
import org.json.JSONException

object FuseUploadUtil {
    /**
     * Holds the NPS dialog between calls; web actions and the cancel listener read this field at
     * run time, so a later showNpsDialog call replaces the dialog they dismiss.
     */
    var rotaDialogUtil: RotaDialogUtil? = null
    var showIdentifying = false

    interface UploadDialogListener {
        /**
         * Callers may omit the argument, in which case from is 0.
         */
        fun closeUpload(from: Int = 0)
    }

    /**
     * 无答案时弹框
     */
    fun showCustomNoAnswer(context: Activity, dialogListener: NoAnswerDialogListener?) {
        FuseNoAnswerView(context, 0, dialogListener).showDialog(0)
        // The event is logged with from set to "2" each time this dialog is shown.
        log("FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW", "from", "2")
    }

    /**
     * 返回弹窗
     */
    @JvmStatic
    fun showBackDialog(activity: Activity, dialogListener: OnBackDialogListener?) {
        // A fresh local instance, so showing the back dialog never touches or dismisses the shared
        // NPS dialog.
        val rotaDialogUtil = RotaDialogUtil()
        val inflate = LayoutInflater.from(activity).inflate(R.layout.view_hybrid_pop, null)
        val iv = inflate.bind<View>(R.id.iv)
        iv.setBackgroundResource(R.drawable.pic_bg_stop_pop)
        val tvCancel = inflate.bind<View>(R.id.tv_cancel)
        val tvStop = inflate.bind<View>(R.id.tv_ok)
        // Each button dismisses the dialog before calling the listener, so the listener runs with
        // the dialog already closed; a null listener only closes it.
        tvCancel.setOnClickListener {
            rotaDialogUtil.dismissDialog()
            dialogListener?.onLeftClick()
        }
        tvStop.setOnClickListener {
            rotaDialogUtil.dismissDialog()
            dialogListener?.onRightClick()
        }
        rotaDialogUtil.showViewDialog(activity, inflate, 0, false, false, 0, null)
    }

    @JvmStatic
    fun showNpsDialog(context: Activity, url: String) {
        try {
            // A second call first dismisses the dialog still open from the previous call and then
            // reuses the same holder.
            if (rotaDialogUtil != null) {
                rotaDialogUtil?.dismissDialog()
            } else {
                rotaDialogUtil = RotaDialogUtil()
            }
            val view = View.inflate(context, R.layout.dialog_show_h5_picture, null)
            val hybridWebView = view.bind<CacheHybridWebView>(R.id.show_h5_picture_dialog_wb)
            val container = view.bind<View>(R.id.show_h5_picture_dialog_container)
            val switch = SwitchViewUtil(context, container)
            // Clearing the listeners of the newly inflated web view means the isEmpty check below
            // always passes, so exactly one action listener is added.
            hybridWebView.listeners.clear()
            hybridWebView.setBackgroundColor(context.resources.getColor(R.color.transparent))
            hybridWebView.settings.settings.setSupportZoom(false)
            hybridWebView.settings?.settings?.setBuiltInZoomControls(false)
            if (hybridWebView.listeners.isEmpty()) {
                // Each bridge call is resolved to a web action by url; a JSONException removes
                // that action from the result actions. Close-banner and exit-NPS actions then
                // dismiss the dialog even if onAction threw.
                hybridWebView.addActionListener { url, params, callback ->
                    val action = HybridActionManager.getInstance().getWebAction(hybridWebView, url)
                    if (action != null) {
                        try {
                            action.onAction(context, params, callback)
                        } catch (e: JSONException) {
                            hybridWebView.allActivityResultActions().remove(action)
                        }
                        if (action is CloseBannerAction) {
                            rotaDialogUtil?.dismissDialog()
                        } else if (action is ExitNpsAction) {
                            rotaDialogUtil?.dismissDialog()
                        }

                    }
                }
            }
            hybridWebView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // An error flagged during loading replaces the page with a white error view;
                    // otherwise the content view is shown.
                    if (isReceivedError) {
                        try {
                            val errorView = View.inflate(context, R.layout.common_web_error_layout, null)
                            errorView.setBackgroundColor(Color.WHITE)
                            // Tapping the error view reloads the finished url and switches to the
                            // loading view registered below.
                            errorView.setOnClickListener {
                                hybridWebView.loadUrl(url)
                                switch.showView(ViewState.LOADING_VIEW)
                            }
                            switch.showCustomView(errorView)
                        } catch (e: Exception) {
                        }
                    } else {
                        switch.showContent()
                    }
                }


            })
            hybridWebView.loadUrl(url)
            val loadingView = View.inflate(context, R.layout.common_loading_layout, null)
            // The loading view is registered for LOADING_VIEW so the retry tap above has a view to
            // switch to.
            switch.setViewForType(ViewState.LOADING_VIEW, loadingView)
            rotaDialogUtil?.showViewDialog(context, view, 0, true, true, 0,
                DialogInterface.OnCancelListener {
                    // Cancelling the dialog dismisses whichever dialog the shared field holds at
                    // that moment.
                    if (rotaDialogUtil != null) {
                        rotaDialogUtil?.dismissDialog()
                    }
                })
            // The window is resized only after showViewDialog, since the dialog and its window
            // come from that call.
            val window = rotaDialogUtil?.getDialog()?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            var layoutParams = window?.attributes
            if (layoutParams != null) layoutParams.width = ScreenUtils.getScreenWidth()
            // Height is the screen height less 90 dp; on a 2340 px screen at density 3 that is
            // 2340 - 270 = 2070 px, anchored to the bottom with 0.5 dim.
            if (layoutParams != null) layoutParams.height = ScreenUtils.getScreenHeight() - DensityUtils.dp2px(
                AppContext.getContext(),
                90f
            )
            if (layoutParams != null) layoutParams.gravity = Gravity.BOTTOM
            if (layoutParams != null) layoutParams.dimAmount = 0.5f
            if (window != null) {
                window.attributes = layoutParams
            }
            // The keyboard starts hidden, and when it opens the window resizes instead of being
            // covered.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (e: Exception) {
        }
    }

    /**
     * onLeftClick is called from the cancel button and onRightClick from the ok button of the back
     * dialog.
     */
    interface OnBackDialogListener {
        fun onRightClick()
        fun onLeftClick()
    }

    interface NoAnswerDialogListener {
        fun seeSupportType()
        fun takePhotoAgain()
    }

}
