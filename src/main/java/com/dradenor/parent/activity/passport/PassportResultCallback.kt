/*
 * Handles ResultCallback results by kind for the verification-code login, the pad jump screen,
 * listening practice and the phone-number change screen. Each branch casts target and result to
 * its own types and runs its work only when the Robust PatchProxy checks report no patch handling
 * the call. Several steps chain two checks, a static one taking the target as its first argument
 * and then an instance one on the target, and go ahead only when both decline. Results arrive
 * nullable, and each branch deals with null in its own way.
 */
package com.dradenor.parent.activity.passport

import androidx.lifecycle.viewModelScope
import callback.ResultCallback
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.passport.pad.PadExitCancelListener
import com.dradenor.parent.activity.passport.pad.PadExitDialogListener
import com.dradenor.parent.activity.passport.pad.PadJumpProcessorActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity
import com.dradenor.parent.activity.user.ModifyPhoneNumActivity
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.ext.toast
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.PerfMonitor
import com.dradenor.parent.utils.ToastUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.account.ItemRecord
import app.account.TitleCount
import com.baidu.homework.common.task.TaskUtils
import practice.tingsuan.ResultNavigationTask
import practice.tingsuan.QuestionSession

/**
 * Result callback whose handling depends on [kind]; [target] is the object the callback works on.
 */
