/*
 * Shows a white, rounded panel, built in code, that offers ad-free time after failed reward
 * videos, with a claim button and a close button. Both buttons and the back key go through
 * finishWith, which runs at most one callback, clears both static callbacks and closes the screen.
 * The callbacks live in the companion, so they are shared by every instance, and when the chosen
 * one is null the screen simply closes.
 */
package com.homework.fastad.reward

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The compensation offer after reward videos failed in a row: it tells the ad-free time on offer
 * ("free_duration", seconds); taking it runs rewardCallback, leaving runs closeCallback. The
 * callbacks are set by the reward presenter before it starts this screen.
 */
class RewardDialogActivity : Activity() {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        @JvmField
        var rewardCallback: (() -> Any?)? = null

        @JvmField
        var closeCallback: (() -> Any?)? = null
    }

    /**
     * Guards against a second tap or back press running another callback after the first one.
     */
    private var handled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, which is shown as 0秒.
        val seconds = intent.getIntExtra("free_duration", 0)
        val density = resources.displayMetrics.density
        val padding = (24 * density).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 12 * density
            }
        }
        root.addView(TextView(this).apply {
            text = "激励视频未完成，送你${formatDuration(seconds)}免广告"
            setTextColor(Color.parseColor("#333333"))
            textSize = 16f
            gravity = Gravity.CENTER
        })
        root.addView(Button(this).apply {
            text = "领取奖励"
            setOnClickListener { finishWith(rewardCallback) }
        })
        root.addView(Button(this).apply {
            text = "关闭"
            setOnClickListener { finishWith(closeCallback) }
        })
        setContentView(root)
    }

    /**
     * Whole minutes print as minutes and anything else as seconds: 120 gives 2分钟, 90 gives 90秒,
     * and 0 gives 0秒.
     */
    private fun formatDuration(seconds: Int): String =
        if (seconds >= 60 && seconds % 60 == 0) "${seconds / 60}分钟" else "${seconds}秒"

    private fun finishWith(callback: (() -> Any?)?) {
        if (handled) return
        handled = true
        // Both statics are cleared before the chosen callback runs; that callback was passed in as
        // a parameter, so it still runs.
        rewardCallback = null
        closeCallback = null
        callback?.invoke()
        finish()
    }

    /**
     * Back counts as closing, not as claiming the reward.
     */
    override fun onBackPressed() {
        finishWith(closeCallback)
    }
}
