/*
 * List adapter for payment channel rows. Each row shows the channel's name, a checked or unchecked
 * icon, a channel-specific name icon and, for coins, a balance subtitle. The selected flags it
 * reads are set by the item click listener, which then calls notifyDataSetChanged so rows rebind.
 * A row bound as selected also writes its channel back to the hosting payment activity, so binding
 * and selection stay in step.
 */
package payment2

import AppHolder.BaseListAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.PlatPayCashier
import com.dradenor.parent.common.pay.support.PlatformPayActivity
import com.dradenor.parent.ext.bind
import app.adx.report.EventLogUtils

class PayChannelAdapter(context: Context, layoutResource: Int) : BaseListAdapter<PlatPayCashier.PayChannelsItem, PayChannelAdapter.ViewHolder>(context, layoutResource) {

    /**
     * Must be assigned before the list asks for getCount or getItem, or the lateinit access
     * throws.
     */
    lateinit var channels: ArrayList<PlatPayCashier.PayChannelsItem>
    /**
     * Shown only in the subtitle of the "COIN" row.
     */
    var coinBalance = 0

    override fun bindItem(position: Int, holder: ViewHolder?, item: PlatPayCashier.PayChannelsItem) {
        holder?.run {
            val iconView = this.iconView
            val subtitleView = this.subtitleView
            val nameView = this.nameView
            // Positions outside channels leave the holder's views exactly as they were.
            if (position in channels.indices) {
                nameView.text = item.name
                // Binding a selected row sets the activity's payChannel, provided the adapter was
                // built with a PlatformPayActivity as its context.
                if (item.selected == 1) {
                    val activity = context
                    if (activity is PlatformPayActivity) {
                        activity.payChannel = item.payChannel
                    }
                    iconView.setImageResource(R.drawable.pay_icon_choosed)
                } else {
                    iconView.setImageResource(R.drawable.zyb_small_circle)
                }

                // A channel value not listed here leaves the name drawable and subtitle visibility
                // as they were from before.
                when (item.payChannel) {
                    "WX_APP" -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_icon_wechat, 0, 0, 0)
                        subtitleView.visibility = View.GONE
                    }
                    "ALI_APP" -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_icon_zhifubao, 0, 0, 0)
                        subtitleView.visibility = View.GONE
                    }
                    "QQ" -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_icon_qq, 0, 0, 0)
                        subtitleView.visibility = View.GONE
                    }
                    "COIN" -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_icon_coin, 0, 0, 0)
                        subtitleView.visibility = View.VISIBLE
                        subtitleView.text = "余额:${coinBalance}学币"
                    }
                    "WX_CODE" -> {
                        nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pay_icon_wechat_minapp, 0, 0, 0)
                        subtitleView.visibility = View.GONE
                    }
                }
                // Logged on every bind, so a row that is bound again is logged again.
                EventLogUtils.logParams("PAY_MODE_SHOW", "payChannel", item.payChannel)
            }
        }
    }

    override fun createViewHolder(position: Int, itemView: View?): ViewHolder? {
        // A null row view gives a null holder.
        itemView ?: return null
        return ViewHolder(itemView)
    }

    override fun getCount(): Int {
        return channels.size
    }

    override fun getItem(position: Int): PlatPayCashier.PayChannelsItem {
        return channels[position]
    }

    class ViewHolder(itemView: View) : BaseListAdapter.ItemHolder {
        val nameView: TextView = itemView.bind(R.id.pay_checkbox_title)
        val iconView: ImageView = itemView.bind(R.id.pay_icon_checkbox)
        val subtitleView: TextView = itemView.bind(R.id.pay_checkbox_subtitle)
    }

}
