package com.homework.translate

import android.graphics.Bitmap
import android.view.View
import com.alrato.api.reward.RewardAdBaseActivity
import com.homework.alrato.flow.feedback.FeedBackPresenter
import com.homework.fastad.reward.RewardDialogActivity
import com.homework.translate.word.WordDetailView
import com.meituan.robust.PatchProxy
import com.dradenor.camera.entity.PhotoId
import com.dradenor.camera.view.CameraScanLayout
import com.dradenor.calrevan.correct.v3.legacyui.LoadingPagerController
import com.dradenor.calrevan.correct.v3.ui.WidgetCallbackProxy
import com.dradenor.calrevan.search.SupportTypePanel
import com.dradenor.calrevan.widget.CatchEventView
import com.dradenor.parent.activity.init.WebProtocolActivity
import com.dradenor.parent.activity.school.SearchSchoolActivity
import com.dradenor.parent.activity.user.tab.UFListFunctionsView
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.dradenor.parent.base.PrivacyConfirmDialog
import com.dradenor.parent.whole.activity.PhotoShowIntentBuilder
import com.dradenor.parent.whole.activity.PhotoShowActivity
import com.dradenor.parent.whole.activity.PicSearchActivity
import com.dradenor.parent.whole.utils.SearchLogger
import kotlin.jvm.functions.Function0
import app.media.CapturePhotoFiles
import com.baidu.homework.common.utils.StringUtils
import app.fuse.util.CalcCollectionDialog
import java.io.ByteArrayOutputStream

