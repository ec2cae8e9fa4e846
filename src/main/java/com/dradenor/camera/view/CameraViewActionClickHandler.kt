/*
 * Routes a click to one of eleven actions chosen by actionId, casting target to the type that
 * action needs. Any actionId outside 0–9 falls to the else branch, which treats target as a
 * CylaDexFragment. A target of the wrong type fails at the cast with ClassCastException. Most
 * branches first pass the call through PatchProxy.proxy and run their own body only when the
 * result's isSupported is false. Branch 3 builds a paper-submit request from the activity's
 * paperData and keeps it, so that a later click can cancel it.
 */
package com.dradenor.camera.view

import android.view.View
import androidx.core.content.ContextCompat
import appbase.AppContextHolder
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.list.core.ListStateController
import com.homework.fastad.flow.feedback.AlraToFeedBackFuncAdapter
import com.homework.alrato.flow.feedback.FeedBackClickHandler
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.ui.DynamicLoadingDialog
import com.syronix.page.activity.debug.DebugHybridActivity
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.parent.activity.init.PersonalAdsSettingActivity
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogVerifyCodeView
import com.dradenor.parent.activity.passport.dialoglogin.VerifyCodeCountDownTimer
import com.dradenor.parent.activity.search.fuse.AbstractPaperSubmitActivity
import com.dradenor.parent.activity.search.fuse.PaperSubmitCallback
import com.dradenor.parent.activity.cyladex.CylaDexFragment
import com.dradenor.parent.common.net.model.v1.Submitpaper
import com.dradenor.parent.utils.NotificationHelper
import app.dialog.ToastUtil
import app.adx.report.EventLogUtils
import app.prefs.NetworkUtils
import app.config.NetErrorListener
import com.dradenor.calrevan.utils.FuseAreaUtil

