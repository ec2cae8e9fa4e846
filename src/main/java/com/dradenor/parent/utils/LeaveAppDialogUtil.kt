/*
 * Asks the user to confirm before the app leaves for another app through a URL, and decides from
 * an A/B test value whether to ask at all. showIfNeeded makes one instance per URL and calls
 * dispatchUrl, which checks shouldShow and then builds and shows the dialog. The dialog's buttons
 * route through onClick to allow or deny. Each of these dismisses the popup, passes the answer to
 * the callback and logs an event. In mode "1", an allowed scheme from the whitelist is appended to
 * a comma-separated preference, so later links with that scheme skip the dialog.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import analytics.Analytics
import callback2.ResultCallback as Callback
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.base.ActivityTracker
import com.dradenor.parent.utils.abtest.ABTestUtil
import dialog.DialogHelper
import logging.Logger

class LeaveAppDialogUtil(private val mContext: Context, private val mUrl: String, private val flowPond: String?) : View.OnClickListener {

    /**
     * Set by dispatchUrl; until then it is null, so allow or deny only dismiss and log.
     */
    private var callback: Callback<Boolean>? = null
    private val popup = DialogHelper()
    /**
     * Read once when the instance is built, so a change in the test value takes effect only for
     * later instances.
     */
    private val abValue = ABTestUtil.getJumpPopupValue()
    /**
     * schemeStr and scheme are filled only by shouldShow in mode "1"; allow reads them only in
     * that same mode.
     */
    private var schemeStr: String? = null
    private var scheme: String? = null
    private val logger = Logger.getLogger("LeaveApp")

    /**
     * Preference key for the stored scheme list, whose default is an empty string.
     */
    enum class LeaveAppPreference(private var defaultValue: Any?) :
        PreferenceUtils.PreferenceKey {
        KEY_JUMP_POPUP_SCHEMES("");

        override fun getNameSpace(): String {
            return "LeaveAppPreference'"
        }

        override fun getDefaultValue(): Any? {
            return defaultValue
        }
    }

    /**
     * Returns true only when the dialog was really shown; false tells the caller to go on without
     * asking.
     */
    private fun dispatchUrl(tempUrl: String?, callback: Callback<Boolean>?): Boolean {
        this.callback = callback
        val isShow = shouldShow()
        logger.log("dispatchUrl: url=${mUrl}, schemeStr=$schemeStr, scheme=$scheme, isShow=$isShow, abValue=$abValue, flowpond=$flowPond")
        if (!isShow) {
            return false
        } else {
            val showDialog = showDialog(
                getAppName(tempUrl)
            )
            return showDialog
        }
    }

    /**
     * Prefixes are checked in order, and null, empty, messaging and unknown URLs all get the same
     * generic label.
     */
    private fun getAppName(url: String?): String {
        if (url.isNullOrEmpty()) {
            return "其他应用"
        } else {
            if (url!!.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("smsto:") || url.startsWith(
                    "mms:"
                ) || url.startsWith("mmsto:")
            ) {
                return "其他应用"
            } else if (url.startsWith("mimarket://details") || url.startsWith("appmarket://details") || url.startsWith("oppomarket://details") || url.startsWith(
                    "vivomarket://details"
                )
            ) {
                return "应用市场"
            } else if (url.startsWith("dxst://")) {
                return "大学搜题酱"
            } else if (url.startsWith("kwzy://")) {
                return "快对作业"
            } else if (url.startsWith("airclass://")) {
                return "小鹿直播课"
            } else if (url.startsWith("knowledge://")) {
                return "小鹿家长版"
            } else if (url.startsWith("parent://")) {
                return "小鹿口算"
            } else if (url.startsWith("bfsports://")) {
                return "百分运动"
            } else if (url.startsWith("wxmini://")) {
                return "微信"
            } else {
                if (url.startsWith("other://")) {
                    return "其他应用"
                }
                return "其他应用"
            }
        }
    }

    /**
     * Analytics value: "3" for wxmini links, otherwise an empty string.
     */
    private fun getPopupFrom(): String {
        return if (!mUrl.isNullOrEmpty() && mUrl.startsWith("wxmini://")) "3" else ""
    }

    // "1": ask only for schemes the user has not allowed before; "2": always ask
    private fun shouldShow(): Boolean {
        when (abValue) {
            "1" -> {
                schemeStr = PreferenceUtils.getString(LeaveAppPreference.KEY_JUMP_POPUP_SCHEMES)
                val uri = Uri.parse(mUrl)
                scheme = uri?.scheme
                if (!schemeStr.isNullOrEmpty() && schemeStr!!.contains("${scheme},")) {
                    return false
                }
                return true
            }
            "2" -> return true
        }
        // Any A/B value other than "1" or "2" never shows the dialog.
        return false
    }

    private fun showDialog(appName: String?): Boolean {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_whether_leave_app, null);
        val icon = contentView.findViewById<ImageView>(R.id.iv_whether_leave_app)
        val content = contentView.findViewById<TextView>(R.id.tv_whether_leave_app_content)
        val deny = contentView.findViewById<TextView>(R.id.tv_whether_leave_app_deny)
        val allow = contentView.findViewById<TextView>(R.id.tv_whether_leave_app_allow)
        icon.setImageResource(R.drawable.ic_whether_leave_app)
        content.text = "您即将打开${appName}，是否允许？"
        deny.setOnClickListener(this)
        allow.setOnClickListener(this)

        // The dialog needs an Activity window, so a non-Activity context falls back to the tracked
        // current activity.
        val context = if (mContext is Activity) mContext as? Activity else ActivityTracker.getCurrentActivity()

        // With no live activity this returns false, and the caller then continues without asking.
        return if (context != null && !context.isFinishing) {
            try {
                popup.customDialog(context)
                    .setPadding(0, 0, 0, 0)
                    .setMargin(0, 0, 0, 0)
                    .setView(contentView)
                    .setCancelable(false)
                    .setOnDismissListener {
                        deny()
                    }.show()
                trackEvent("FMJ_001")
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else false
    }

    fun allow() {
        popup.dismiss()
        if (abValue == "1") {
            // Only schemes in allowedSchemes are remembered; other schemes will prompt again next
            // time.
            val isSupportScheme = allowedSchemes.contains(scheme)
            // remember the scheme so the dialog is not shown for it again
            if (!scheme.isNullOrEmpty() && isSupportScheme) {
                // Appends to the list read in shouldShow: "dxst," plus scheme "kwzy" gives
                // "dxst,kwzy,", and a null list gives "kwzy,".
                val saveSchemes = "${schemeStr ?: ""}${scheme},"
                PreferenceUtils.setString(LeaveAppPreference.KEY_JUMP_POPUP_SCHEMES, saveSchemes)
                logger.log("allow: saveSchemes=$saveSchemes")
            }
        }
        callback?.onResult(true)
        trackEvent("FMJ_002")
    }

    fun deny() {
        popup.dismiss()
        callback?.onResult(false)
        trackEvent("FMJ_003")
    }

    fun trackEvent(event: String) {
        // A null flowPond is logged as an empty string.
        Analytics.logEvent(event, 100, "popupfrom", getPopupFrom(), "flowPond", if(flowPond.isNullOrEmpty()) "" else "$flowPond")
    }

    /**
     * Clicks on any other view id are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_whether_leave_app_deny -> {
                deny()
            }
            R.id.tv_whether_leave_app_allow -> {
                allow()
            }
        }
    }

    companion object {

        /**
         * Scheme names without "://", compared against Uri.getScheme.
         */
        private val allowedSchemes = listOf("wxmini", "homework", "dxst", "kwzy", "airclass", "knowledge", "bfsports")

        @JvmStatic
        fun showIfNeeded(context: Context?, url: String?, flowPond: String? = "", continueAction: Runnable? = null) {
            if (context == null || url.isNullOrEmpty()) {
                continueAction?.run()
                return
            }
            val dialogUtil =
                LeaveAppDialogUtil(context, url, flowPond)
            val isShowDialog =
                dialogUtil.dispatchUrl(url, Callback<Boolean> { result ->
                    if (result) continueAction?.run()
                })
            // No dialog means no callback will come, so the action must run here.
            if (!isShowDialog) {
                continueAction?.run()
            }
        }
    }
}
