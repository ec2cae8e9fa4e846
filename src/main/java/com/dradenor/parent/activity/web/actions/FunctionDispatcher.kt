package com.dradenor.parent.activity.web.actions

import app.motion.ClickMotion
import android.view.View
import com.alrato.api.reward.RewardAdBaseActivity
import com.dradenor.parent.activity.photograph.jgw.subjects.ABSubjectsView
import com.dradenor.parent.activity.photograph.jgw.subjects.PhotographSubjectItem
import kotlin.jvm.functions.Function2
import share.ShareHelper

/**
 * Adapts a two-argument function to several targets; kind decides which casts apply, and a
 * mismatch throws ClassCastException.
 */
public class FunctionDispatcher public constructor(target: Any?, type: Int) : Function2<Any?, Any?, Any?> {
    val kind: Int = type
    val target: Any? = target

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                return CustomLetteringShareAction.shareToChannel(target as CustomLetteringShareAction, p1 as ShareHelper.ShareChannel, p2 as ShareHelper.ShareInfo)
            }
            1 -> {
                return ABSubjectsView.onSubjectItemClick(target as ABSubjectsView, p1 as View, p2 as PhotographSubjectItem)
            }
    
            else -> {
                // This call returns nothing itself, so Unit is returned to satisfy Function2.
                RewardAdBaseActivity.handleClick(target as RewardAdBaseActivity, p1 as Int, p2 as ClickMotion)
                return Unit
            }
        }
    
    }
}
