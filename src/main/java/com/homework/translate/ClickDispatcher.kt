/*
 * Routes a click to one of many unrelated handlers: the constructor fixes a target object and an
 * integer kind, and onClick casts target to the type that kind expects and runs that handler.
 * Kinds 0 to 10 each have their own branch and every other value falls to the book-page handler,
 * so a kind paired with the wrong target type fails with a ClassCastException only when the click
 * happens. Several branches first ask PatchProxy whether a hot patch takes over the call and run
 * their own body only when it does not. The dispatcher keeps no state between clicks beyond its
 * two constructor values.
 */
package com.homework.translate

import telberix.AdPopFreeTracker
import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.homework.alrato.flow.feedback.FeedBackPresenter
import com.homework.fastad.util.AdLogReporter
import com.homework.translate.word.WordDetailView
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.camera.view.CameraScanLayout
import com.dradenor.calrevan.action.SearchResultAction
import com.dradenor.calrevan.correct.v3.legacyui.PageLoadCallback
import com.dradenor.calrevan.search.FuseNewResultView
import com.dradenor.calrevan.search.CalreVanAntiCheatingHelper
import com.dradenor.calrevan.search.KeyBuilder
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecChapterDialog
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecChapterResponseListener
import com.dradenor.parent.activity.user.tab.UFListFunctionsView
import com.dradenor.parent.activity.user.widget.UserInfoInitBookPage
import app.dialog.ToastUtil
import app.photograph2.ChapterSelectionCallback
import app.reward.AdFreeController
import app.reward.AdLoader
import java.util.Random

