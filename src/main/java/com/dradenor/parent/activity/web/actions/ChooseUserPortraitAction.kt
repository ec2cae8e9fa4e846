/*
 * Lets a web page change the user's avatar. onAction opens a photo chooser, and onActivityResult
 * receives the picked file path. doUpload sends the file and yields a pid, and updateAvatar
 * records that pid with the server, saves it on the cached user and replies to the page with the
 * avatar URL. Choosing delete in the chooser calls updateAvatar with an empty pid, which resets
 * the avatar to the server's default. The request field holds whichever network call is in flight,
 * so cancelling either waiting dialog cancels it.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import callback.ResultCallback
import com.android.volley.Request
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ImageUpload
import com.dradenor.parent.common.net.model.v1.ParentUserAvatarupdate
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import app.dialog.ToastUtil
import java.io.File
import org.json.JSONObject
import app.adx.report.EventLogUtils
import com.baidu.homework.common.utils.FileUtils
import app.prefs.StringUtils

@FeAction(name = "ChooseUserPortraitAction")
class ChooseUserPortraitAction : WebAction() {
    companion object {
        /**
         * Holds the Robust patch entry; the PatchProxy.proxy calls throughout this class check it
         * and skip the method body whenever a patch reports isSupported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs as the chooser's result callback and detaches this action from the page's web view,
         * which it finds through the stored JS callback. It does nothing if that view is not a
         * CacheHybridWebView, and the result flag is not read.
         */
        @JvmStatic
        private fun clearActionFromWebView(
            chooseUserPortraitAction: ChooseUserPortraitAction,
            result: Boolean?
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(chooseUserPortraitAction, result), null as Any?, changeQuickRedirect, true, 26619, arrayOf<Class<*>?>(
                    ChooseUserPortraitAction::class.java,
                    Boolean::class.javaObjectType
                ), Void.TYPE).isSupported) {
                return
            }
            val webView: WebView? = chooseUserPortraitAction.mCallBack?.webview
            val cacheHybridWebView = webView as? CacheHybridWebView
            cacheHybridWebView?.removeAction(chooseUserPortraitAction)
        }

        /**
         * Re-attaches the action to the web view; the cast throws unless the view is a
         * CacheHybridWebView, which the single caller in onActivityResult checks first.
         */
        @JvmStatic
        private fun putActionToWebView(
            hybridWebView: HybridWebView,
            chooseUserPortraitAction: ChooseUserPortraitAction
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(hybridWebView, chooseUserPortraitAction), null as Any?, changeQuickRedirect, true, 26621, arrayOf<Class<*>?>(
                    HybridWebView::class.java,
                    ChooseUserPortraitAction::class.java
                ), Void.TYPE).isSupported) {
                return
            }
            (hybridWebView as CacheHybridWebView).putAction(chooseUserPortraitAction)
        }

        /**
         * Reached through cancelListener, so backing out of either waiting dialog cancels the
         * upload or avatar update in progress.
         */
        @JvmStatic
        private fun onCancelDialog(
            chooseUserPortraitAction: ChooseUserPortraitAction,
            dialogInterface: DialogInterface?
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(chooseUserPortraitAction, dialogInterface), null as Any?, changeQuickRedirect, true, 26623, arrayOf<Class<*>?>(
                    ChooseUserPortraitAction::class.java,
                    DialogInterface::class.java
                ), Void.TYPE).isSupported) {
                return
            }
            chooseUserPortraitAction.cancelRequest()
        }

        /**
         * Handles the chooser's delete option. It logs the click with this run's random tag, then
         * calls updateAvatar with an empty pid, which the success branch treats as a reset to the
         * default avatar; num is not read.
         */
        @JvmStatic
        fun onDeletePortraitClick(
            chooseUserPortraitAction: ChooseUserPortraitAction,
            activity: Activity?,
            num: Int?
        ) {
            if (PatchProxy.proxy(arrayOf<Any?>(chooseUserPortraitAction, activity, num), null as Any?, changeQuickRedirect, true, 26620, arrayOf<Class<*>?>(
                    ChooseUserPortraitAction::class.java,
                    Activity::class.java,
                    Int::class.javaObjectType
                ), Void.TYPE).isSupported) {
                return
            }
            EventLogUtils.logParams(
                "CHOOSEUSERPORTRAITACTION_DELETE_PORTRAIT_CLICK",
                "ks_app_random",
                chooseUserPortraitAction.mRandomNum
            )
            chooseUserPortraitAction.updateAvatar(activity, "")
        }
    }

    /**
     * The file picked in the last accepted result; it is deleted once the avatar update succeeds.
     */
    private var currentPictureFile: File? = null
    /**
     * The network call currently in flight, set by doUpload and updateAvatar; cancelRequest
     * cancels it and clears it.
     */
    private var request: Request<*>? = null

    /**
     * JS callback from the latest onAction; updateAvatar replies through it, and
     * clearActionFromWebView reaches the web view through it.
     */
    var mCallBack: HybridWebView.JsCallback? = null
    /**
     * Random tag from 1 to 1000, regenerated on each onAction and attached as ks_app_random to
     * every event logged here, so one run's events share a tag.
     */
    private var mRandomNum: String = ""
    private val photoUtils: BitmapUtil = BitmapUtil()
    /**
     * Read once when the action is constructed; updateAvatar changes its avatar and writes it back
     * through UserManager.
     */
    private val mCurrentUser: UserInfo.User = UserManager.getInstance().getUser()
    private val dialogUtil: ToastUtil = ToastUtil()
    private val cancelListener = DialogInterface.OnCancelListener {
        onCancelDialog(this, it)
    }

    private fun cancelRequest() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26618, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing when no request is stored; otherwise it cancels the request and clears the
        // field, so a second cancel is a no-op.
        request?.let {
            it.cancel()
            request = null
        }
    }

    private fun choosePortrait(activity: Activity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 26613, arrayOf<Class<*>?>(
                Activity::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        // Request code 1003 is the only one onActivityResult handles. The first lambda receives
        // the chooser's result and detaches this action, and the second handles the delete option.
        photoUtils.showPhotoChooser(
            activity,
            BitmapUtil.PhotoSource.HEADER,
            1003,
            mRandomNum,
            { result -> clearActionFromWebView(this, result) },
            { num -> onDeletePortraitClick(this, activity, num) }
        )
    }

    /**
     * Shows a cancellable waiting dialog and uploads the file as an "avatar" image. After
     * dismissing the dialog, it hands resultCallback the returned pid on success or null on a
     * network error.
     */
    private fun doUpload(
        activity: Activity?,
        file: File,
        resultCallback: ResultCallback<String>
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, file, resultCallback), this, changeQuickRedirect, false, 26617, arrayOf<Class<*>?>(
                Activity::class.java, File::class.java,
                ResultCallback::class.java
            ), Void.TYPE).isSupported) {
            return
        }

        dialogUtil.showWaitingDialog(activity, activity?.getString(R.string.web_load_progress_uploading), true, false, this.cancelListener)
        val input = ImageUpload.Input.buildInput("avatar")
        request = NetRequest.uploadFile(activity, input, file, object :
            NetRequest.ResponseListener<ImageUpload>() {
            override fun onResponse(imageUpload: ImageUpload) {
                if (PatchProxy.proxy(arrayOf<Any?>(imageUpload), this, changeQuickRedirect, false, 26624, arrayOf<Class<*>?>(
                        ImageUpload::class.java
                    ), Void.TYPE).isSupported) {
                    return
                }
                dialogUtil.dismissWaitingDialog()
                resultCallback.callback(imageUpload.pid)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                if (PatchProxy.proxy(arrayOf<Any?>(netError), this, changeQuickRedirect, false, 26626, arrayOf<Class<*>?>(
                        NetError::class.java
                    ), Void.TYPE).isSupported) {
                    return
                }
                dialogUtil.dismissWaitingDialog()
                // A null result makes uploadPortraitFile log a failure and show the upload-failed
                // toast; the error code is logged separately afterwards.
                resultCallback.callback(null)
                EventLogUtils.logSimple(
                    "PICTURE_AVATAR_PICTURE_ERROR",
                    netError.errorCode.toString()
                )
            }
        })
    }

    /**
     * Sends the new avatar pid to the server behind a cancellable waiting dialog. On success it
     * updates the cached user, deletes the picked file, replies to the page and refreshes user
     * info; on failure it only shows the error and logs it.
     */
    private fun updateAvatar(webActivity: Activity?, pid: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webActivity, pid), this, changeQuickRedirect, false, 26616, arrayOf<Class<*>?>(
                Activity::class.java, String::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        dialogUtil.showWaitingDialog(webActivity, webActivity?.getString(R.string.web_load_progress_Portrait), true, false, this.cancelListener)
        val input = ParentUserAvatarupdate.Input.buildInput(pid)
        request = NetRequest.request(webActivity, input, object :
            NetRequest.ResponseListener<ParentUserAvatarupdate>() {
            override fun onResponse(userUpdate: ParentUserAvatarupdate) {
                if (PatchProxy.proxy(arrayOf<Any?>(userUpdate), this, changeQuickRedirect, false, 26627, arrayOf<Class<*>?>(
                        ParentUserAvatarupdate::class.java
                    ), Void.TYPE).isSupported) {
                    return
                }
                EventLogUtils.logParams(
                    "USER_PORTRAIT_UPDATE",
                    "ks_app_random",
                    mRandomNum
                )
                dialogUtil.dismissWaitingDialog()
                // A pid that StringUtils.isEmpty accepts, such as the "" sent by the delete
                // option, means the avatar was removed, so the user gets the URL of the server's
                // defaultAvatar; otherwise the user keeps the uploaded pid.
                if (StringUtils.isEmpty(pid)) {
                    mCurrentUser.avatar = ImageUrlUtils.getImageUrl(userUpdate.defaultAvatar)
                    ToastUtils.showToastWithContext(
                        webActivity?.getString(R.string.user_update_default_avatar_tip),
                        webActivity
                    )
                } else {
                    mCurrentUser.avatar = pid
                    ToastUtils.showToastWithContext(
                        webActivity?.getString(R.string.user_update_avatar_tip),
                        webActivity
                    )
                }
                UserManager.getInstance().setUser(mCurrentUser)
                // Removes the local copy of the uploaded picture now that the server has accepted
                // the new avatar.
                FileUtils.deleteFile(currentPictureFile)
                val jSONObject = JSONObject()
                // The reply is a JSON string such as {"avatar": "<url>"}, where the stored avatar
                // is passed through ImageUrlUtils.getImageUrl.
                jSONObject.put("avatar", ImageUrlUtils.getImageUrl(mCurrentUser.avatar))
                mCallBack?.call(jSONObject.toString())

                // Refreshes the user info from the server in the background, with no callbacks.
                UserUtil.requestUserInfo(AppInitializer2.getApplication(), null, null)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError) {
                if (PatchProxy.proxy(arrayOf<Any?>(netError), this, changeQuickRedirect, false, 26629, arrayOf<Class<*>?>(
                        NetError::class.java
                    ), Void.TYPE).isSupported) {
                    return
                }
                dialogUtil.dismissWaitingDialog()
                // The error code's message is shown, and the cached user and the page are left
                // unchanged.
                ToastUtils.showToastWithContext(
                    netError.errorCode.message,
                    webActivity
                )
                EventLogUtils.logParams(
                    "USER_PORTRAIT_UPDATE_FAIL",
                    "ks_app_random",
                    mRandomNum
                )
            }
        })
    }

    /**
     * Does nothing for a null file. A non-empty pid from the upload moves on to updateAvatar,
     * while an empty or null one logs a failure and shows the upload-failed toast.
     */
    private fun uploadPortraitFile(activity: Activity?, file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, file), this, changeQuickRedirect, false, 26615, arrayOf<Class<*>?>(
                Activity::class.java, File::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        file?.let {
            doUpload(activity, it, ResultCallback { s ->
                if (PatchProxy.proxy(arrayOf<Any?>(this, activity, s), null as Any?, changeQuickRedirect, true, 26622, arrayOf<Class<*>?>(
                        ChooseUserPortraitAction::class.java, Activity::class.java, String::class.java
                    ), Void.TYPE).isSupported) {
                    return@ResultCallback
                }
                if (!TextUtils.isEmpty(s)) {
                    EventLogUtils.logParams("PIC_HEAD_UPLOAD_SUC", "ks_app_random", mRandomNum)
                    updateAvatar(activity, s)
                    return@ResultCallback
                }
                EventLogUtils.logParams("PIC_HEAD_UPLOAD_FAIL", "ks_app_random", mRandomNum)
                ToastUtils.showToastRes(activity, R.string.file_upload_failed)
            })
        }
    }

    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, json, callback), this, changeQuickRedirect, false, 26612, arrayOf<Class<*>?>(
                Activity::class.java, JSONObject::class.java,
                HybridWebView.JsCallback::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        // Each call replaces the stored JS callback and random tag before opening the chooser, so
        // later results go to the newest page callback.
        mCallBack = callback
        mRandomNum = (1..1000).random().toString()
        choosePortrait(activity)
    }

    override fun onActivityResult(
        activity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, webView, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data), this, changeQuickRedirect, false, 26614, arrayOf<Class<*>?>(
                Activity::class.java, HybridWebView::class.java, java.lang.Integer.TYPE, java.lang.Integer.TYPE,
                Intent::class.java
            ), Void.TYPE).isSupported) {
            return
        }
        super.onActivityResult(activity, webView, requestCode, resultCode, data)
        // Ignores every result except those for request code 1003 from choosePortrait.
        if (requestCode != 1003) {
            return
        }
        // -1 is Activity.RESULT_OK. A missing path shows a toast and stops; otherwise the file is
        // kept for later deletion and uploaded.
        if (resultCode == -1) {
            val fileName = data?.getStringExtra("RESULT_DATA_FILE_PATH")
            if (TextUtils.isEmpty(fileName)) {
                ToastUtils.showToastWithContext("读取图片失败了", activity)
                return
            } else {
                currentPictureFile = File(fileName!!)
                uploadPortraitFile(activity, currentPictureFile)
                return
            }
        }
        // Result code 100 only shows a toast asking for another picture.
        if (resultCode == 100) {
            ToastUtils.showToastWithContext("读取图片失败，请更换其他图片", activity)
            return
        }
        // 0 is Activity.RESULT_CANCELED. When it still carries a file path, the chooser is
        // reopened and, after 50 ms, the action is re-added with putActionToWebView, the
        // counterpart of the removal done by clearActionFromWebView.
        if (resultCode == 0 && !TextUtils.isEmpty(data?.getStringExtra("RESULT_DATA_FILE_PATH"))) {
            choosePortrait(activity)
            if (webView is CacheHybridWebView) {
                webView.postDelayed({ putActionToWebView(webView, this) }, 50L)
            }
        }
    }
}
