/*
 * Wraps one ImpCancelPayView and keeps the last list and balance, so either setter redraws it from
 * both; the two setters may come in either order.
 */
package com.dradenor.imp.widget.pay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dradenor.imp.models.Info

/**
 * 页面内嵌的支付方式列表：PA 组件按 payChannelType 0 放进页面时显示。列表与学币余额由
 * 支付列表接口给出，选中的支付方式经 setPayChannel 的回调交给底部支付栏。
 */
class ImpNaPayInnerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val channelView = ImpCancelPayView(context)
    private var payChannelList: List<Info.PayChannelListItem> = emptyList()
    private var balanceCoin = ""
    /**
     * A no-op until setPayChannel is called, so a pick made before that is dropped.
     */
    private var onPayChannel: (Long) -> Unit = {}

    init {
        addView(channelView)
    }

    fun setPayChannel(onPayChannel: (Long) -> Unit) {
        this.onPayChannel = onPayChannel
    }

    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>) {
        this.payChannelList = payChannelList
        render()
    }

    fun setPayCoin(balanceCoin: String) {
        this.balanceCoin = balanceCoin
        render()
    }

    private fun render() {
        // The lambda reads onPayChannel only when a channel is picked, so a callback set after
        // this render still receives later picks.
        channelView.setPayChannelList(payChannelList, 0, "余额: ${balanceCoin}学币") { onPayChannel(it) }
    }
}