class PassportResultCallback(val target: Any?, val kind: Int) : ResultCallback<Any?> {
    override fun callback(result: Any?) {
        when (this.kind) {
            0 -> {
                // Kind 0: the result is a token result that may be null.
                val model = this.target as UserPassportVerificationCodeViewModel
                val tokenResult = result as TitleCount?
                if (!PatchProxy.proxy(arrayOf<Any?>(model, tokenResult), null, UserPassportVerificationCodeViewModel.changeQuickRedirect, true, 21007,
                        arrayOf<Class<*>>(UserPassportVerificationCodeViewModel::class.java, TitleCount::class.java), Void.TYPE).isSupported
                    && tokenResult != null
                ) {
                    // Reducer passed to setState; if the patch handles that step, the token is
                    // still saved and the rest below still runs.
                    val reducer = UiStateMapper(0)
                    if (!PatchProxy.proxy(arrayOf<Any?>(model, reducer), null, UserPassportVerificationCodeViewModel.changeQuickRedirect, true, 20988,
                            arrayOf<Class<*>>(UserPassportVerificationCodeViewModel::class.java, Function1::class.java), Void.TYPE).isSupported
                    ) {
                        model.setState(reducer)
                    }
                    // Only badgeCount 1 gives a flag of 1; 0, 2 or any other count gives 0.
                    val loginFlag = if (tokenResult.badgeCount == 1) 1 else 0
                    // The token is saved before the user-info coroutine is launched, whatever the
                    // setState patch decided.
                    PassportSessionManager.INSTANCE.saveToken(tokenResult.title)
                    // Robust passes boolean arguments boxed as bytes.
                    if (!PatchProxy.proxy(arrayOf<Any?>(model, loginFlag.toByte()), null, UserPassportVerificationCodeViewModel.changeQuickRedirect, true, 20989,
                            arrayOf<Class<*>>(UserPassportVerificationCodeViewModel::class.java, Boolean::class.java), Job::class.java).isSupported
                    ) {
                        // Instance-level patch point on the model, reached only if the static one
                        // declined.
                        if (!PatchProxy.proxy(arrayOf<Any?>(loginFlag.toByte()), model, UserPassportVerificationCodeViewModel.changeQuickRedirect, false, 20982,
                                arrayOf<Class<*>>(Boolean::class.java), Job::class.java).isSupported
                        ) {
                            // Launched in viewModelScope, so the coroutine is cancelled when the
                            // view model is cleared.
                            model.viewModelScope.launch { UserInfoOperationCoroutine(model).run() }
                        }
                    }
                    // Reported for every non-null token, even when a patch took over the launch.
                    PerfMonitor.reportLoginPerf("phone", "tokenSuccess", "", model.sourceTag)
                }
            }
            1 -> {
                // Kind 1: the result is a nullable state code; null, or any code that none of the
                // checks below matches, does nothing.
                val activity = this.target as PadJumpProcessorActivity
                val state = result as Int?
                if (!PatchProxy.proxy(arrayOf<Any?>(activity, state), null, PadJumpProcessorActivity.changeQuickRedirect, true, 21316,
                        arrayOf<Class<*>>(PadJumpProcessorActivity::class.java, Int::class.javaObjectType), Void.TYPE).isSupported
                ) {
                    // State 3 goes straight to processJump with the stored jump data.
                    if (state == 3) {
                        PadJumpProcessorActivity.processJump(activity, activity.jumpData)
                    } else if (state == 4) {
                        // State 4 shows the exit dialog through a static then an instance patch
                        // point.
                        if (!PatchProxy.proxy(arrayOf<Any?>(activity), null, PadJumpProcessorActivity.changeQuickRedirect, true, 21309,
                                arrayOf<Class<*>>(PadJumpProcessorActivity::class.java), Void.TYPE).isSupported
                        ) {
                            if (!PatchProxy.proxy(arrayOf<Any?>(), activity, PadJumpProcessorActivity.changeQuickRedirect, false, 21302,
                                    arrayOf<Class<*>>(), Void.TYPE).isSupported
                            ) {
                                // The dialog cannot be cancelled by back or outside touch, so only
                                // its buttons, through PadExitDialogListener, close it.
                                DialogUtil().messageDialog(activity)
                                    .rightButton(activity.getString(2131821246))
                                    .title(activity.getString(2131820619))
                                    .message(activity.getString(2131820620))
                                    .leftButton(activity.getString(2131821247))
                                    .cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .clickListener(PadExitDialogListener(activity)).show()
                            }
                        }
                    } else if (state == 2) {
                        // State 2 shows a toast, then branches on whether a current user exists.
                        val string = activity.getString(2131821441)
                        toast(string)
                        val user = UserManager.getInstance().user
                        if (user != null) {
                            if (UserUtil.needInitUserInfo(user)) {
                                // Request code 1001 marks this launch when the result comes back
                                // to the activity.
                                activity.startActivityForResult(
                                    UserInfoInitActivity.createIntent(activity, true, false, "3"), 1001
                                )
                            } else {
                                PadJumpProcessorActivity.processJump(activity, activity.jumpData)
                            }
                        } else {
                            // Without a user the activity toasts and closes instead of jumping.
                            val string1 = activity.getString(2131821431)
                            toast(string1)
                            activity.finish()
                        }
                    } else if (state == 0 || state == 1) {
                        // States 0 and 1 show the same string resource as the missing-user case
                        // above and close the activity.
                        ToastUtils.showToast(activity.getString(2131821431))
                        activity.finish()
                    } else if (state == -1
                        && !PatchProxy.proxy(arrayOf<Any?>(activity), null, PadJumpProcessorActivity.changeQuickRedirect, true, 21310,
                            arrayOf<Class<*>>(PadJumpProcessorActivity::class.java), Void.TYPE).isSupported
                    ) {
                        // State -1 needs both patch points to decline; the static one sits in the
                        // else-if condition, so if it handles the call nothing else happens.
                        if (!PatchProxy.proxy(arrayOf<Any?>(), activity, PadJumpProcessorActivity.changeQuickRedirect, false, 21303,
                                arrayOf<Class<*>>(), Void.TYPE).isSupported
                        ) {
                            // A dialog with one right-hand button that cannot be dismissed
                            // otherwise, handled by PadExitCancelListener.
                            DialogUtil().messageDialog(activity)
                                .title(activity.getString(2131820619))
                                .message(activity.getString(2131820622))
                                .rightButton(activity.getString(2131821250))
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .clickListener(PadExitCancelListener(activity)).show()
                        }
                    }
                }
            }
            2 -> {
                // Kind 2: the session is the target, and the result is cast to a nullable Boolean
                // for the patch check.
                val session = this.target as QuestionSession
                if (!PatchProxy.proxy(arrayOf<Any?>(session, result as Boolean?), null, QuestionSession.changeQuickRedirect, true, 23618,
                        arrayOf<Class<*>>(QuestionSession::class.java, Boolean::class.javaObjectType), Void.TYPE).isSupported
                    && !PatchProxy.proxy(arrayOf<Any?>(), session, QuestionSession.changeQuickRedirect, false, 23616,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported
                ) {
                    // The session is marked ready before navigation is scheduled, and this holds
                    // even when the activity-level patch below takes over.
                    session.isReady = true
                    val tingsuanActivity: PracticeTingsuanMainActivity = session.activity
                    if (!PatchProxy.proxy(arrayOf<Any?>(1), tingsuanActivity, PracticeTingsuanMainActivity.changeQuickRedirect, false, 23540,
                            arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported
                    ) {
                        // Navigation is posted with a 500 ms delay instead of running in this
                        // callback.
                        TaskUtils.postDelayed(ResultNavigationTask(tingsuanActivity), 500)
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 2 lands here.
                val activity = this.target as ModifyPhoneNumActivity
                val checkResult = result as ItemRecord?
                if (!PatchProxy.proxy(arrayOf<Any?>(activity, checkResult), null, ModifyPhoneNumActivity.changeQuickRedirect, true, 25627,
                        arrayOf<Class<*>>(ModifyPhoneNumActivity::class.java, ItemRecord::class.java), Void.TYPE).isSupported
                ) {
                    // The waiting dialog is dismissed first, whatever the check returned.
                    activity.getDialogUtil().dismissWaitingDialog()
                    // Only startIndex 1 goes on to send the code; a null result or any other
                    // value, such as 0, takes the else path.
                    if (checkResult != null && checkResult.startIndex == 1) {
                        activity.sendVerificationCode()
                    } else {
                        // The send button is enabled again so that another number can be tried,
                        // and a fixed message is shown.
                        activity.sendCodeButton.isEnabled = true
                        ToastUtils.showToast("\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c")
                    }
                }
            }
        }
    }
}