// Shared click listener; kind selects the action and the type of target.
class TranslateClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    /**
     * Dispatches on kind, casting target to the type that branch expects; a kind that does not
     * match target's type throws ClassCastException. Any kind outside 0 to 14 falls through to the
     * else branch and needs a UserInfoInitBookPage.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as TranslateLoadActivity
                // Each PatchProxy.proxy guard runs the body only when no patch claims the call; if
                // isSupported is true the patched code has already run and the original body is
                // skipped.
                if (!PatchProxy.proxy(arrayOf(activity, v), null, TranslateLoadActivity.changeQuickRedirect, true, 5398, arrayOf(TranslateLoadActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    activity.reportExit(false)
                }
            }
            1 -> WordDetailView.toggleNotDetailed(target as WordDetailView, v)
            2 -> CameraScanLayout.handleClick(target as CameraScanLayout, v)
            3 -> {
                val callback = target as WidgetCallbackProxy
                // The patch guard here is keyed on LoadingPagerController and typed as Function0,
                // although target is cast to WidgetCallbackProxy.
                if (!PatchProxy.proxy(arrayOf(callback, v), null, LoadingPagerController.changeQuickRedirect, true, 14009, arrayOf(Function0::class.java, View::class.java), Void.TYPE).isSupported) {
                    callback.invoke()
                }
            }
            4 -> {
                val panel = target as SupportTypePanel
                if (!PatchProxy.proxy(arrayOf(panel, v), null, SupportTypePanel.changeQuickRedirect, true, 15130, arrayOf(SupportTypePanel::class.java, View::class.java), Void.TYPE).isSupported) {
                    // Toggles the bottom sheet between state 3 and state 4
                    val behavior = panel.bottomSheetBehavior
                    // Only states 3 and 4 are swapped; any other state, or a null behavior, leaves
                    // the sheet as it is.
                    if (behavior != null && behavior.state == 3) {
                        panel.bottomSheetBehavior?.state = 4
                    } else {
                        val current = panel.bottomSheetBehavior
                        if (current != null && current.state == 4) {
                            panel.bottomSheetBehavior?.state = 3
                        }
                    }
                }
            }
            5 -> CatchEventView.handleClick(target as CatchEventView, v)
            6 -> UFListFunctionsView.openRecommend(target as UFListFunctionsView, v)
            7 -> {
                val dialog = target as PrivacyConfirmDialog
                val activity = dialog.activity
                if (!PatchProxy.proxy(arrayOf(dialog, v), null, PrivacyConfirmDialog.changeQuickRedirect, true, 28157, arrayOf(PrivacyConfirmDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                    activity.startActivity(WebProtocolActivity.createIntent(activity, "https://protocol.example/"))
                }
            }
            8 -> {
                val activity = target as PicSearchActivity
                if (!PatchProxy.proxy(arrayOf(v), activity, PicSearchActivity.changeQuickRedirect, false, 31173, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    // Uses the cached photoBytes when present; otherwise the bitmap is compressed
                    // to JPEG at quality 70 in memory on the click thread.
                    val bitmap = activity.bitmap
                    if (bitmap != null) {
                        var bytes = activity.imageData
                        if (bytes == null) {
                            val stream = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                            bytes = stream.toByteArray()
                        }
                        // A missing search result falls back to photo index 0 in both branches.
                        activity.startActivity(PhotoShowActivity.createShowIntent(activity, bytes, activity.searchResult?.rotateAngle ?: 0))
                    } else {
                        // Without a bitmap the viewer reads the ASK photo file from disk instead
                        // of receiving bytes.
                        val builder = PhotoShowIntentBuilder(activity).setImagePath(CapturePhotoFiles.getPhotoFile(PhotoId.ASK).absolutePath)
                        activity.startActivity(builder.setImageRateAngle(activity.searchResult?.rotateAngle ?: 0).intent)
                    }
                    activity.overridePendingTransition(2130772077, 0)
                    // fromType and actionType are static fields set just before report, so they
                    // must be assigned before the report call.
                    SearchLogger.fromType = 1
                    SearchLogger.actionType = 5
                    SearchLogger.report(activity.searchId, activity.searchMode)
                }
            }
            9 -> {
                val activity = target as OralWrongQuestionActivity
                if (!PatchProxy.proxy(arrayOf(activity, v), null, OralWrongQuestionActivity.changeQuickRedirect, true, 27240, arrayOf(OralWrongQuestionActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    // Two nested guards: the outer one covers the click and the inner one covers
                    // the date apply step. datePicker is dismissed only when the outer guard lets
                    // the body run.
                    if (!PatchProxy.proxy(emptyArray<Any>(), activity, OralWrongQuestionActivity.changeQuickRedirect, false, 27216, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
                        // Keep the start date before the end date
                        val startTime = activity.startDate?.time ?: 0L
                        // A null date counts as 0 here, so a null end date with a set start date
                        // also triggers the swap, leaving startDate null.
                        if (startTime > (activity.endDate?.time ?: 0L)) {
                            val start = activity.startDate
                            activity.startDate = activity.endDate
                            activity.endDate = start
                        }
                        val startDate = activity.startDate
                        if (startDate != null) {
                            activity.startDateView?.setText(StringUtils.formatDate("yyyy-MM-dd", startDate))
                        }
                        val endDate = activity.endDate
                        if (endDate != null) {
                            activity.endDateView?.setText(StringUtils.formatDate("yyyy-MM-dd", endDate))
                        }
                        // Resets paging to the first page so the new date range reloads from the
                        // start.
                        activity.mPageOffset = 0
                        activity.loadRecords()
                    }
                    activity.datePicker?.dismiss()
                }
            }
            10 -> {
                val activity = target as SearchSchoolActivity
                if (!PatchProxy.proxy(arrayOf(activity, v), null, SearchSchoolActivity.changeQuickRedirect, true, 23963, arrayOf(SearchSchoolActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    activity.getSearchInput().setText("")
                    activity.getClearButton().visibility = View.GONE
                }
            }
            11 -> {
                val dialog = target as CalcCollectionDialog
                if (!PatchProxy.proxy(arrayOf(dialog, v), null, CalcCollectionDialog.changeQuickRedirect, true, 24040, arrayOf(CalcCollectionDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                    dialog.webView?.reload()
                }
            }
            12 -> {
                val presenter = target as FeedBackPresenter
                if (!PatchProxy.proxy(arrayOf(presenter, v), null, FeedBackPresenter.changeQuickRedirect, true, 3515, arrayOf(FeedBackPresenter::class.java, View::class.java), Void.TYPE).isSupported) {
                    presenter.dismissListener.onDismiss()
                    presenter.feedbackDialog.dismissDialog()
                }
            }
            13 -> {
                val activity = target as RewardDialogActivity
                if (!PatchProxy.proxy(arrayOf(activity, v), null, RewardDialogActivity.changeQuickRedirect, true, 3797, arrayOf(RewardDialogActivity::class.java, View::class.java), Void.TYPE).isSupported) {
                    // The confirm callback runs before both static callbacks are cleared, so the
                    // close callback is never fired on this path. Clearing them keeps the static
                    // callbacks from outliving this activity.
                    RewardDialogActivity.rewardCallback?.invoke()
                    RewardDialogActivity.rewardCallback = null
                    RewardDialogActivity.closeCallback = null
                    activity.finish()
                }
            }
            14 -> {
                val activity = target as RewardAdBaseActivity
                // Sets the player sound and the icon from the old flag, then flips soundOn, so the
                // flag always matches what was just applied.
                if (activity.soundOn) {
                    activity.videoPlayLayout?.setSound(false)
                    activity.muteView.setImageResource(2131233061)
                } else {
                    activity.videoPlayLayout?.setSound(true)
                    activity.muteView.setImageResource(2131233062)
                }
                activity.soundOn = !activity.soundOn
            }
            else -> UserInfoInitBookPage.onHandleClick(target as UserInfoInitBookPage, v)
        }
    }
}