/**
 * Shared click listener: [kind] selects which click handler of [target] runs.
 */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // PatchProxy.proxy gets the target and view plus their parameter types; when the
            // result's isSupported is true, a patch has handled the click and the local submit is
            // skipped.
            0 -> if (!PatchProxy.proxy(arrayOf<Any>(target, view), null, TranslateLoadActivity.changeQuickRedirect, true, 5397, arrayOf<Class<*>>(
                    TranslateLoadActivity::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
                TranslateLoadActivity.submitTranslate(target as TranslateLoadActivity)
            }
            1 -> {
                // Kinds 1, 2, 3 and 7 pass the view straight to a static handler on the target's
                // class, with no patch check in this dispatcher.
                WordDetailView.toggleWordError(target as WordDetailView, view)
            }

            2 -> {
                CameraScanLayout.onLayoutClick(target as CameraScanLayout, view)
            }

            3 -> {
                SearchResultAction.onMockViewClick(target as SearchResultAction, view)
            }

            4 -> if (!PatchProxy.proxy(arrayOf<Any>(target, view), null, PageLoadCallback.changeQuickRedirect, true, 14004, arrayOf<Class<*>>(
                    CacheHybridWebView::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
                (target as CacheHybridWebView).reload()
            }
            5 -> {
                val fuseNewResultView = target as FuseNewResultView
                if (!PatchProxy.proxy(arrayOf<Any>(fuseNewResultView, view), null, FuseNewResultView.changeQuickRedirect, true, 15085, arrayOf<Class<*>>(
                        FuseNewResultView::class.java,
                        View::class.java
                    ), Void.TYPE).isSupported) {
                    // currentPage falls back to -1 when there is no view pager, and that same
                    // index selects the answer holder and is passed on to collect.
                    val currentPage = fuseNewResultView.viewPager?.currentItem ?: -1
                    if (fuseNewResultView.container != null) {
                        // The model is looked up again from the pager's current item, so item and
                        // the model used for selectTid come from separate getModel calls.
                        val item = fuseNewResultView.mAdapter.getModel(fuseNewResultView.viewPager?.currentItem ?: -1)
                        val itemExpAreaInfo = item?.expItem
                        val fuseAnswerViewHolder = fuseNewResultView.mAdapter.answerHolders[currentPage]
                        val fuseResultViewHolder = fuseAnswerViewHolder?.get()
                        // Takes the list height from the holder's get() result, or 0 when there is
                        // no holder or get() returns null.
                        val listview = if (fuseResultViewHolder != null) fuseResultViewHolder.listHeight else 0
                        // The KeyBuilder is created on the first click that reaches this point and
                        // reused on later clicks, which is why the !! below cannot see null.
                        if (fuseNewResultView.collectStore == null) {
                            fuseNewResultView.collectStore = KeyBuilder()
                        }
                        // The clicked view must be a StateTextView here. Missing ids become empty
                        // strings and a missing course id or question type becomes 0.
                        fuseNewResultView.collectStore!!.collect(
                            view as StateTextView,
                            fuseNewResultView.activity,
                            fuseNewResultView.container,
                            itemExpAreaInfo,
                            fuseNewResultView.mAdapter.getModel(currentPage)?.selectTid ?: "",
                            item?.sid ?: "",
                            item?.courseId ?: 0,
                            currentPage,
                            listview,
                            item?.getQuestionType() ?: 0
                        )
                    }
                }
            }
            6 -> {
                val calreVanAntiCheatingHelper = target as CalreVanAntiCheatingHelper
                if (!PatchProxy.proxy(arrayOf<Any>(calreVanAntiCheatingHelper, view), null, CalreVanAntiCheatingHelper.changeQuickRedirect, true, 15281, arrayOf<Class<*>>(
                        CalreVanAntiCheatingHelper::class.java,
                        View::class.java
                    ), Void.TYPE).isSupported) {
                    // Switch the bottom sheet between expanded (3) and collapsed (4)
                    if (calreVanAntiCheatingHelper.bottomSheetBehavior?.state == 3) {
                        // Only these two states swap; any other state, such as dragging or hidden,
                        // is left unchanged by the click.
                        calreVanAntiCheatingHelper.bottomSheetBehavior?.state = 4
                    } else if (calreVanAntiCheatingHelper.bottomSheetBehavior?.state == 4) {
                        calreVanAntiCheatingHelper.bottomSheetBehavior?.state = 3
                    }
                }
            }
            7 -> {
                UFListFunctionsView.openMoreService(target as UFListFunctionsView, view)
            }

            8 -> {
                val presenter = target as FeedBackPresenter
                if (!PatchProxy.proxy(arrayOf<Any>(presenter, view), null, FeedBackPresenter.changeQuickRedirect, true, 3514, arrayOf<Class<*>>(
                        FeedBackPresenter::class.java,
                        View::class.java
                    ), Void.TYPE).isSupported) {
                    // Closing is not handled here; it is forwarded to the presenter's listener.
                    presenter.listener.onCloseClick()
                }
            }
            9 -> if (!PatchProxy.proxy(arrayOf<Any>(target as AdLoader, view), null, AdLoader.changeQuickRedirect, true, 3786, arrayOf<Class<*>>(
                    AdLoader::class.java,
                    View::class.java
                ), Void.TYPE).isSupported) {
                // A second patch check guards tearing down the ad view, and any exception from
                // destroy is swallowed so the close logic below still runs.
                if (!PatchProxy.proxy(arrayOf(), target as AdLoader, AdLoader.changeQuickRedirect, false, 3784, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    try {
                        target.adView.destroy()
                    } catch (ignored: Exception) {
                    }
                }
                var needPopAdFreeDialog: Boolean
                val adFreeConfig = target.adPos.adFreeConfig
                // The tracker decides from the ad id and its ad-free config, and every branch
                // below keys on this flag.
                needPopAdFreeDialog = AdPopFreeTracker.needPopAdFreeDialog(target.adPos.adId, adFreeConfig)
                // closeMode 0 only reports. closeMode 100 shows the ad-free dialog whenever the
                // flag is false. Any other nonzero mode shows it only when a random roll also
                // succeeds.
                if (target.closeMode != 0) {
                    if (target.closeMode == 100) {
                        if (needPopAdFreeDialog) {
                            // With closeMode 100 and the flag true, only the close report is sent.
                            AdLogReporter.report(target.adPos, 1, 2)
                        } else {
                            // The popup is recorded before the dialog opens, so the tracker counts
                            // it even if the dialog later fails.
                            AdPopFreeTracker.recordAdFreePopup(target.adPos.adId)
                            AdFreeController.showAdFreeDialog(
                                2,
                                target.sourcePage,
                                target.adContainer,
                                target.adPos,
                                target.activity,
                                target.adListener
                            )
                        }
                    } else if (Random().nextInt(100) < target.adPos.adFreeConfig.nextTimeProb && !needPopAdFreeDialog) {
                        // nextInt(100) yields 0 to 99, so nextTimeProb acts as a percentage: at
                        // 30, rolls 0 to 29 pass, about 30% of closes. At 0 the dialog never
                        // shows, and at 100 or more it shows whenever the flag is false.
                        AdPopFreeTracker.recordAdFreePopup(target.adPos.adId)
                        AdFreeController.showAdFreeDialog(
                            2,
                            target.sourcePage,
                            target.adContainer,
                            target.adPos,
                            target.activity,
                            target.adListener
                        )
                    } else {
                        // This is reached when the roll fails or the flag is true; either way the
                        // close is just reported with the same arguments as the other report
                        // calls.
                        AdLogReporter.report(target.adPos, 1, 2)
                    }
                } else {
                    AdLogReporter.report(target.adPos, 1, 2)
                }
            }
            10 -> {
                val dialog = target as PhotographSyncExecChapterDialog
                if (!PatchProxy.proxy(arrayOf<Any>(dialog, view), null, PhotographSyncExecChapterDialog.changeQuickRedirect, true, 22030, arrayOf<Class<*>>(
                        PhotographSyncExecChapterDialog::class.java,
                        View::class.java
                    ), Void.TYPE).isSupported) {
                    val activity = dialog.activity
                    // The save body runs only if this second, parameterless patch check is not
                    // supported.
                    if (!PatchProxy.proxy(arrayOf(), dialog, PhotographSyncExecChapterDialog.changeQuickRedirect, false, 22025, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                        // With nothing selected, the click just closes the dialog instead of
                        // saving.
                        if (dialog.selectedItem != null) {
                            val toastUtil = ToastUtil()
                            // A waiting dialog is shown before the request goes out. The same
                            // ToastUtil instance is then handed to both response objects below.
                            toastUtil.showWaitingDialog(activity, "\u6b63\u5728\u4fdd\u5b58")
                            val ywBookId: Int = dialog.selectedItem!!.ywBookId
                            val mode: Int = dialog.mode
                            val chapterId: Int = dialog.selectedItem!!.chapterId
                            val sectionId: Int = dialog.selectedItem!!.sectionId
                            val mathBookId: Int = dialog.selectedItem!!.mathBookId
                            val englishBookId: Int = dialog.selectedItem!!.englishBookId
                            // All six ids are read from the selected item and posted together with
                            // its unitId, so the item must stay non-null until this call is built.
                            NetRequest.post(
                                activity, com.dradenor.parent.common.net.model.v1.Chapterselection.Input.buildInput(
                                    ywBookId,
                                    mode,
                                    chapterId,
                                    sectionId,
                                    mathBookId,
                                    englishBookId,
                                    dialog.selectedItem!!.unitId
                                ),
                                PhotographSyncExecChapterResponseListener(toastUtil, dialog),
                                ChapterSelectionCallback(toastUtil)
                            )
                        } else {
                            // Dismissing here sends no request and shows no waiting dialog.
                            dialog.dismiss()
                        }
                    }
                }
            }
            else -> UserInfoInitBookPage.onHandleBookClickSecond(
                target as UserInfoInitBookPage,
                view
            )
        }
    }
}
