/*
 * Turns a translucent overlay on or off across an activity's content view and records the choice
 * in preferences for isEyeMode to read. The overlay View is created once and cached in a
 * StorageAccess under one key, so repeated calls reuse it. That storage is the activity itself or,
 * for an accepted ZybBaseActivity, either one that PatchProxy supplies or an EyeViewModeProxy.
 * Each toggle also passes a color built from the storage's count to isFlagSet when the storage
 * isReady.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.base.StorageAccess
import app.correct.CorrectLauncher
import app.prefs.PreferenceHelper

object EyeModeUtils {
    @JvmStatic
    fun setEyeMode(activity: Activity, enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, (if (enable) 1 else 0).toByte()), null, changeQuickRedirect, true, 29903, arrayOf<Class<*>>(Activity::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }


        var contentView : ViewGroup? = null
        // Any failure finding or casting the content view leaves it null, which skips all overlay
        // work and the preference write at the end.
        try {
            contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        } catch (e: Exception) {
        }
        val storageAccess: StorageAccess
        if (activity is StorageAccess) {
            storageAccess = activity
        } else {
            // Activities that neither implement StorageAccess nor are a ZybBaseActivity passing
            // isCorrectLoadingActivity get no overlay and no saved preference.
            if (activity !is ZybBaseActivity) {
                return
            }
            if(!CorrectLauncher.isCorrectLoadingActivity(activity)){
                return
            }
            val v = activity
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 29904, arrayOf<Class<*>>(ZybBaseActivity::class.java), StorageAccess::class.java)
            val access = if (result.isSupported) {
                result.result as StorageAccess
            } else {
                EyeViewModeProxy(v)
            }
            storageAccess = access
        }
        if (contentView != null) {
            val key = "EYEVIEW_MODE"
            var mEyeView: View? = storageAccess.get(key) as? View
            if (mEyeView == null) {
                mEyeView = View(activity)
                storageAccess.put(key, mEyeView)
            }
            if (enable) {
                // The parent check keeps the cached overlay from being added twice, since addView
                // throws for a child that already has a parent. The same check below then finds it
                // attached and does nothing.
                if (mEyeView!!.parent == null) {
                    mEyeView!!.setBackgroundColor(0x26FFAF00)
                    contentView.addView(mEyeView, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                }
                if (!PatchProxy.proxy(arrayOf<Any?>(storageAccess, mEyeView, contentView), this, changeQuickRedirect, false, 29909, arrayOf<Class<*>>(StorageAccess::class.java, View::class.java, ViewGroup::class.java), Void.TYPE).isSupported) {
                    if (mEyeView!!.parent == null) {
                        mEyeView!!.setBackgroundColor(0x26FFAF00)
                        contentView.addView(mEyeView, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        ))
                    }
                    val param = storageAccess.count
                    val color = param.toInt()
                    // Composites the overlay color over count read as a color int; when count is
                    // an opaque color, the result is opaque too.
                    val compositeColors = ColorUtils.compositeColors(0x26FFAF00, color)
                    if (storageAccess.isReady) {
                        storageAccess.isFlagSet(compositeColors)
                    }
                }
            } else {
                if (!PatchProxy.proxy(arrayOf<Any?>(storageAccess, mEyeView, contentView), this, changeQuickRedirect, false, 29908, arrayOf<Class<*>>(StorageAccess::class.java, View::class.java, ViewGroup::class.java), Void.TYPE).isSupported) {
                    if (storageAccess.isReady()) {
                        val param = storageAccess.count.toInt()
                        storageAccess.isFlagSet(param)
                    }
                    // Disabling passes the plain count color instead, then detaches the overlay
                    // while leaving it cached for the next enable.
                    contentView.removeView(mEyeView)
                }
            }
            PreferenceHelper.putBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE, enable)
        }
    }

    fun isEyeMode(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29907, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        return if (result.isSupported) {
            result.result as Boolean
        } else PreferenceHelper.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
