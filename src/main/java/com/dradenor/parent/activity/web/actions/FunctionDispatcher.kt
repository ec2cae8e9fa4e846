package com.dradenor.parent.activity.web.actions

import app.motion.ClickMotion
import android.view.View
import com.alrato.api.reward.RewardAdBaseActivity
import kotlin.jvm.functions.Function2

/**
 * Adapts a two-argument function to several targets; kind decides which casts apply, and a
 * mismatch throws ClassCastException. The lettering share sheet's channel pick and the photograph
 * tab's subject click are lambdas in CustomLetteringShareAction and ABSubjectsView themselves.
 */
public class FunctionDispatcher public constructor(target: Any?, type: Int) : Function2<Any?, Any?, Any?> {
    val kind: Int = type
    val target: Any? = target

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            else -> {
                // This call returns nothing itself, so Unit is returned to satisfy Function2.
                RewardAdBaseActivity.handleClick(target as RewardAdBaseActivity, p1 as Int, p2 as ClickMotion)
                return Unit
            }
        }
    
    }
}
