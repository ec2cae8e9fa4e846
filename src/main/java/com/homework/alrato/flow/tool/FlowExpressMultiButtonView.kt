package com.homework.alrato.flow.tool

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.share.ClickDispatcher
import com.meituan.robust.ChangeQuickRedirect

/**
 * The row of buttons that FlowExpressAdRenderer lays over an express feed ad: feedback, no-ad, the
 * VIP ad-free offer (vipText) and close, each only when its flag asks for it (close always). Every
 * button's click goes through ClickDispatcher (kind 2) to [onButtonClick].
 */
class FlowExpressMultiButtonView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    enableFeedBack: Boolean,
    showNoAd: Boolean,
    showVipAdFree: Boolean,
    vipText: String,
    extraFlag: Boolean,
    private val onActionClick: Function0<*>?
) : LinearLayout(context, attrs, defStyleAttr) {
    var onCloseClick: Function0<*>? = null
    var onFeedClick: Function0<*>? = null
    var onNoAdClick: Function0<*>? = null

    private val feedButton: TextView? = if (enableFeedBack) addButton("反馈") else null
    private val noAdButton: TextView? = if (showNoAd) addButton("免广告") else null
    private val vipButton: TextView? = if (showVipAdFree) addButton(vipText) else null
    private val closeButton: TextView = addButton("关闭")

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun addButton(text: String): TextView {
        val button = TextView(context)
        button.text = text
        button.textSize = 11f
        val padding = (6 * resources.displayMetrics.density).toInt()
        button.setPadding(padding, padding / 2, padding, padding / 2)
        button.setOnClickListener(ClickDispatcher(this, 2))
        addView(button)
        return button
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** A click on one of the row's buttons runs what the renderer set for it. */
        fun onButtonClick(view: FlowExpressMultiButtonView, v: View) {
            when (v) {
                view.closeButton -> view.onCloseClick?.invoke()
                view.feedButton -> view.onFeedClick?.invoke()
                view.noAdButton -> view.onNoAdClick?.invoke()
                view.vipButton -> view.onActionClick?.invoke()
            }
        }
    }
}
