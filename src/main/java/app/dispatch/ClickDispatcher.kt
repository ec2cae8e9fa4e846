/*
 * Routes clicks from many screens through one View.OnClickListener: each instance captures a
 * target and a kind code, and onClick casts the target to that kind's type and runs its branch.
 * Most branches run their local body only when PatchProxy.proxy reports that it is not
 * isSupported. Kinds 3, 4, 7, 8 and 11 hand the click straight to a static handler instead.
 * Nothing is returned, so the branches act only through side effects.
 */
package app.dispatch

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.baidu.homework.common.net.NetRequest
import com.homework.fastad.common.tool.AdClickHelper
import com.meituan.robust.PatchProxy
import com.dradenor.camera.activity.CameraSDKBaseActivity
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.calrevan.search.FuseResultPage
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.parent.activity.init.PersonalAdsSettingActivity
import com.dradenor.parent.activity.mail.SendMailActivity
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExerciseRecyclerAdapter
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultAdapter
import com.dradenor.parent.activity.search.fuse.ClassCommentPanel
import com.dradenor.parent.activity.search.widget.HomeworkResultPage
import com.dradenor.parent.activity.user.tab.UFKeyFunctionsView
import com.dradenor.parent.common.net.model.v1.WrongNotebookSendMail
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.ValidateUtils
import java.util.regex.Pattern
import kotlin.jvm.functions.Function0
import app.mail.SendMailDialogHandler
import app.mail.SendMailErrorListener
import app.photograph2.PhotographSyncExeItem
import app.adx.report.EventLogUtils
import analytics.Analytics
import com.dradenor.parent.user.UserManager

/**
 * Click listener that dispatches on [kind] to the handler for the captured [target].
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {

    /**
     * Any kind outside 0 to 11 takes the last branch, which expects a PhotographSyncExeItem. A
     * target of the wrong type throws ClassCastException.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> { val r = target as HomeworkOnlineResultAdapter.PageHolder; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, HomeworkOnlineResultAdapter.PageHolder.changeQuickRedirect, true, 23356, arrayOf<Class<*>>(HomeworkOnlineResultAdapter.PageHolder::class.java, View::class.java), Void.TYPE).isSupported) {
        // Loading is shown before the manager step, so it appears even when the model is missing
        // or not in status -1.
        r.showLoading()
        val manager = HomeworkOnlineManager.getInstance()
        val position = r.position
        // This second proxy call is an instance call on the manager, with the position boxed. The
        // retry logic runs only if this call declines.
        if (!PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(position)), manager, HomeworkOnlineManager.changeQuickRedirect, false, 22805, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            val it = manager.getModelAt(position)
            // Only a model with status -1 is set to 0, made current and resent. A null model or
            // any other status is left alone, so a click while the status is still 0 does nothing.
            if (it != null && it.status == -1) {
                it.status = 0
                manager.currentModel = it
                manager.sendPending()
            }
        }
        } }
            1 -> { val r = target as Function0<Unit>; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, AdClickHelper.changeQuickRedirect, true, 3118, arrayOf<Class<*>>(Function0::class.java, View::class.java), Void.TYPE).isSupported) {
            // The view is not passed on, since the captured function takes no arguments.
            r.invoke()
        } }
            2 -> { val r = target as FuseNewResultView; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, FuseNewResultView.changeQuickRedirect, true, 15077, arrayOf<Class<*>>(FuseNewResultView::class.java, View::class.java), Void.TYPE).isSupported) {
            val bottomSheetBehavior = r.bottomSheetBehavior
            // A sheet in state 3 moves to 6 and the method returns, so the second check never sees
            // the new state. A sheet in state 6 moves to 3. Any other state, or a null behavior,
            // is left unchanged.
            if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 3) {
                r.bottomSheetBehavior?.setState(6)
                return
            }
            val bottomSheetBehavior3 = r.bottomSheetBehavior
            if (bottomSheetBehavior3 != null && bottomSheetBehavior3.getState() == 6) {
                r.bottomSheetBehavior?.setState(3)
            }
        } }
            3 -> { val r = target as FuseResultPage; FuseResultPage.onTranslateBtnClick(r, v) }
            4 -> { val r = target as ImpNaPayViewXiFu; ImpNaPayViewXiFu.closeMoreOnClick(r, v) }
            5 -> { val r = target as PosterActivity; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, PosterActivity.changeQuickRedirect, true, 22237, arrayOf<Class<*>>(PosterActivity::class.java, View::class.java), Void.TYPE).isSupported) {
            r.savePosterWithPermission(2)
        } }
            6 -> { val r = target as ClassCommentPanel; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, ClassCommentPanel.changeQuickRedirect, true, 24197, arrayOf<Class<*>>(ClassCommentPanel::class.java, View::class.java), Void.TYPE).isSupported) {
            // A null behavior makes this click a no-op.
            r.bottomSheetBehavior?.setState(4)
        } }
            7 -> { val r = target as HomeworkResultPage; HomeworkResultPage.onRetryClick(r, v) }
            8 -> { val r = target as UFKeyFunctionsView; UFKeyFunctionsView.onWrongArchiveClick(r, v) }
            9 -> { val r = target as CameraSDKBaseActivity; if (!PatchProxy.proxy(arrayOf<Any?>(v), r, CameraSDKBaseActivity.changeQuickRedirect, false, 11526, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            // Here the proxy is an instance call on the activity with only the view as its
            // argument. When it declines, handleClick runs before the event is logged with the uid
            // concatenated into a string.
            r.handleClick()
            Analytics.onEvent("PS_N64_0_2", "uid", "" + UserManager.getInstance().uid)
        } }
            10 -> { val r = target as Dialog; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, PersonalAdsSettingActivity.changeQuickRedirect, true, 20615, arrayOf<Class<*>>(Dialog::class.java, View::class.java), Void.TYPE).isSupported) {
            // The proxy for this dialog branch is looked up under PersonalAdsSettingActivity's
            // redirect.
            r.dismiss()
        } }
            11 -> SendMailActivity.onSendClick(target as SendMailActivity, v)
            else -> { val r = target as PhotographSyncExeItem; if (!PatchProxy.proxy(arrayOf<Any?>(r, v), null, PhotographSyncExerciseRecyclerAdapter.changeQuickRedirect, true, 22101, arrayOf<Class<*>>(PhotographSyncExeItem::class.java, View::class.java), Void.TYPE).isSupported) {
            // The click is forwarded with the same view to secondOnClickListener when one is set,
            // and is otherwise ignored.
            val listener = r.secondOnClickListener
            if (listener != null) {
                listener.onClick(v)
            }
        } }
        }
    }
}
