package androidx.room.support

import android.app.Activity
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.parent.activity.photograph.PhotographTitleBarView
import com.dradenor.parent.activity.web.actions.CustomShareAction
import com.dradenor.parent.common.share.ShareManager
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.activity.web.actions.ShowPermissionDialogAction
import app.ad.interact.InterstitialAdDialog
import java.io.File
import app.motion.ClickMotion
import com.airbnb.lottie.LottieComposition

/** Function whose body is picked by [e0]; [f0] and [g0] are the captured values. */
class o(@JvmField val e0: Int, @JvmField val f0: Any?, @JvmField val g0: Any?) : (Any?) -> Any? {
    /**
     * The captured fields and the argument are cast unchecked per branch, so a wrong type for the
     * chosen index throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (e0) {
            0 -> {
                // The statement and the block are captured at construction; only the database is
                // supplied when this runs.
                // The served library keeps this lambda private (executeWithRefCount$lambda$5), so it is
                // reached by its name there.
                return Class.forName("androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteStatement").let {
                    it.getDeclaredMethod("executeWithRefCount\$lambda\$5", it, Function1::class.java, SupportSQLiteDatabase::class.java)
                        .apply { isAccessible = true }.invoke(null, f0, g0, p1)
                }
            }
            1 -> {
                var titleBarView = f0 as PhotographTitleBarView
                var composition = p1 as LottieComposition
                // The captured string is handed on together with the loaded composition.
                return PhotographTitleBarView.onGuidingAnimLoaded(titleBarView, g0 as String, composition)
            }
            2 -> {
                var action = f0 as CustomShareAction
                var activity = g0 as Activity
                var shareImgFile = p1 as File
                // The page's file share to QQ (the action's downloaded file): through ShareManager;
                // a success is told by CustomShareAction.handleShareChannel's toast, a failure by
                // its message.
                ShareManager().share(activity, ShareManager.ShareChannel.QQ, shareImgFile, null,
                    { channel -> CustomShareAction.handleShareChannel(channel) },
                    { _, info -> ToastUtils.showToast(info.msg) })
                return Unit
            }
            3 -> {
                var action = f0 as ShowPermissionDialogAction
                var callback = g0 as HybridWebView.JsCallback
                var showDialog = p1 as Boolean
                return ShowPermissionDialogAction.invokeCallback(action, callback, showDialog)
            }
            else -> {
                // Any index above 3 falls through to this branch, which always returns Unit
                // whatever the click handler does.
                (f0 as InterstitialAdDialog).handleClick(g0 as Activity, 1, 0, p1 as ClickMotion)
                return Unit
            }
        }
    }
}
