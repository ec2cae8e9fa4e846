/*
 * Shows the dialogs of the photo-upload flow: network error, service error, a back-confirmation
 * while recognition is running, a no-answer prompt and a bottom-anchored survey web page. Every
 * dialog goes through the single RotaDialogUtil kept in this object. Each show method creates that
 * helper on first use, or otherwise dismisses whatever it is showing, so a new dialog replaces the
 * old one. User choices are reported back through UploadDialogListener. Every entry point and
 * callback first asks PatchProxy whether a patched body should run instead of its own. The
 * showIdentifying flag lets callers see whether the recognition back-dialog is up.
 */
package com.dradenor.parent.activity.camera

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetCallback
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.action.HybridActionManager
import com.syronix.export.HybridWebViewHelper
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.action.CloseBannerAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.upload.FuseUploadDialogModifier
import com.dradenor.parent.stat.log
import com.dradenor.parent.stat.monitorLog
import com.dradenor.parent.utils.MonitorUtil
import com.dradenor.parent.utils.dialog.RotaDialogUtil
import com.dradenor.parent.utils.photo.PhotoRotationUtils
import org.json.JSONException
import org.json.JSONObject

object FuseUploadUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * This shared dialog helper is created lazily by the first show call and reused afterwards;
     * dismissDialog and every button handler act on whichever dialog it currently holds.
     */
    var rotaDialogUtil: RotaDialogUtil? = null
    /**
     * Set to true only by showIdentifyingDialog and cleared by either of that dialog's buttons.
     */
    var showIdentifying: Boolean = false //是否正在拍照识别中

    /**
     * dismiss dialog
     */
    fun dismissDialog() {
        // When a patch redirect is installed and reports support for this method, the patched code
        // has already run, so the original body is skipped.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 18546, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Safe-call makes this a no-op before any dialog has been shown.
        rotaDialogUtil?.dismissDialog()
    }

    /**
     * 网络错误弹窗
     */
    fun showNetError(activity: Activity, resId: Int, errorCode: Int, listener: FuseUploadUtil.UploadDialogListener?, netCallback: NetCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, Integer.valueOf(resId), Integer.valueOf(errorCode), listener, netCallback), this, changeQuickRedirect, false, 18543, arrayOf<Class<*>>(Activity::class.java, Int::class.java, Int::class.java, UploadDialogListener::class.java, NetCallback::class.java), Void.TYPE).isSupported) {

            return
        }
        "APM_RT_FUSE_SEARCH_T1".monitorLog("state", "error_reload", "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(), "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString())
        // On first use the helper is built; on later calls the previous dialog is dismissed so
        // only one is visible.
        if (rotaDialogUtil == null) {
            rotaDialogUtil = RotaDialogUtil()
        } else {
            rotaDialogUtil?.dismissDialog()
        }
        // Left button "取消" closes the upload flow, and right button "去设置" asks the listener to
        // open settings; both dismiss the dialog before calling the listener.
        rotaDialogUtil?.showDialog(activity, null, "取消", "去设置", object : DialogBuilder.DialogButtonListener {
            override fun OnLeftButtonClick() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 18559, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                rotaDialogUtil?.dismissDialog()
                if (listener != null) {
                    listener!!.closeUpload()
                }
            }

            override fun OnRightButtonClick() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 18560, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                rotaDialogUtil?.dismissDialog()
                if (listener != null) {
                    listener!!.goSetting()
                }
            }
        }, activity.getString(resId), 0, false, false, 1024, DialogInterface.OnCancelListener { dialog ->
            if (PatchProxy.proxy(arrayOf<Any?>(listener, dialog), null, changeQuickRedirect, true, 18553, arrayOf<Class<*>>(UploadDialogListener::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                return@OnCancelListener
            }
            if (listener != null) {
                listener.closeUpload()
            }
        }, FuseUploadDialogModifier())
    }

    /**
     * 服务错误弹窗
     */
    fun showServiceError(activity: Activity, resId: Int, errorCode: Int, listener: FuseUploadUtil.UploadDialogListener?, netCallback: NetCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, Integer.valueOf(resId), Integer.valueOf(errorCode), listener, netCallback), this, changeQuickRedirect, false, 18544, arrayOf<Class<*>>(Activity::class.java, Int::class.java, Int::class.java, UploadDialogListener::class.java, NetCallback::class.java), Void.TYPE).isSupported) {

            return
        }

        "APM_RT_FUSE_SEARCH_T1".monitorLog("state", "error_reload", "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T1").toString(), "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T1").toString())
        if (rotaDialogUtil == null) {
            rotaDialogUtil = RotaDialogUtil()
        } else {
            rotaDialogUtil?.dismissDialog()
        }
        // The buttons here are "取消" and "再试一次", handled by FuseUploadUtilShowServiceErrorClosure;
        // the cancel path only calls closeUpload.
        rotaDialogUtil?.showDialog(activity, null, "取消", "再试一次", FuseUploadUtilShowServiceErrorClosure(listener), activity.getString(resId), 0, false, false, 1024, DialogInterface.OnCancelListener { dialog ->
            if (PatchProxy.proxy(arrayOf<Any?>(listener, dialog), null, changeQuickRedirect, true, 18554, arrayOf<Class<*>>(UploadDialogListener::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                return@OnCancelListener
            }
            listener?.closeUpload()
        }, FuseUploadDialogModifier())
    }

    /**
     * 识别中返回弹窗
     */
    fun showIdentifyingDialog(activity: Activity, msg: String, mDegree: Int, uploadDialogListener: FuseUploadUtil.UploadDialogListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, msg, Integer.valueOf(mDegree), uploadDialogListener), this, changeQuickRedirect, false, 18545, arrayOf<Class<*>>(Activity::class.java, String::class.java, Int::class.java, UploadDialogListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // Raised before the dialog is built, so the flag is already true if building the dialog
        // throws.
        showIdentifying = true
        // Zero skips the rotation lookup and shows the dialog unrotated; any other angle is handed
        // to PhotoRotationUtils.getPhotoRotation with the activity.
        val rotation = if(mDegree == 0) 0 else PhotoRotationUtils.getPhotoRotation(activity, mDegree)
        if (rotaDialogUtil == null) {
            rotaDialogUtil = RotaDialogUtil()
        } else {
            rotaDialogUtil?.dismissDialog()
        }
        // The button order differs from the error dialogs: the left "确认返回" confirms leaving and
        // calls cancelUpload, while the right "取消" keeps recognition going through
        // cancelIdentifyingDialog.
        rotaDialogUtil?.showDialog(activity, null, "确认返回", "取消", object : DialogBuilder.DialogButtonListener {
            override fun OnLeftButtonClick() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 18557, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                log("CAMERA_UPLOAD_BACK_DIALOG_CONFIRM")
                // The flag is cleared before dismiss and before the listener call, so the listener
                // already sees showIdentifying as false.
                showIdentifying = false
                rotaDialogUtil?.dismissDialog()
                uploadDialogListener?.cancelUpload()
            }

            override fun OnRightButtonClick() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 18558, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                log("CAMERA_UPLOAD_BACK_DIALOG_CANCEL")
                showIdentifying = false
                rotaDialogUtil?.dismissDialog()
                uploadDialogListener?.cancelIdentifyingDialog()
            }
        }, msg, rotation, false, false, 1024, DialogInterface.OnCancelListener { dialog ->
            if (PatchProxy.proxy(arrayOf<Any?>(uploadDialogListener, dialog), null, changeQuickRedirect, true, 18555, arrayOf<Class<*>>(UploadDialogListener::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                return@OnCancelListener
            }
            // Back or outside-touch cancel goes to closeUpload rather than cancelUpload, and this
            // path leaves showIdentifying as it was.
            if (uploadDialogListener != null) {
                uploadDialogListener!!.closeUpload()
            }
        }, FuseUploadDialogModifier())
    }



    /**
     *
     * 无答案弹窗
     *
     */
    fun showCustomNoAnswer(activity: Activity, listener: UploadDialogListener?, netCallback: NetCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener, netCallback), this, changeQuickRedirect, false, 18541, arrayOf<Class<*>>(Activity::class.java, UploadDialogListener::class.java, NetCallback::class.java), Void.TYPE).isSupported) {
            return
        }

        // Any exception while inflating, wiring or showing is caught and dropped, so the caller
        // gets no signal and, in that case, no dialog appears.
        try {
            if (rotaDialogUtil == null) {
                rotaDialogUtil = RotaDialogUtil()
            } else {
                rotaDialogUtil?.dismissDialog()
            }

            //设置布局
            val contentView = View.inflate(activity, R.layout.dialog_no_answer, null)
            // These three ids must exist in dialog_no_answer, or findViewById returns null and the
            // non-null declaration throws, which the catch below absorbs.
            val seeMethodView: View = contentView.findViewById(R.id.see_method)
            val notSeeMethodView: View = contentView.findViewById(R.id.not_see_method)
            val takePhotoView: View = contentView.findViewById(R.id.take_photo)

            seeMethodView.setOnClickListener(View.OnClickListener { view ->
                if (PatchProxy.proxy(arrayOf<Any?>(listener, view), null, changeQuickRedirect, true, 18547, arrayOf<Class<*>>(UploadDialogListener::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@OnClickListener
                } else {
                    // Dismiss runs first, then closeUpload. searchSource is assigned only after
                    // closeUpload returns, so code run inside closeUpload still sees the previous
                    // value.
                    rotaDialogUtil?.dismissDialog()
                    if (listener != null) {
                        listener!!.closeUpload()
                    }
                    FusePhotographFragment.searchSource = 3 //标记操作来源
                }
            })
            notSeeMethodView.setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf<Any?>(listener, view), null, changeQuickRedirect, true, 18548, arrayOf<Class<*>>(UploadDialogListener::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                } else {
                    // This is the only choice here that keeps the flow open; it dismisses the
                    // dialog and asks the listener to show the supported question types.
                    rotaDialogUtil?.dismissDialog()
                    if (listener != null) {
                        listener!!.seeSupportType()
                    }
                }
            }
            takePhotoView.setOnClickListener { view ->
                if (PatchProxy.proxy(arrayOf<Any?>(listener, view), null, changeQuickRedirect, true, 18549, arrayOf<Class<*>>(UploadDialogListener::class.java, View::class.java), Void.TYPE).isSupported) {
                    return@setOnClickListener
                } else {
                    // Same order as the see-method button, plus a click log with from=2.
                    rotaDialogUtil?.dismissDialog()
                    if (listener != null) {
                        listener!!.closeUpload()
                    }
                    FusePhotographFragment.searchSource = 3 //标记操作来源
                    log("FUSE_CAMEAR_NO_ANSWER_DIALOG_TAKE_PHOTO_CLICK", "from", "2")
                }
            }//弹出dialog
            // Rotation is 0, so this view dialog is never rotated, unlike the identifying dialog.
            rotaDialogUtil?.showViewDialog(activity, contentView, 0, true, true, 1024, DialogInterface.OnCancelListener { dialog ->
                if (PatchProxy.proxy(arrayOf<Any?>(listener, dialog), null, changeQuickRedirect, true, 18550, arrayOf<Class<*>>(UploadDialogListener::class.java, DialogInterface::class.java), Void.TYPE).isSupported) {
                    return@OnCancelListener
                }
                if (listener != null) {
                    listener!!.closeUpload()
                }
            })
            // Logged only if showViewDialog returned without throwing, since an exception skips
            // straight to the catch.
            log("FUSE_CAMEAR_NO_ANSWER_DIALOG_SHOW", "from", "2")
        } catch (e: Exception) {
        }

    }

    /**
     * NPS 弹窗
     */
    fun showNpsDialog(context: Activity, url: String) {
        var window: Window? = null
        if (PatchProxy.proxy(arrayOf<Any?>(context, url), this, changeQuickRedirect, false, 18542, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }

        try {
            if (rotaDialogUtil == null) {
                rotaDialogUtil = RotaDialogUtil()
            } else {
                rotaDialogUtil?.dismissDialog()
            }

            //设置布局
            val contentView = View.inflate(context, R.layout.dialog_nps_layout, null)
            // The cast throws if the layout's webview is not a CacheHybridWebView; the outer catch
            // absorbs it.
            val webView = contentView.findViewById<View>(R.id.webview) as CacheHybridWebView
            val closeView: View = contentView.findViewById(R.id.iv_close)
            HybridWebViewHelper.initWebView(webView, 1)
            // This wraps the close view and is used below to show the loading layout; the
            // page-status listener also receives it.
            val mSafeWebViewLifeCycleUtil = SwitchViewUtil(context, closeView)
            // Clearing first means the isEmpty check below always passes, so exactly one action
            // listener is attached on each call.
            webView!!.listeners.clear() //防止二次添加
            webView!!.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            webView!!.getSettings().setJavaScriptEnabled(true)
            if (webView!!.listeners.isEmpty()) {
                webView!!.addActionListener { action, params, returnCallback ->
                    if (PatchProxy.proxy(arrayOf<Any?>(webView, context, action, params, returnCallback), null, changeQuickRedirect, true, 18551, arrayOf<Class<*>>(CacheHybridWebView::class.java, Activity::class.java, String::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
                        return@addActionListener
                    }
                    // The action name from the page is resolved to a WebAction; names with no
                    // registered action are ignored.
                    val webAction: WebAction? = HybridActionManager.getInstance().getWebAction(webView, action)
                    if (webAction != null) {
                        try {
                            webAction.onAction(context, params, returnCallback)
                        } catch (e: JSONException) {
                            // A JSONException while running the action drops it from the web
                            // view's activity-result actions, so it will not receive later
                            // results.
                            webView!!.allActivityResultActions().remove(webAction)
                        }

                        // Checked after onAction whether or not it threw, so a close-banner
                        // request from the page always dismisses the dialog.
                        if (webAction is CloseBannerAction) {
                            rotaDialogUtil?.dismissDialog()
                        }
                    }
                }
            }
            webView!!.setPageStatusListener(FuseUploadUtilShowNpsDialogClosure2(context, mSafeWebViewLifeCycleUtil))
            // The page load starts before the dialog is shown, and the loading view covers the
            // content until the page-status listener changes state.
            webView!!.loadUrl(url)
            val animateLoading = View.inflate(context, R.layout.ui_layout_list_loading, null)
            mSafeWebViewLifeCycleUtil.showView(ListStateController.ListState.LOADING_VIEW, animateLoading)
            // This call passes 0 where the other dialogs pass 1024; the cancel path only dismisses
            // and tells no listener.
            rotaDialogUtil?.showViewDialog(context, contentView, 0, false, false, 0, DialogInterface.OnCancelListener { dialog ->
                if (PatchProxy.proxy(arrayOf<Any?>(dialog), null, changeQuickRedirect, true, 18552, arrayOf<Class<*>>(DialogInterface::class.java), Void.TYPE).isSupported) {
                    return@OnCancelListener
                }
                rotaDialogUtil?.dismissDialog()
            })

            //设置弹窗位置与背景
            window = rotaDialogUtil?.getDialog()?.getWindow()
            window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val lp = window?.getAttributes()
            lp?.gravity = Gravity.BOTTOM
            lp?.dimAmount = 0.5f
            window?.setAttributes(lp)
            // The keyboard stays hidden at first and the window resizes when it appears, so page
            // inputs are not covered.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        } catch (e: Exception) {

        }

    }

    /**
     * Every dialog in this object reports user choices through this callback interface.
     */
    interface UploadDialogListener {
        /**
         * Every call in this object omits detectType, so the default of 0 is always passed.
         */
        fun closeUpload(detectType: Int = 0)
        fun reload()
        fun goSetting()
        fun cancelUpload()
        fun cancelIdentifyingDialog()
        fun seeSupportType()
    }
}
