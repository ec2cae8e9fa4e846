/*
 * Runs one of four deferred UI tasks from a single Runnable: opening a URL in a viewer activity,
 * showing an ad through an AdBidder, hiding the soft keyboard, or resizing a chapter view to its
 * parent fragment's content height. The integer kind picks the branch, and the two untyped
 * arguments are cast to the types that branch expects, so whoever creates the runnable must pair
 * each kind with matching arguments or run() throws ClassCastException. Each branch first calls
 * PatchProxy.proxy and does its own work only when the result is not supported.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import app.prefs.AppUtils
import com.homework.fastad.util.ActivityUtils
import com.homework.fastad.util.AdError
import com.homework.alrato.util.AdLogger
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment
import com.dradenor.parent.activity.cyladex.CylaDexFragment
import adconfig.DebugConfig
import app.foreground.AdBidder
import java.lang.ref.SoftReference

/**
 * Runs one of several posted actions; [kind] selects the action and
 * [first] / [second] carry its arguments.
 */
class ActionRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Any kind other than 0, 1 or 2 falls to the else branch, so kind 7, for example, is handled
     * as the chapter resize.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val url = first as String
                val context = second as Context?
                if (!PatchProxy.proxy(
                        arrayOf(url, context), null, IntentUtil.changeQuickRedirect, true, 30042,
                        arrayOf(String::class.java, Context::class.java), Void.TYPE
                    ).isSupported
                ) {
                    // A VIEW intent carrying the parsed URI lets the system choose the handler; a
                    // null context skips the launch without notice, and the catch swallows the
                    // exception when no activity can handle it.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(url)
                    if (context != null) {
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            // no activity can open the url
                        }
                    }
                }
            }
            1 -> {
                val activity = first as Activity
                val adapter = second as AdBidder
                val logTag = adapter.logTag
                if (!PatchProxy.proxy(
                        arrayOf(activity, adapter), null, AdBidder.changeQuickRedirect, true, 3366,
                        arrayOf(Activity::class.java, AdBidder::class.java), Void.TYPE
                    ).isSupported
                ) {
                    try {
                        // A destroyed activity is never shown into; the adapter is told of the
                        // failure with code 9903 instead.
                        if (ActivityUtils.isDestroyed(activity)) {
                            if (DebugConfig.isDebug) {
                                AdLogger.logError(
                                    logTag
                                            + "\u8c03\u7528show\u65b9\u6cd5\u5f00\u59cb \u5c55\u793a\u5e7f\u544a \u5931\u8d25\uff1a\u9875\u9762\u88ab\u9500\u6bc1\uff1a"
                                            + adapter
                                )
                            }
                            adapter.onShowFailed(AdError.create("9903", "show Ad but Activity is destroy"))
                        } else if (!adapter.isShowing) {
                            // A SoftReference lets the adapter reach the activity without holding
                            // it strongly.
                            adapter.activityRef = SoftReference(activity)
                            if (DebugConfig.isDebug) {
                                AdLogger.logDebug(
                                    logTag
                                            + "\u8c03\u7528show\u65b9\u6cd5\u5c55\u793a\u5e7f\u544a: " + adapter
                                )
                            }
                            // The timestamp and flag are set before doShow so both are in place
                            // while it runs; if doShow throws, the catch reports 9903, but
                            // isShowing stays true and later runs will not retry.
                            adapter.showTime = SystemClock.elapsedRealtime()
                            adapter.isShowing = true
                            adapter.doShow()
                        }
                    } catch (e: Exception) {
                        adapter.onShowFailed(AdError.create("9903", "BaseSupplierAdapter show Throwable"))
                    }
                }
            }
            2 -> {
                val manager = first as InputMethodManager
                val activity = second as Activity
                if (!PatchProxy.proxy(
                        arrayOf(manager, activity), null, AppUtils.changeQuickRedirect, true, 2081,
                        arrayOf(InputMethodManager::class.java, Activity::class.java), Void.TYPE
                    ).isSupported
                ) {
                    // With no focused view there is no window token to pass, so the keyboard is
                    // left as it is.
                    activity.currentFocus?.let { manager.hideSoftInputFromWindow(it.windowToken, 0) }
                }
            }
            else -> {
                val fragment = first as CylaDexChapterFragment
                val view = second as LinearLayout?
                if (!PatchProxy.proxy(
                        arrayOf(fragment, view), null, CylaDexChapterFragment.changeQuickRedirect, true, 25005,
                        arrayOf(CylaDexChapterFragment::class.java, LinearLayout::class.java), Void.TYPE
                    ).isSupported
                    && fragment.parentFragment is CylaDexFragment
                ) {
                    // This cast cannot fail, because the condition above already checked that
                    // parentFragment is a CylaDexFragment.
                    val parentFragment = fragment.parentFragment as CylaDexFragment
                    val height = parentFragment.getContentHeight()
                    val layoutParams = view?.layoutParams
                    // The params are assigned back so the view applies the new height; a null view
                    // or null params leaves the layout unchanged.
                    if (layoutParams != null) {
                        layoutParams.height = height
                        if (view != null) {
                            view.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }

}
