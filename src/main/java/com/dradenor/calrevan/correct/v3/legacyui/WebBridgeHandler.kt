/*
 * Both invoke arguments are ignored, and the handler always returns Unit. Kind 0 runs target as a
 * SwitchFunction0. Any other kind treats target as an AllSubjectsActivity: it opens a web page
 * without a title bar and reports a subject-click event for the copybook print icon.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import com.homework.fastad.strategy.SwitchFunction0
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import app.adx.report.EventLogUtils

/** Shared handler for two callbacks; [kind] selects which one runs on [target]. */
class WebBridgeHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            (target as SwitchFunction0).invoke()
            Unit
        }
        else -> {
            // Every non-zero kind relies on target being an AllSubjectsActivity; any other type
            // throws ClassCastException at this cast.
            val context = target as AllSubjectsActivity
            context.startActivity(
                ZybWebActivity.createNoTitleBarIntent(
                    context,
                    "zyb://practice/page/crossWordDictationUnitSelection?ZybHideTitle=1&ZybScreenFull=1&hideNativeTitleBar=1&webviewFrameNotAdapterIphoneX=1"
                )
            )
            EventLogUtils.report(
                "PHOTOGRAPH_SUBJECT_CLICK", "iconId", "", "iconName", "字帖打印",
                "index", "3"
            )
            Unit
        }
    }
}
