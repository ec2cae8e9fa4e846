/*
 * Turns fifteen different one-argument callbacks into a single Function1: the constructor fixes a
 * target object and an integer kind, and invoke casts the target and its argument to the types
 * that kind expects before acting on them. Kinds 0 to 13 each have their own branch, and every
 * other value goes to the final branch. Several branches first call PatchProxy.proxy with that
 * branch's redirect field and id, and when the returned result reports isSupported, its result is
 * returned and the normal body is skipped. If kind and the runtime types of target or argument
 * disagree, a ClassCastException is thrown.
 */
package androidx.room

import app.ad.view.AdEntry
import app.ad.view.AdEventDispatcher
import app.ad.view.AdRequestHolder
import android.content.Intent
import android.os.Parcelable
import androidx.sqlite.SQLiteStatement
import com.alrato.ks.KsHalfFlowExpressAdapter
import com.kwad.sdk.api.KsScene
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity
import com.dradenor.calrevan.search.single.CalreVanResultDemoActivity
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.parent.activity.camera.FuseUploadLayout
import com.dradenor.parent.activity.practice.PracticeRankShareActivity
import com.dradenor.parent.activity.practice.PracticeRankShareCallback
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.practice.main.PracticeBackTipView
import com.dradenor.parent.activity.practice.result.HomeworkOnlineResultActivity
import com.dradenor.parent.activity.user.UserInfoInitActivity
import com.dradenor.parent.activity.user.widget.UserInfoInitPage
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.utils.ToastUtils
import app.motion.AccData
import app.motion.ClickMotion
import app.feedback2.AdImagePickerController
import app.search.ui.CalreVanHelper
import app.share.DingShareHelper
import app.net.errors.StatsLogger
import com.homework.fastad.util.ActivityUtils
import java.io.File

