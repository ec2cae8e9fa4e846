/*
 * Routes a View click to one of fifteen behaviours, chosen by the integer kind fixed at
 * construction, and treats target as whatever object that behaviour works on. onClick casts target
 * to the type its kind expects, so a target of another type throws ClassCastException. A null
 * target throws in every branch except kind 3. Most branches first ask PatchProxy whether the call
 * is supported and return at once if so; kinds 2, 5, 8 and 9 have no such check here. Kinds 0 to
 * 13 have their own branches, and every other value, negatives included, falls through to the
 * grade dialog branch.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.view.View
import android.widget.PopupWindow
import com.meituan.robust.PatchProxy
import app.adx.report.EventLogUtils
import app.photograph2.PhotographSyncExeItem
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.parent.activity.camera.FuseDialogHelper
import com.dradenor.parent.activity.game.GameBaseActivity
import com.dradenor.parent.activity.init.PersonalAdsStatementActivity
import com.dradenor.parent.activity.passport.UserPassportVerificationCodeActivity
import com.dradenor.parent.activity.passport.VerificationCountDownTimer
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogOneKeyView
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.UserTeacherEntryTask
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExerciseRecyclerAdapter
import com.dradenor.parent.activity.poster.PosterActivity
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2
import com.dradenor.parent.activity.report.ReportActivity
import com.dradenor.parent.activity.user.tab.UFKeyFunctionsView
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.SystemCameraActivity
import com.dradenor.parent.whole.activity.PicManySearchActivity

/**
 * 通用 View.OnClickListener 分发器，按 [kind] 把点击交给 [target] 对应的处理逻辑。
 *
 * @param target 点击处理所属的对象
 * @param kind   分支标识
 */
class ClickDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    /**
     * Both kind and target are read-only, so a given dispatcher instance takes the same branch on
     * every click.
     */
    override fun onClick(view: View) {
        when (kind) {
            // 加载页返回
            0 -> {
                val activity = target as V3CorrectLoadingActivity
                // When PatchProxy reports the call as supported, the branch returns before
                // tracking or finishing. The same guard, each with its own class field, id and
                // parameter types, opens most branches below.
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, view),
                        null,
                        V3CorrectLoadingActivity.changeQuickRedirect,
                        true,
                        14388,
                        arrayOf<Class<*>>(V3CorrectLoadingActivity::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                CorrectSdkReporter.trackEvent("CAMERA_UPLOAD_PAGE_BACK_DIALOG_SHOW")
                activity.finish()
            }
            // 结果面板收起
            1 -> {
                val resultView = target as FuseNewResultView
                if (PatchProxy.proxy(
                        arrayOf<Any>(resultView, view),
                        null,
                        FuseNewResultView.changeQuickRedirect,
                        true,
                        15079,
                        arrayOf<Class<*>>(FuseNewResultView::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                val behavior = resultView.bottomSheetBehavior
                // State 4 is written only when the current state differs from 4. A null behavior
                // passes this test, but the safe call below then does nothing, so nothing changes
                // in that case either.
                if (behavior == null || behavior.state != 4) {
                    // The property is read again instead of reusing behavior, so the assignment
                    // goes to whatever object the getter returns at this point.
                    val currentBehavior = resultView.bottomSheetBehavior
                    currentBehavior?.state = 4
                }
            }
            // Kinds 2, 5 and 8 hand the click to the view's own handler for it.
            2 -> (target as ImpNaPayViewXiFu).startPayAction()
            // 弹窗重试
            3 -> {
                // The cast is nullable, so a null target is accepted here. The dialog is still
                // dismissed, but no retry runs.
                val callback = target as FuseDialogHelper.DialogCallback?
                if (PatchProxy.proxy(
                        arrayOf<Any?>(callback, view),
                        null,
                        FuseDialogHelper.changeQuickRedirect,
                        true,
                        19657,
                        arrayOf<Class<*>>(FuseDialogHelper.DialogCallback::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // The dialog comes from a field on FuseDialogHelper, not from the callback. It is
                // dismissed even when the callback is null, and the safe call skips it when the
                // field itself is null.
                val dialog = FuseDialogHelper.dialog
                dialog?.dismiss()
                if (callback != null) {
                    callback.onRetry()
                }
            }
            // 重新获取验证码
            4 -> {
                val activity = target as UserPassportVerificationCodeActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, view),
                        null,
                        VerificationCountDownTimer.changeQuickRedirect,
                        true,
                        20963,
                        arrayOf<Class<*>>(UserPassportVerificationCodeActivity::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // The stored request record is reset before requestCodeIfNeeded runs, so that call
                // sees the reset value.
                activity.lastRequestRecord = ""
                // Disabling the clicked view keeps it from taking further clicks until other code
                // enables it again.
                view.isEnabled = false
                activity.requestCodeIfNeeded()
                // The log call comes after the request, so an exception thrown by
                // requestCodeIfNeeded would skip it.
                EventLogUtils.logParams("AGAIN_GET_CODE_CLICK")
            }
            5 -> (target as LoginDialogOneKeyView).startOtherLogin()
            6 -> {
                val fragment = target as PhotographNewFragment
                if (PatchProxy.proxy(
                        arrayOf<Any>(fragment, view),
                        null,
                        PhotographNewFragment.changeQuickRedirect,
                        true,
                        21584,
                        arrayOf<Class<*>>(PhotographNewFragment::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // The click is logged first. Then a UserTeacherEntryTask is built for this
                // fragment with 0 and run directly through call().
                EventLogUtils.logParams("KQJ_002_2")
                UserTeacherEntryTask(fragment, 0).call()
            }
            7 -> {
                val activity = target as PosterActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, view),
                        null,
                        PosterActivity.changeQuickRedirect,
                        true,
                        22239,
                        arrayOf<Class<*>>(PosterActivity::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                activity.savePosterWithPermission(4)
            }
            // Looks up the XUEXIZHOUBAO entry in keyItems. If the entry or its listener is
            // missing, the safe calls turn the click into a no-op.
            8 -> (target as UFKeyFunctionsView).keyItems[UFKeyFunctionsView.XUEXIZHOUBAO]?.onClickListener?.onClick(view)
            // 调用外部 Activity 的处理: the activity's own click handler does the patch check.
            9 -> (target as PicManySearchActivity).onClick(view)
            // 拍照反馈
            10 -> {
                val activity = target as ReportActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, view),
                        null,
                        ReportActivity.changeQuickRedirect,
                        true,
                        23882,
                        arrayOf<Class<*>>(ReportActivity::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // The popup is dismissed before the camera screen opens, and a null popupWindow is
                // skipped.
                val window: PopupWindow? = activity.popupWindow
                window?.dismiss()
                // The result comes back to ReportActivity's onActivityResult with request code
                // 1000. The intent is built for PhotoSource.CAMERA with the value 6.
                activity.startActivityForResult(
                    SystemCameraActivity.createGalleryIntent(
                        activity,
                        BitmapUtil.PhotoSource.CAMERA,
                        6
                    ),
                    1000
                )
            }
            11 -> {
                val activity = target as GameBaseActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, view),
                        null,
                        GameBaseActivity.changeQuickRedirect,
                        true,
                        20341,
                        arrayOf<Class<*>>(GameBaseActivity::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // Forwards the same view to adapterClickCallback. When no callback is set, the
                // click is dropped.
                val callback = activity.adapterClickCallback
                callback?.onClick(view)
            }
            12 -> {
                val activity = target as PersonalAdsStatementActivity
                if (PatchProxy.proxy(
                        arrayOf<Any>(activity, view),
                        null,
                        PersonalAdsStatementActivity.changeQuickRedirect,
                        true,
                        20623,
                        arrayOf<Class<*>>(PersonalAdsStatementActivity::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                activity.finish()
            }
            13 -> {
                val item = target as PhotographSyncExeItem
                if (PatchProxy.proxy(
                        arrayOf<Any>(item, view),
                        null,
                        PhotographSyncExerciseRecyclerAdapter.changeQuickRedirect,
                        true,
                        22103,
                        arrayOf<Class<*>>(PhotographSyncExeItem::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // Forwards the click to the item's own listener. Items without a listener ignore
                // it.
                val listener = item.onClickListener
                if (listener != null) {
                    listener.onClick(view)
                }
            }
            // 年级选择确认
            else -> {
                // Every kind outside 0 to 13 reaches this branch, so a dispatcher built with any
                // other kind needs a SelectGradeDialog2 target or this cast throws.
                val dialog = target as SelectGradeDialog2
                if (PatchProxy.proxy(
                        arrayOf<Any>(dialog, view),
                        null,
                        SelectGradeDialog2.changeQuickRedirect,
                        true,
                        22692,
                        arrayOf<Class<*>>(SelectGradeDialog2::class.java, View::class.java),
                        Void.TYPE
                    ).isSupported) return
                // The dialog is dismissed before the selection is checked, so it closes even when
                // nothing is reported back.
                dialog.dismiss()
                val state = dialog.gradeState
                val grade = dialog.selectedGrade
                // All three levels must be selected. If any of them is null, the state is left
                // untouched and onCallback is not called.
                if (grade != null && dialog.selectedSubGrade != null && dialog.selectedLeafGrade != null) {
                    // Copies each level into the state. For example, a grade with id 3 and title
                    // "A", a sub-grade with id 5 and a leaf with id 7 give type 3, name "A", count
                    // 5 and position 7. The sub-grade and leaf titles go to desc and tag.
                    state.type = grade.id
                    state.setName(grade.title)
                    state.count = dialog.selectedSubGrade!!.id
                    state.setDesc(dialog.selectedSubGrade!!.title)
                    state.position = dialog.selectedLeafGrade!!.id
                    state.setTag(dialog.selectedLeafGrade!!.title)
                    // selectedGrade is read again here for its summary. The check above has
                    // already seen it non-null, so the !! holds unless the property changes in
                    // between.
                    state.debug(dialog.selectedGrade!!.summary)
                    // The filled state object goes to the dialog's action callback together with
                    // the literal "2".
                    dialog.action.onCallback("2", state)
                }
            }
        }
    }
}