// Shared click listener: actionId selects the handler, target is the object it acts on.
class CameraViewActionClickHandler(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            // Branches 0 and 2 hand the clicked view to static handlers on the target's class, and
            // their checks are left to those handlers.
            0 -> CameraViewControlLayout.onControlClick(target as CameraViewControlLayout, view)
            1 -> (target as ImpNaPayViewXiFu).startPayAction()
            2 -> LoginDialogVerifyCodeView.onCodeClick(target as LoginDialogVerifyCodeView, view)
            3 -> {
                val activity = target as AbstractPaperSubmitActivity
                // The submit runs only when both proxy calls report isSupported false: the outer
                // one is keyed to the click, the inner one to the submit on the activity.
                if (!PatchProxy.proxy(arrayOf(activity, view), null, AbstractPaperSubmitActivity.changeQuickRedirect, true, 24096, arrayOf(AbstractPaperSubmitActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    EventLogUtils.logParams("HOMEWORK_PAPER_SUBMIT_CLICK")
                    if (!PatchProxy.proxy(arrayOf<Any>(), activity, AbstractPaperSubmitActivity.changeQuickRedirect, false, 24089, arrayOf(), Void.TYPE).isSupported) {
                        // Any in-flight request is cancelled first, because pendingRequest is
                        // overwritten below and the older request would otherwise still deliver to
                        // its callback.
                        activity.pendingRequest?.cancel()
                        // Without a redirect, code is 0 with no paperData, 1 when expAreas is null
                        // or empty, and 2 when it holds at least one area. For example, paperData
                        // with three expAreas gives 2.
                        val codeResult = PatchProxy.proxy(arrayOf<Any>(), activity, AbstractPaperSubmitActivity.changeQuickRedirect, false, 24090, arrayOf(), Int::class.javaPrimitiveType)
                        val code = if (codeResult.isSupported) codeResult.result as Int else {
                            val fuseResult = activity.paperData
                            if (fuseResult == null) 0 else if (fuseResult.expAreas != null) {
                                val areas = activity.paperData!!.expAreas
                                if ((areas?.size ?: 0) != 0) 2 else 1
                            } else 1
                        }
                        val fuseResult2 = activity.paperData
                        // Missing paperData does not stop the request. It yields an empty url and
                        // a width and height of 0 instead.
                        var imgUrl = fuseResult2?.imgUrl ?: ""
                        val width = fuseResult2?.width ?: 0
                        val height = fuseResult2?.height ?: 0
                        val mixRes = PatchProxy.proxy(arrayOf(imgUrl, width, height), FuseAreaUtil, FuseAreaUtil.changeQuickRedirect, false, 24022, arrayOf(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), String::class.java)
                        // Without a redirect, the image fields are serialized as a JSON object,
                        // e.g. {"url":"a.jpg","width":640,"height":480}.
                        val mixRaw = if (mixRes.isSupported) mixRes.result as String else org.json.JSONObject().apply {
                            put("url", imgUrl)
                            put("width", width)
                            put("height", height)
                        }.toString()
                        val paperData = activity.paperData
                        var sid = paperData?.sid ?: ""
                        // The request is stored in pendingRequest so the next click can cancel it.
                        // PaperSubmitCallback receives the activity to handle the response.
                        activity.pendingRequest = NetRequest.request(activity, Submitpaper.Input.buildInput(code, mixRaw, sid, activity.pageTitle), PaperSubmitCallback(activity), NetErrorListener())
                    }
                }
            }
            // The proxy here is keyed to NotificationHelper rather than to ToastUtil, the target's
            // own type.
            4 -> { val dialog = target as ToastUtil; if (!PatchProxy.proxy(arrayOf(dialog, view), null, NotificationHelper.changeQuickRedirect, true, 30152, arrayOf(ToastUtil::class.java, View::class.java), Void.TYPE).isSupported) { dialog.dismissDialog(); EventLogUtils.logParams("STUDY_WEEKLY_NOTIFY_OPEN_DIALOG_CLOSE") } }
            5 -> { val dialog = target as DynamicLoadingDialog; if (!PatchProxy.proxy(arrayOf(dialog, view), null, DynamicLoadingDialog.changeQuickRedirect, true, 8576, arrayOf(DynamicLoadingDialog::class.java, View::class.java), Void.TYPE).isSupported) { dialog.cancel() } }
            6 -> {
                val activity = target as ExerciseBookActivity
                if (!PatchProxy.proxy(arrayOf(activity, view), null, ExerciseBookActivity.changeQuickRedirect, true, 13640, arrayOf(ExerciseBookActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    // The loading view is shown before loadBook starts. Either step is skipped
                    // without error if stateLayout or presenter is null.
                    activity.stateLayout?.showView(ListStateController.ListState.LOADING_VIEW)
                    activity.presenter?.loadBook(activity, activity.bookId)
                }
            }
            7 -> {
                val adapter = target as AlraToFeedBackFuncAdapter
                // The two proxy checks are joined by &&, so the second is consulted only when the
                // first reports isSupported false.
                if (!PatchProxy.proxy(arrayOf(adapter, view), null, FeedBackClickHandler.changeQuickRedirect, true, 3479, arrayOf(AlraToFeedBackFuncAdapter::class.java, View::class.java), Void.TYPE).isSupported && !PatchProxy.proxy(arrayOf<Any>(), adapter, AlraToFeedBackFuncAdapter.changeQuickRedirect, false, 3495, arrayOf(), Void.TYPE).isSupported) {
                    val selected = adapter.selectedPosition
                    // A value of -1 means no row is selected, so repeated clicks do nothing.
                    // Otherwise the selection is cleared, the old row is redrawn and an empty
                    // selection is reported to the listener.
                    if (selected != -1) {
                        adapter.selectedPosition = -1
                        adapter.notifyItemChanged(selected)
                        adapter.selectionListener?.selectItem("")
                    }
                }
            }
            8 -> { val activity = target as PersonalAdsSettingActivity; if (!PatchProxy.proxy(arrayOf(activity, view), null, PersonalAdsSettingActivity.changeQuickRedirect, true, 20613, arrayOf(PersonalAdsSettingActivity::class.java, View::class.java), Void.TYPE).isSupported) { activity.finish() } }
            // Unlike the other branches, this proxy call passes the activity as the receiver, with
            // the static flag false and only the view as an argument.
            9 -> { val activity = target as DebugHybridActivity; if (!PatchProxy.proxy(arrayOf(view), activity, DebugHybridActivity.changeQuickRedirect, false, 9571, arrayOf(View::class.java), Void.TYPE).isSupported) { activity.finish() } }
            else -> { val fragment = target as CylaDexFragment; if (!PatchProxy.proxy(arrayOf(fragment, view), null, CylaDexFragment.changeQuickRedirect, true, 25094, arrayOf(CylaDexFragment::class.java, View::class.java), Void.TYPE).isSupported) { if (!NetworkUtils.isDataNetworkAllowed()) fragment.showNoNetwork() else fragment.loadGradeData() } }
        }
    }
}
