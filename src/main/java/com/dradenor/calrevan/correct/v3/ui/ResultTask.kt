/*
 * Runs a deferred UI step chosen by type. Type 0 handles the share prompt and then the automatic
 * answer dialog for one page of V3CorrectResultActivity. Each of the two steps acts only while the
 * activity still shows the page at index and is alive and not finishing. Any other type sets the
 * title bar scroll height of PhotographNewFragment. The shareShown and autoDialogPending flags on
 * the activity keep each step from acting again once it has acted.
 */
package com.dradenor.calrevan.correct.v3.ui

import base.AppHolder
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.share.DayFirstAutoShareActivity
import com.dradenor.calrevan.utils.DateUtils2
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.PhotographTitleBarView
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import display.DensityUtils
import app.prefs.PreferenceHelper
import app.prefs.TimeUtils

/**
 * target must match type: a V3CorrectResultActivity for type 0 and a PhotographNewFragment
 * otherwise, or the cast in run throws ClassCastException.
 */
class ResultTask(
    val index: Int,
    val type: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val activity = target as V3CorrectResultActivity
                // 分享 Dialog
                if (!PatchProxy.proxy(arrayOf<Any>(activity, index), null, PageEventListener.changeQuickRedirect, true, 14518, arrayOf<Class<*>>(V3CorrectResultActivity::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                    // Each PatchProxy guard must report unsupported and shareShown must still be
                    // false. The share flow therefore runs at most once while shareShown stays
                    // true.
                    if (!PatchProxy.proxy(arrayOf(activity, index), null, V3CorrectResultActivity.changeQuickRedirect, true, 14496, arrayOf(V3CorrectResultActivity::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported && !PatchProxy.proxy(arrayOf(index), activity, V3CorrectResultActivity.changeQuickRedirect, false, 14453, arrayOf(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported && !activity.shareShown && activity.isPageAlive && !activity.isFinishing) {
                        if (activity.currentIndex == index) {
                            // Set before the history, multi-search and all-correct checks, so the
                            // flag is consumed even when no share follows.
                            activity.shareShown = true
                            val rd = activity.data
                            if (!rd.fromHistory && !rd.isMultiSearch) {
                                val page = rd.pages[index]
                                if (page.isSuccess && AnswerDataBuilder.isAllCorrect(page)) {
                                    val i = page.correctCount ?: 0
                                    val now = TimeUtils.getServerTimeMillis()
                                    val firstOpenTime = PreferenceHelper.getLong(CommonPreference.KEY_FUSE_SEARCH_INSTALL_TIME)
                                    // 安装已超过 7 天
                                    val dayFirstShare = now - firstOpenTime - 604800000L > 0L
                                    val autoShareTime = PreferenceHelper.getLong(CommonPreference.KEY_USER_INSPIRE_TODAY_LAST_TIME)
                                    // Example: installed eight days ago, the stored stamp earlier
                                    // than now and correctCount 12 opens
                                    // DayFirstAutoShareActivity. With correctCount 9, the else
                                    // branch tracks the event and shows the fallback instead.
                                    if (dayFirstShare && now > autoShareTime && i >= 10) {
                                        // Storing the end of today makes now > autoShareTime false
                                        // until that moment passes, which limits the auto-share to
                                        // once a day.
                                        PreferenceHelper.putLong(CommonPreference.KEY_USER_INSPIRE_TODAY_LAST_TIME, DateUtils2.endOfTodayMillis())
                                        activity.startActivity(DayFirstAutoShareActivity.Companion.createIntent(activity, i))
                                    } else {
                                        CorrectSdkReporter.trackEvent("KS_N20_16_1")
                                        activity.showResultFallback()
                                    }
                                }
                            }
                        }
                    }
                    // 自动弹窗
                    if (!PatchProxy.proxy(arrayOf(activity, index), null, V3CorrectResultActivity.changeQuickRedirect, true, 14497, arrayOf(V3CorrectResultActivity::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported && !PatchProxy.proxy(arrayOf(index), activity, V3CorrectResultActivity.changeQuickRedirect, false, 14454, arrayOf(Int::class.javaPrimitiveType!!), Void.TYPE).isSupported && activity.autoDialogPending && activity.isPageAlive && !activity.isFinishing) {
                        if (activity.currentIndex == index) {
                            val rd2 = activity.data
                            val p = rd2.pages[index]
                            if (p.isSuccess) {
                                // Cleared only when the page is a success, so a failed page leaves
                                // the dialog pending for a later run.
                                activity.autoDialogPending = false
                                val autoShow = PreferenceHelper.getBoolean(CommonPreference.KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG)
                                if (AnswerDataBuilder.shouldAutoShowDialog(p, activity.data.isMultiSearch, autoShow)) {
                                    // An empty validAnswers gives null and no sheet is shown. A
                                    // null answerSheet also skips show.
                                    val list = p.validAnswers.firstOrNull() as Int?
                                    val ix = list
                                    if (ix != null) {
                                        val i = ix.toInt()
                                        activity.answerSheet?.show(i)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val fragment = target as PhotographNewFragment
                if (!PatchProxy.proxy(arrayOf(fragment, index), null, PhotographNewFragment.changeQuickRedirect, true, 21590, arrayOf(PhotographNewFragment::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                    val correctRect2 = fragment.getCorrectRect()
                    val titleBar = fragment.titleBarView
                    if (titleBar != null) {
                        // Keeps a 19 dp margin, converted to pixels for the current density.
                        val marginPx = DensityUtils.dp2px(AppHolder.context, 19)
                        val titleBarHeight = PhotographTitleBarView.contentHeight()
                        // In this branch index is subtracted as a pixel offset. Example: bottom
                        // 1200, title bar height 150, index 30 and margin 57 give a scroll height
                        // of 963.
                        titleBar.mScrollHeight = correctRect2.bottom - titleBarHeight - index - marginPx
                    }
                }
            }
        }
    }
}
