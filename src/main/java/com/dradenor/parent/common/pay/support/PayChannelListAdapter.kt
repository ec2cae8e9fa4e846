/*
 * Turns a list of PlatPayCashier.PayChannelsItem into rows that show each channel's name, a
 * selected or unselected marker, and a left icon picked by the channel code. A COIN row also shows
 * a prompt with the coin balance. onCreateViewHolder wraps a row view in a ViewHolder that looks
 * up its three child views once. bindView then fills those views from the item at a position.
 * Binding a selected row also pushes its channel into a hosting PlatformPayActivity and logs a
 * show event.
 */
package com.dradenor.parent.common.pay.support

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.base.HolderAdapter as AbsViewHolderAdapter
import com.baidu.homework.base.HolderAdapter.ViewHolder as AdapterViewHolder
import com.dradenor.parent.common.net.model.v1.PlatPayCashier
import com.dradenor.parent.stat.log

/**
 * coin and mData are vars, but new values appear only after rows are bound again.
 */
class PayChannelListAdapter(
    context: Activity,
    var coin: Int,
    var mData: List<PlatPayCashier.PayChannelsItem>
) : AbsViewHolderAdapter<PlatPayCashier.PayChannelsItem, PayChannelListAdapter.ViewHolder>(context, 2131493367) {
    class ViewHolder(itemView: View) : AdapterViewHolder {
        val channelName: TextView = itemView.findViewById(2131296766)
        val channelSelected: ImageView = itemView.findViewById(2131296768)
        val channelPrompt: TextView = itemView.findViewById(2131296767)

    }

    override fun getCount(): Int {
        return mData.size
    }

    /**
     * A position outside mData throws instead of returning null, despite the nullable return type.
     */
    override fun getItem(position: Int): PlatPayCashier.PayChannelsItem? {
        return mData[position]
    }

    override fun bindView(
        position: Int,
        viewHolder: ViewHolder?,
        item: PlatPayCashier.PayChannelsItem?
    ) {
        if (viewHolder == null || item == null) return
        // Skips binding when the position falls outside the current mData.
        if (position < 0 || position >= mData.size) return
        viewHolder.channelName.text = item.name
        // Writing payChannel here happens during binding, so if several items have selected == 1,
        // the one bound last decides the activity's channel.
        if (item.selected == 1) {
            if (context is PlatformPayActivity) {
                (context as PlatformPayActivity).payChannel = item.payChannel
            }
            viewHolder.channelSelected.setImageResource(2131230830)
        } else {
            viewHolder.channelSelected.setImageResource(2131231838)
        }
        when (item.payChannel) {
            "WX_CODE" -> {
                // Only the start drawable is set; passing 0 for the other sides clears them.
                viewHolder.channelName.setCompoundDrawablesWithIntrinsicBounds(2131230840, 0, 0, 0)
                viewHolder.channelPrompt.visibility = View.GONE
            }
            "WX_APP" -> {
                viewHolder.channelName.setCompoundDrawablesWithIntrinsicBounds(2131231675, 0, 0, 0)
                viewHolder.channelPrompt.visibility = View.GONE
            }
            "ALI_APP" -> {
                viewHolder.channelName.setCompoundDrawablesWithIntrinsicBounds(2131231673, 0, 0, 0)
                viewHolder.channelPrompt.visibility =  View.GONE
            }
            "QQ" -> {
                viewHolder.channelName.setCompoundDrawablesWithIntrinsicBounds(2131231674, 0, 0, 0)
                viewHolder.channelPrompt.visibility =  View.GONE
            }
            "COIN" -> {
                viewHolder.channelName.setCompoundDrawablesWithIntrinsicBounds(2131231872, 0, 0, 0)
                viewHolder.channelPrompt.visibility =  View.VISIBLE
                // coin is read at bind time.
                viewHolder.channelPrompt.text = "余额:${coin}学币"
            }

        }
        // Runs on every bind, so re-binding a row logs it again.
        log("PAY_MODE_SHOW", "payChannel", item.payChannel)
    }

    /**
     * A null view yields a null holder.
     */
    override fun onCreateViewHolder(view: View?, itemViewType: Int): ViewHolder? {
        if (view != null) {
            return ViewHolder(view)
        }
        return null
    }
}