// Routes the invocation to one of several callbacks, chosen by kind.
class n(val target: Any, val kind: Int) :
    Function1<Any?, Any?> {

    /**
     * Most branches return Unit; branches 5, 7, 8 and the final one return whatever their
     * delegated call returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The generic parameter is erased at runtime, so this cast only checks that target
                // is some Function1; a lambda expecting another type would fail only when it is
                // called.
                val self = target as Function1<SQLiteStatement, Any?>
                val arg = p1 as SQLiteStatement
                self.invoke(arg)
                // Unit is returned whatever the wrapped lambda produced.
                Unit
            }

            1 -> {
                val activity = target as HomeworkOnlineResultActivity
                // The result is nullable; a null event skips the review update below.
                val event = p1 as HomeworkOnlineManager.HomeworkOnlineResult?

                PatchProxy.proxy(
                    arrayOf(activity, event), null,
                    HomeworkOnlineResultActivity.changeQuickRedirect, true, 23328,
                    arrayOf(
                        HomeworkOnlineResultActivity::class.java,
                        HomeworkOnlineManager.HomeworkOnlineResult::class.java
                    ),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }

                // The update runs only for the page on screen. For example, event.pageIndex 2 with
                // the pager showing 2 calls updateReviewInfo(2), while the pager showing 3 does
                // nothing.
                val currentPage = activity.getViewPager().currentItem
                if (event != null && event.pageIndex == currentPage) {
                    activity.updateReviewInfo(currentPage)
                }
                Unit
            }

            2 -> {
                val adapter = target as KsHalfFlowExpressAdapter
                val s = p1 as KsScene
                // Only stores the scene on the adapter; nothing else reacts here.
                adapter.scene = s
                Unit
            }

            3 -> {
                val activity = target as V3CorrectResultActivity
                val isPass = p1 as Boolean
                // The Boolean goes into the proxy's argument array as the byte 1 or 0, matched by
                // the primitive boolean type in the signature array.
                PatchProxy.proxy(
                    arrayOf(activity, (if (isPass) 1 else 0).toByte()), null,
                    V3CorrectResultActivity.changeQuickRedirect, true, 14492,
                    arrayOf(V3CorrectResultActivity::class.java, Boolean::class.javaPrimitiveType),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }

                // Login is requested in both cases; a pass only closes the other activities first.
                if (isPass) {
                    CalreVanHelper.finishOtherActivities(activity)
                }
                activity.requestLogin()
                Unit
            }

            4 -> {
                val activity = target as AbstractCalreVanActivity
                // The position is zero-based and is used directly as an index into resultItems.
                val position = p1 as Int
                PatchProxy.proxy(
                    arrayOf(activity, position), null,
                    AbstractCalreVanActivity.changeQuickRedirect, true, 14825,
                    arrayOf(AbstractCalreVanActivity::class.java, Int::class.javaPrimitiveType),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }

                val page = activity.resultPage
                if (page != null) {
                    val container = page.mDecorContainer
                    if (container != null) {
                        val items = activity.resultItems
                        val item = if (items != null) items[position] else null
                        val coordinate =
                            if (item != null) item.expItem?.coordinate else null
                        // The highlight label is one-based. For example, position 0 highlights the
                        // first item's coordinate with label 1. A missing list, item or expItem
                        // passes a null coordinate.
                        container.setHightLight(coordinate, position + 1)
                    }
                }

                // The position is recorded whether or not the highlight or translation steps below
                // run.
                activity.currentPosition = position

                // The same available height feeds both the translation calculation and
                // dialogBottom below.
                val availableHeight = FuseAreaUtil.getAvailableHeight(activity)
                val resultPg = activity.resultPage
                if (resultPg != null) {
                    val elements = activity.resultItems
                    val element = if (elements != null) elements[position] else null
                    val coord =
                        if (element != null) element.expItem?.coordinate else null
                    // A null result leaves the image, restTrans and pushTrans unchanged.
                    val pushTrans = resultPg.getPushTrans(coord, availableHeight)
                    if (pushTrans != null) {
                        val base = activity.resultPage
                        // The page's restTrans is copied onto the activity before pushTrans is
                        // replaced; the !! throws if the page holds no restTrans.
                        activity.restTrans = base?.restTrans!!

                        activity.pushTrans = pushTrans
                        val r = activity.resultPage
                        if (r != null) r.hasPushed = true
                        val imageView = activity.resultPage?.mImageView
                        // The first three pushTrans values are passed as the animation arguments,
                        // with 300 as the last argument.
                        imageView?.showBitmapSmooth(
                            pushTrans[0], pushTrans[1],
                            pushTrans[2], 300
                        )

                        val ivv = activity.resultPage?.mImageView
                        if (ivv != null) ivv.dialogBottom = availableHeight
                    }
                }

                // Only the demo subclass logs a slide event; other activities skip it.
                if (activity is CalreVanResultDemoActivity) {
                    StatsLogger.logEvent("DEMO_DETAIL_PAGE_SLIDE")
                }

                // After each slide the guide is hidden and a pending guide cancelled. It is marked
                // as shown only when a feedback view exists.
                activity.hideSlideGuide()
                if (activity.feedbackView != null) {
                    activity.slideGuideShown = true
                }
                activity.cancelPendingGuide()
                // Ad playback is paused on every slide that reaches this point.
                activity.pauseAdPlayback()
                Unit
            }

            5 -> {
                val layout = target as FuseUploadLayout
                val comp = p1 as com.airbnb.lottie.LottieComposition
                // Delegates to the static helper and returns its result unchanged.
                FuseUploadLayout.dispatchVerticalAnim(layout, comp)
            }

            6 -> {
                val activity = target as PracticeRankShareActivity
                val file = p1 as File?
                PatchProxy.proxy(
                    arrayOf(activity, file), null,
                    PracticeRankShareActivity.changeQuickRedirect, true, 22425,
                    arrayOf(PracticeRankShareActivity::class.java, File::class.java),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }

                // The waiting dialog closes first, so it is dismissed whether or not a file
                // arrived.
                activity.getDialogUtil().dismissWaitingDialog()
                // A file is shared to the FRIEND target, with a callback wrapping the activity; a
                // null file shows a failure toast instead.
                if (file != null) {
                    val helper = DingShareHelper()
                    helper.setCallback(PracticeRankShareCallback(activity))
                    helper.shareImageFile(activity, DingShareHelper.ShareTarget.FRIEND, file)
                } else {
                    ToastUtils.showToast("加载失败")
                }
                Unit
            }

            7 -> {
                val view = target as PracticeBackTipView
                val composition2 = p1 as com.airbnb.lottie.LottieComposition
                PracticeBackTipView.onCompositionLoaded(view, composition2)
            }

            8 -> {
                val self = target as CustomLetteringShareAction
                // The cast is non-null, so a null argument throws before sharing.
                val file = p1 as File
                self.shareQqFile(file)
            }

            9 -> {
                val controller = target as AdImagePickerController
                val result = p1 as Intent
                // This guard takes both controller and intent; if it reports isSupported, its
                // result is returned and no selection change happens.
                PatchProxy.proxy(
                    arrayOf(controller, result), null,
                    feedback.DeviceIdProvider.changeQuickRedirect, true, 3544,
                    arrayOf(AdImagePickerController::class.java, Intent::class.java),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }

                // This second guard is instance-level, with controller as receiver and a void
                // return; the parsing below runs only when it is not supported.
                if (!PatchProxy.proxy(
                        arrayOf(result), controller,
                        AdImagePickerController.changeQuickRedirect, false, 3535,
                        arrayOf(Intent::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // The !! throws if the intent carries no such extra.
                    val selected = result.getParcelableArrayListExtra<Parcelable>(
                        "extra_result_selection"
                    )!!
                    val selection = controller.selectedImages
                    // A third instance-level guard, keyed on the new list, can skip the merge and
                    // refresh.
                    if (!PatchProxy.proxy(
                            arrayOf(selected), controller,
                            AdImagePickerController.changeQuickRedirect, false, 3534,
                            arrayOf(List::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        // Existing images come first, then the new ones, each cast to Uri. For
                        // example, 3 existing plus 4 new gives 7, and take(5) keeps the 3 old and
                        // the first 2 new.
                        val merged = selection + selected.map { it as android.net.Uri }
                        val truncated = merged.take(5)
                        // The merged list is built before clearing, so the old entries survive;
                        // the selection object itself is updated in place.
                        selection.clear()
                        selection.addAll(truncated)
                        // The view is refreshed only after the selection holds its final contents.
                        controller.refreshView()
                    }
                }
                Unit
            }

            10 -> {
                val header = target as AdEntry
                // The click motion is passed in the fourth argument slot and the fifth is null;
                // the other numbers are fixed for this kind.
                AdEventDispatcher.dispatch(header, 1, 1, p1 as ClickMotion, null, 8)
                Unit
            }

            11 -> {
                val viewItem = target as AdRequestHolder
                // Kind 11 mirrors kind 10 with different constants; the acceleration data fills
                // the fifth slot and the fourth is null.
                AdEventDispatcher.dispatch(viewItem, 2, 3, null, p1 as AccData, 4)
                Unit
            }

            12 -> {
                val activity = target as CalreVanMultiActivity
                val pos = p1 as Int
                PatchProxy.proxy(
                    arrayOf(activity, pos), null,
                    CalreVanMultiActivity.changeQuickRedirect, true, 15527,
                    arrayOf(CalreVanMultiActivity::class.java, Int::class.javaPrimitiveType),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }

                // The indicator is updated only for a valid activity, and it follows the pager's
                // current item rather than the passed position.
                if (!ActivityUtils.isInvalid(activity)) {
                    val curPage = activity.getViewPager().currentItem
                    activity.updatePageIndicator(curPage)
                }
                Unit
            }

            13 -> {
                // The parent identity animation has loaded: the info page (UserInfoInitPage)
                // keeps it and plays it; a null composition leaves the view untouched.
                val page = target as UserInfoInitPage
                val composition3 = p1 as com.airbnb.lottie.LottieComposition?
                PatchProxy.proxy(
                    arrayOf(page, composition3), null,
                    UserInfoInitActivity.changeQuickRedirect, true, 25768,
                    arrayOf(UserInfoInitPage::class.java, com.airbnb.lottie.LottieComposition::class.java),
                    Unit::class.java
                ).let { if (it.isSupported) return it.result }
                if (composition3 != null) {
                    page.onParentCompositionReady(composition3)
                }
                Unit
            }

            else -> {
                // Handles every kind outside 0 to 13 with a non-null cast, so a null composition
                // throws here, unlike kind 13.
                val view = target as UserInfoInitPage
                val composition4 = p1 as com.airbnb.lottie.LottieComposition
                UserInfoInitPage.onTeacherCompositionReady(view, composition4)
            }
        }
    }
}
