/*
 * One function object stands in for nine small callbacks, and the value of e0, set at
 * construction, picks which body runs. Every branch casts the captured f0 and the incoming p1 to
 * the types that branch expects, so an object built with the wrong pair of values fails with
 * ClassCastException. No state is shared between calls; each call reads only the two fields and
 * its argument. The callbacks run SQL, read JSON, handle a permission result, pass navigation or
 * tab state, answer a page, and forward ad clicks.
 */
package androidx.room.support

import app.ad.view.AdEventDispatcher
import app.ad.view.InteractAdRender
import androidx.sqlite.db.SupportSQLiteDatabase
import apisplash.AdBannerHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.alrato.ylh.YlhHalfSplashAdapter
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.camera.CameraStoragePermissionCallback
import com.dradenor.parent.activity.camera.CameraWrongQuestionActivity
import com.dradenor.parent.activity.passport.PassportNavigation
import com.dradenor.parent.activity.passport.UserPassportVerificationCodeActivity
import com.dradenor.parent.activity.user.tab.UserUiState
import com.dradenor.parent.activity.user.tab.UserViewModel
import com.dradenor.parent.utils.PermissionDialogHelper
import ad.splash.InteractionViewBuilder
import app.motion.ClickMotion
import org.json.JSONObject

/** Function whose body is picked by [e0]; [f0] is the captured value. */
class f(@JvmField val f0: Any?, @JvmField val e0: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any e0 outside 0 to 7 lands in the banner-click branch. A mistagged instance is not
        // rejected; it fails on that branch's casts instead.
        when (e0) {
            0 -> {
                // The auto-closing database runs the statement on the database it opened.
                (p1 as SupportSQLiteDatabase).execSQL(f0 as String)
                // This branch returns null instead of Unit, so callers get null from it.
                return null
            }
            1 -> {
                // The captured object is the receiver and p1 is the key to read.
                var thisRef = f0 as JSONObject
                var property = p1 as String
                // optString from org.json never returns null, even when the property is missing.
                return thisRef.optString(property)
            }
            2 -> {
                var callback = f0 as CameraStoragePermissionCallback
                var granted = p1 as Boolean
                var activity = callback.activity
                // These values mirror the hooked call's three arguments: two fixed ints, then
                // granted boxed as a Boolean to match argumentClasses.
                var params = arrayOf<Any?>(1, 102, granted)
                val changeQuickRedirect = CameraStoragePermissionCallback.changeQuickRedirect
                var argumentClasses = arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, java.lang.Boolean::class.java)
                // Robust hotfix hook: a loaded patch replaces the body below
                var patchProxyResult = PatchProxy.proxy(params, callback, changeQuickRedirect, false, 19425, argumentClasses, Unit::class.java)
                // A supported proxy result replaces the whole body, so neither permission step
                // below runs.
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as Unit?
                }
                // A grant goes on to request storage. A denial shows the always-denied dialog with
                // the fixed arguments 1 and 4.
                if (granted) {
                    CameraWrongQuestionActivity.requestStoragePermission(activity)
                } else {
                    PermissionDialogHelper.showAlwaysDeniedDialog(activity, 1, 4, null)
                }
                return null
            }
            3 -> {
                // The verification page's navigation state (a back navigation stops the countdown
                // and disables the code button).
                (f0 as UserPassportVerificationCodeActivity).onLoginStatus(p1 as PassportNavigation)
                return Unit
            }
            4 -> {
                // only the selected tab changes, the other fields keep their current values
                return (f0 as UserViewModel).withSelectedTab(p1 as UserUiState)
            }
            5 -> {
                // UpdateJZModeAction's answer to the page: res 1 when the mode was set, else 0.
                val ret = JSONObject()
                // For example, p1 == true sends {"res":1} back through the callback, and false
                // sends {"res":0}.
                ret.put("res", if (p1 as Boolean) 1 else 0)
                (f0 as HybridWebView.JsCallback).call(ret)
                return Unit
            }
            6 -> {
                // Only the motion comes from the caller; the arguments 1, 0, null and 8 are fixed.
                AdEventDispatcher.dispatchClick(f0 as InteractAdRender, 1, 0, p1 as ClickMotion, null, 8)
                return Unit
            }
            7 -> {
                var callback = f0 as YlhHalfSplashAdapter.ResultCallback
                var arg = p1 as String
                // The result code is always 1, followed by the caller's string.
                callback.onResult(1, arg)
                return Unit
            }
            else -> {
                var holder = f0 as AdBannerHolder
                var motion = p1 as ClickMotion
                // The activity and the render model are both read from the same holder at the
                // moment of the click.
                AdBannerHolder.handleClick(holder, holder.activity, 1, 9, motion, null, InteractionViewBuilder.notifyStyleCode(holder.renderModel), 16)
                return Unit
            }
        }
    }
}
