/*
 * Serves two callers through one Function2, chosen by actionId: with 0, target must be a
 * BiddingStrategyManager and p1, p2 an AdBidder and CodePos; otherwise target must be an
 * AllSubjectsActivity and both arguments are ignored.
 */
package com.homework.alrato.strategy

import app.foreground.AdBidder
import android.content.Context
import com.homework.fastad.model.CodePos
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity
import com.dradenor.parent.activity.practice.PracticeNewModelActivity
import app.adx.report.EventLogUtils

/**
 * actionId 为 0 时把适配器结果交给宿主，其余情况打开单位换算练习并打点。
 */
class ClickActionFunction(
    val target: Any?,
    val actionId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every nonzero actionId lands here, and a target of the other type throws
        // ClassCastException.
        if (actionId != 0) {
            (target as AllSubjectsActivity).startActivity(PracticeNewModelActivity.createIntent(target as Context, 11212, 2, "单位换算", 0))
            EventLogUtils.logParams("PHOTOGRAPH_SUBJECT_CLICK", "iconId", "3", "iconName", "单位换算", "index", "2")
            return Unit
        }
        val strategy = target as BiddingStrategyManager
        strategy.host.onAdapterResult(p1 as AdBidder, p2 as CodePos)
        return Unit
    }
}
