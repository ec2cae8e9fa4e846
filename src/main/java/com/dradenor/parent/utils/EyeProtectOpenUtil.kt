/*
 * Adds or removes a full-screen tinted overlay view on an activity's content root, tints the
 * status bar to match, and saves the choice in preferences. openProtectEye keeps one overlay per
 * ZybBaseActivity, stored through the activity's get/put under "EYEVIEW_MODE", so repeated calls
 * reuse the same view instead of stacking new ones. Opening attaches the view if it has no parent
 * and, for translucent status bars, blends the overlay color over expectStatusBarColor. Closing
 * restores expectStatusBarColor and detaches the view. updateProtectEye reapplies the saved
 * setting, and openProtectEyeForActivity skips InitActivity.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.base.CommonPreference
import com.baidu.homework.activity.base.ZybBaseActivity

object EyeProtectOpenUtil {
    @JvmStatic
    fun openProtectEye(activity: Activity, isOpen: Boolean) {
        var protectEyeView: View? = null
        var rootView: ViewGroup? = null
        try {
            // A null result, or a content view that is not a ViewGroup, throws in this cast.
            rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        } catch (e: Exception) {
            // no usable content view; rootView stays null
        }
        if (activity is ZybBaseActivity && rootView != null) {
            val statusBarActivity = activity as ZybBaseActivity
            val tempView =
                statusBarActivity.get("EYEVIEW_MODE")
            // Only a View stored under the key is reused; anything else is replaced by a new View,
            // which is then stored.
            if (tempView is View) {
                protectEyeView = tempView
            }
            if (protectEyeView == null) {
                protectEyeView = View(activity)
                statusBarActivity.put("EYEVIEW_MODE", protectEyeView)
            }
            if (isOpen) {
                // The parent check keeps the same view from being added twice, which
                // ViewGroup.addView would reject with an exception.
                if (protectEyeView.parent == null) {
                    protectEyeView.setBackgroundColor(0x26FFAF00)
                    rootView.addView(
                        protectEyeView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
                // The view is attached by now, so compositeColors only updates the status bar
                // color here.
                compositeColors(statusBarActivity, protectEyeView, rootView)
            } else {
                removeEyeView(statusBarActivity, protectEyeView, rootView)
            }
            // The preference is written only when the overlay could be applied, so
            // non-ZybBaseActivity screens never change the saved setting.
            PreferenceHelper.setBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE, isOpen)
        }
    }

    @JvmStatic
    fun openProtectEyeForActivity(activity: Activity, isOpen: Boolean) {
        // InitActivity returns without touching the overlay or the saved preference.
        if (activity is InitActivity) {
            return
        }
        openProtectEye(activity, isOpen)
    }

    @JvmStatic
    fun updateProtectEye(activity: Activity) {
        // Reads the persisted flag, so the current activity matches the saved setting;
        // openProtectEye then writes the same value back.
        val openedStatus = isEyeProtectOpened
        openProtectEye(activity, openedStatus)
    }

    /**
     * Read from preferences on every access, with no cached copy.
     */
    val isEyeProtectOpened: Boolean
        get() = PreferenceHelper.get(CommonPreference.SETTING_PROTECT_EYE_MODE)

    private fun removeEyeView(activity: ZybBaseActivity, eyeView: View, rootView: ViewGroup) {
        // The status bar is reset only when translucent, matching compositeColors, which changes
        // it only in that case.
        if (activity.translucentStatusBar()) {
            val beforeColor = activity.expectStatusBarColor
            activity.setStatusBarColor(beforeColor)
        }
        rootView.removeView(eyeView)
    }

    private fun compositeColors(activity: ZybBaseActivity, eyeView: View, rootView: ViewGroup) {
        if (eyeView.parent == null) {
            eyeView.setBackgroundColor(0x26FFAF00)
            rootView.addView(
                eyeView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        // The blend always starts from expectStatusBarColor rather than the current bar color, so
        // repeated opens do not stack the tint.
        val beforeColor = activity.expectStatusBarColor
        // blend the eye-protection overlay into the status bar color
        val finalColor = ColorUtils.compositeColors(0x26FFAF00, beforeColor)
        if (activity.translucentStatusBar()) {
            activity.setStatusBarColor(finalColor)
        }
    }
}
