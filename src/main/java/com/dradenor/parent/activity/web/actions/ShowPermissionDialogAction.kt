/*
 * Answers the page call app_ks_showPermissionDialog by showing permission dialogs and reporting
 * the choice back as an isGranted value. For PermissionType 2, 3 or 5 it reads a stored
 * always-deny flag. When the flag is set, only the always-denied dialog appears; otherwise a
 * rationale dialog appears first, and a negative answer there leads to the always-denied dialog. A
 * positive rationale answer reports 1 and a negative always-denied answer reports 0, while a
 * positive always-denied answer reports nothing, so the page gets at most one reply per call.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.PermissionDialogHelper
import app.prefs.PreferenceHelper
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "app_ks_showPermissionDialog")
class ShowPermissionDialogAction : WebAction() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * These are the values written under isGranted, so buildData(PERMISSION_GRANTED) yields
         * {"isGranted":1}.
         */
        private const val PERMISSION_GRANTED = 1
        private const val PERMISSION_DENIED = 0
        private const val INPUT_PARAM_PERMISSION_TYPE = "PermissionType"

        /**
         * The always-denied dialog's answer (androidx.room.support.o kind 3): a negative choice
         * tells the page that the permission is denied; a positive one sends nothing.
         */
        @JvmStatic
        fun invokeCallback(action: ShowPermissionDialogAction, callback: HybridWebView.JsCallback, isPositive: Boolean) {
            if (!isPositive) {
                callback.call(action.buildData(PERMISSION_DENIED))
            }
        }
    }

    override fun onAction(activity: Activity?, jsonObject: JSONObject?, callback: HybridWebView.JsCallback?) {
        // All three arguments must be present; a missing callback ends the call before any dialog
        // appears, since every branch replies through it.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, callback), this, changeQuickRedirect, false, 26975, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported
                || activity == null || jsonObject == null || callback == null) return
        // 2: 相机, 3: 录像, 5: 存储
        when (jsonObject.optInt(INPUT_PARAM_PERMISSION_TYPE, -1)) {
            // A missing or non-numeric PermissionType yields -1, which matches no branch, so no
            // dialog opens and the page never gets a reply.
            2 -> if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                // The same argument pair, here 2 and 4, goes to both dialogs in a branch; each
                // branch uses its own pair.
                PermissionDialogHelper.showAlwaysDeniedDialog(activity, 2, 4) { isPositive ->
                    if (!isPositive) {
                        callback.call(buildData(PERMISSION_DENIED))
                    }
                }
            } else {
                PermissionDialogHelper.showPermissionRationale(activity, 2, 4) { isPositive ->
                    if (isPositive) {
                        callback.call(buildData(PERMISSION_GRANTED))
                    } else {
                        // Declining the rationale leads to the always-denied dialog rather than to
                        // an immediate reply of 0.
                        PermissionDialogHelper.showAlwaysDeniedDialog(activity, 2, 4) { isPositive ->
                            if (!isPositive) {
                                callback.call(buildData(PERMISSION_DENIED))
                            }
                        }
                    }
                }
            }
            3 -> {
                // The record-video branch follows the same flow as the camera branch, with its own
                // flag and the pair 3 and 2.
                if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_RECORD_VIDEO_ALWAYS_DENY)) {
                    PermissionDialogHelper.showAlwaysDeniedDialog(activity, 3, 2) { isPositive ->
                        if (!isPositive) {
                            callback.call(buildData(PERMISSION_DENIED))
                        }
                    }
                } else {
                    PermissionDialogHelper.showPermissionRationale(activity, 3, 2) { isPositive ->
                        if (isPositive) {
                            callback.call(buildData(PERMISSION_GRANTED))
                        } else {
                            PermissionDialogHelper.showAlwaysDeniedDialog(activity, 3, 2) { isPositive ->
                                if (!isPositive) {
                                    callback.call(buildData(PERMISSION_DENIED))
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                // The storage branch passes 1 and 6 to the helper, not the input value 5.
                if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                    PermissionDialogHelper.showAlwaysDeniedDialog(activity, 1, 6) { isPositive ->
                        if (!isPositive) {
                            callback.call(buildData(PERMISSION_DENIED))
                        }
                    }
                } else {
                    PermissionDialogHelper.showPermissionRationale(activity, 1, 6) { isPositive ->
                        if (isPositive) {
                            callback.call(buildData(PERMISSION_GRANTED))
                        } else {
                            PermissionDialogHelper.showAlwaysDeniedDialog(activity, 1, 6) { isPositive ->
                                if (!isPositive) {
                                    callback.call(buildData(PERMISSION_DENIED))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun buildData(isGranted: Int): JSONObject {
        // When the patch supplies the result, its JSONObject is returned as is.
        val result = PatchProxy.proxy(arrayOf<Any?>(isGranted), this, changeQuickRedirect, false, 26976, arrayOf(Integer.TYPE), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject
        }
        val data = JSONObject()
        // If put fails, the stack trace is printed and an empty object is returned, so the page
        // would receive {} instead of an isGranted value.
        try {
            data.put("isGranted", isGranted)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }
}
