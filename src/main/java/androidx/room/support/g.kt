/*
 * One function object stands in for four callbacks that each close over two values, and e0 picks
 * the body. Branch 0 runs SQL with bind arguments. Branch 1 marks a gesture consumed before
 * forwarding the click. Branch 2 records an ad exchange as loaded in a copied PhotographStatus.
 * The remaining tags handle the camera or file-chooser choice for a web view. Branches 1, 2 and 3
 * first ask PatchProxy for a replacement result and return it when one is supported. Each call
 * uses only the captured fields and its argument.
 */
package androidx.room.support

import android.app.Activity
import androidx.sqlite.db.SupportSQLiteDatabase
import com.baidu.homework.common.ui.widget.HybridWebView
import com.homework.fastad.common.tool.GestureHelper
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.LoadImpStatus
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus
import com.dradenor.parent.activity.photograph.viewmodel.RightBottomImpLoader
import com.dradenor.parent.base.FileChooserHelper
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.PermissionDialogHelper
import com.dradenor.parent.utils.photo.PhotoConfig
import com.dradenor.parent.utils.photo.SystemCameraActivity
import app.motion.ClickMotion
import app.prefs.PreferenceHelper
import app.dialog.ToastUtil

/** Function whose body is picked by [e0]; [f0] and [g0] are the captured values. */
class g(@JvmField val e0: Int, @JvmField val f0: Any?, @JvmField val g0: Any?) : (Any?) -> Any? {
    /**
     * The arguments are stored in swapped order: resourceId goes into f0 and exchange into g0.
     * Branch 2 reads them back in exactly that order, so swapping them here breaks its casts.
     */
    constructor(exchange: AdxAdExchange, resourceId: String) : this(2, resourceId, exchange)

    override fun invoke(p1: Any?): Any? {
        when (e0) {
            0 -> {
                // The auto-closing database runs the statement with its arguments on the database
                // it opened.
                @Suppress("UNCHECKED_CAST")
                (p1 as SupportSQLiteDatabase).execSQL(f0 as String, g0 as Array<Any?>)
                // Like the plain SQL branch in f, this returns null and not Unit.
                return null
            }
            1 -> {
                var tracker = f0 as GestureHelper.GestureTracker
                var callback = g0 as (ClickMotion) -> Unit
                var param = p1 as ClickMotion
                val changeQuickRedirect = GestureHelper.GestureTracker.changeQuickRedirect
                // The receiver passed to the proxy is null and the static flag is true, so the
                // tracker travels as the first explicit argument.
                val params = arrayOf<Any?>(tracker, callback, param)
                var argumentClasses = arrayOf<Class<*>>(GestureHelper.GestureTracker::class.java, Function1::class.java, ClickMotion::class.java)
                // Robust hotfix hook: a loaded patch replaces the body below
                var patchProxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 3156, argumentClasses, Unit::class.java)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as Unit?
                }
                // The flag is set before the callback runs, so the tracker stays marked consumed
                // even if the callback throws.
                tracker.consumed = true
                callback(param)
                return Unit
            }
            2 -> {
                var adxExchange = g0 as AdxAdExchange
                var resourceId = f0 as String
                var photographStatus = p1 as PhotographStatus
                // This is a static-style proxy with a null receiver. Its declared return type is
                // PhotographStatus, not Unit.
                val result = PatchProxy.proxy(arrayOf<Any?>(adxExchange, resourceId, photographStatus), null, RightBottomImpLoader.changeQuickRedirect, true, 22166, arrayOf<Class<*>>(AdxAdExchange::class.java, String::class.java, PhotographStatus::class.java), PhotographStatus::class.java)
                if (result.isSupported) {
                    // A patched result can be null, and it is returned as it is.
                    return result.result as PhotographStatus?
                } else {
                    // only the eighth field changes, the others keep their current values
                    return photographStatus.copy(photographStatus.component1(), photographStatus.component2(), photographStatus.component3(), photographStatus.component4(), photographStatus.component5(), photographStatus.component6(), photographStatus.component7(), LoadImpStatus(true, adxExchange, resourceId), photographStatus.component9(), photographStatus.component10(), photographStatus.component11())
                }
            }
            else -> {
                var activity = f0 as Activity
                var webView = g0 as HybridWebView
                var isCamera = p1 as Boolean
                // isCamera is passed to the proxy as the byte 1 or 0 while argumentClasses names
                // Boolean.TYPE. For example, true becomes 1.
                val result = PatchProxy.proxy(arrayOf<Any?>(activity, webView, (if (isCamera) 1 else 0).toByte()), null, FileChooserHelper.changeQuickRedirect, true, 28297, arrayOf<Class<*>>(Activity::class.java, HybridWebView::class.java, java.lang.Boolean.TYPE), Unit::class.java)
                if (result.isSupported) {
                    return result.result as Unit?
                }
                if (isCamera) {
                    // The camera result returns to the activity's onActivityResult under the web
                    // view's file-chooser request code, with WEBVIEW as the photo source.
                    activity.startActivityForResult(SystemCameraActivity.createCameraIntent(activity, PhotoConfig.PhotoSource.WEBVIEW, 6), HybridWebView.REQUEST_CODE_OPENFILECHOOSER)
                } else {
                    // The pending chooser is cancelled first, whichever of the two messages below
                    // is then shown.
                    FileChooserHelper.instance.cancelChooser(webView)
                    // The stored always-deny flag chooses between the settings dialog and a plain
                    // toast.
                    if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_CAMERA_ALWAYS_DENY)) {
                        PermissionDialogHelper.showAlwaysDeniedDialogWithoutCallback(activity, 2, 6)
                    } else {
                        // The message text comes from the app's string resources through the
                        // activity.
                        ToastUtil.showToast(activity.getResources().getString(2131821334))
                    }
                }
                return Unit
            }
        }
    }
}
