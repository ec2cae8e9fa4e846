/*
 * Function2 whose behaviour depends on kind. Kind 0 reacts to bottom-sheet state changes of a
 * result activity. Any other kind opens a web page without a title bar from the all-subjects
 * screen and logs the click. Both branches skip their body when a hot patch handles the call, and
 * both return Unit.
 */
package com.dradenor.calrevan.search

import android.view.View
import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import com.dradenor.parent.activity.web.ZybWebActivity
import kotlin.jvm.functions.Function2
import app.adx.report.EventLogUtils
import app.net.errors.StatsLogger

/**
 * 按 [kind] 分发的 Function2
 */
class CalreVanStateHandler : Function2<Any?, Any?, Any?> {
    /**
     * Declared as the base activity type; each branch casts it to the subclass its kind needs.
     */
    @JvmField val activity: ZybBaseActivity
    @JvmField val kind: Int

    constructor(activity: ZybBaseActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = activity as AbstractCalreVanActivity
                PatchProxy.proxy(arrayOf<Any?>(activity, p1 as View, p2 as Int), null, AbstractCalreVanActivity.changeQuickRedirect, true, 14827, arrayOf<Class<*>>(AbstractCalreVanActivity::class.java, View::class.java, Int::class.java), Unit::class.java).let {
                    if (it.isSupported) {
                        it.result as Unit?
                    } else {
                        // p1 is the sheet view and p2 the new state. The activity is told of every
                        // state first, and the cleanup below runs only for state 4.
                        activity.onBottomSheetChanged(p2 as Int, p1 as View)
                        if (p2 == 4) {
                            // The close event is logged only when pageMode is 1.
                            if (activity.pageMode == 1) {
                                StatsLogger.log("FUSE_NEW_RESULT_CLOSE", "from", "1")
                            }
                            activity.currentPosition = -1
                            // Only a result page that has pushed, with restTrans set, is moved
                            // back: hasPushed is cleared and the image view's dialogBottom is
                            // reset to 0.
                            if (activity.resultPage?.restTrans != null && activity.resultPage != null && activity.resultPage?.hasPushed == true) {
                                activity.resultPage?.hasPushed = false
                                activity.resultPage?.mImageView?.dialogBottom = 0
                            }

                            // The highlight is cleared and the report-show state is set. The slide
                            // guide is hidden and any pending guide cancelled. The translate
                            // button is then updated from the translate bar.
                            activity.resultPage?.mDecorContainer?.setHightLight(null, 0)
                            activity.resultPage?.clickSetReportShow(true)
                            activity.hideSlideGuide()
                            activity.cancelPendingGuide()
                            activity.resultPage?.handleTranslateBtnShow(activity.getTranslateBar())
                        }
                        Unit
                    }
                }
            }
            else -> {
                val activity = activity as AllSubjectsActivity
                PatchProxy.proxy(arrayOf<Any?>(activity, p1 as View, p2 as PhotographSubjectItem), null, AllSubjectsActivity.changeQuickRedirect, true, 21884, arrayOf<Class<*>>(AllSubjectsActivity::class.java, View::class.java, PhotographSubjectItem::class.java), Unit::class.java).let {
                    if (it.isSupported) {
                        it.result as Unit?
                    } else {
                        activity.startActivity(ZybWebActivity.createNoTitleBarIntent(activity,
                            "zyb://practice/page/chinese-learn-char?second=1&ZybHideTitle=1&ZybScreenFull=1&hideNativeTitleBar=1&webviewFrameNotAdapterIphoneX=1"))
                        // Logs the subject click with fixed icon id, name and index values.
                        EventLogUtils.logParams("PHOTOGRAPH_SUBJECT_CLICK", "iconId", "52","iconName","学字词","index","1")
                        Unit
                    }
                }
            }
        }
    }
}
