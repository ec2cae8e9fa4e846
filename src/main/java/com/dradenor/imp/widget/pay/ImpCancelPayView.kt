/*
 * Shows payment channels in a two-column grid, keeps one of them marked as selected, and passes
 * the chosen channel id to a function the caller supplies. setPayChannelList builds a PayAdapter
 * and gives it a ChannelSelectCallback, which sends each chosen id to the caller and stores it in
 * currentSelection. It then preselects a channel. The adapter holds the selection in
 * selectedChannel and redraws every row each time it changes. currentSelection lasts across calls,
 * so a later list reselects the last channel chosen if that channel is still present.
 */
package com.dradenor.imp.widget.pay

import com.dradenor.imp.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.imp.models.Info.PayChannelListItem
import com.bumptech.glide.Glide

class ImpCancelPayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.imp_cancel_pay_view, this)
    }

    /**
     * The lookup runs on first use, which comes after init has inflated the layout into this view.
     */
    private val rvPayView: RecyclerView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<RecyclerView>(R.id.rv__pay_view)
    }

    internal var currentSelection = 0L

    fun setPayChannelList(
        payChannelList: List<PayChannelListItem>,
        c_type: Int,
        xbSubTitle: String,
        updatePayFuc: (payChannel: Long) -> Unit
    ) {
        if (payChannelList.isNullOrEmpty()) return

        // With c_type 2, channel 1 is preselected when the list contains it; otherwise the
        // fallback below picks the first item.
        if (c_type == 2) {
            currentSelection = 1
        }

        // channel 9 shows the subtitle as its hint text
        payChannelList.find { it.payChannel == 9L }?.also {
            // The item is changed in place, so the caller's own list object also sees the new
            // marketContent.
            it.marketContent = xbSubTitle
        }

        PayAdapter(payChannelList).let {
            it.setSelectionListener(ChannelSelectCallback(updatePayFuc, this))
            rvPayView.layoutManager = GridLayoutManager(rvPayView.context, 2)
            rvPayView.adapter = it

            // Preselecting goes through selectChannel, so updatePayFuc is already called once
            // before this method returns.
            payChannelList.find { channel ->
                channel.payChannel == currentSelection
            }?.let { channel ->
                it.selectChannel(channel.payChannel)
            } ?: payChannelList.getOrNull(0)?.let { channel ->
                it.selectChannel(channel.payChannel)
            }
        }
    }

    class ChannelSelectCallback(
        private val updatePayFuc: (payChannel: Long) -> Unit, private val view: ImpCancelPayView
    ) : Function1<Long, Unit> {

        /**
         * The caller is notified before currentSelection changes.
         */
        override fun invoke(payChannel: Long) {
            updatePayFuc.invoke(payChannel)
            view.currentSelection = payChannel
        }
    }

    class PayAdapter(val payChannels: List<PayChannelListItem>) : RecyclerView.Adapter<PayAdapter.ViewHolder>() {

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        /**
         * -1 matches no channel, so no row shows as checked until selectChannel runs.
         */
        private var selectedChannel = -1L

        private var selectionListener: ChannelSelectCallback? = null

        fun setSelectionListener(selectionListener: ChannelSelectCallback) {
            this.selectionListener = selectionListener
        }

        override fun getItemCount(): Int {
            return payChannels.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.imp_cancel_pay_view_item, parent, false))
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val paySection: ImpNativePayViewItemSection3 = view.findViewById(R.id.pay_section)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            with(payChannels[position]) {
                holder.paySection.apply {
                    setBottomState(false)/*初始化状态不显示下方内容*/

                    Glide.with(imageView.context).load(payIcon).into(imageView)

                    textView.text = payName

                    // Only the row whose payChannel equals selectedChannel is checked.
                    checkBox.isSelected = selectedChannel == payChannel

                    hintView.setTextSize(10f)
                    hintView.visibility = if (marketContent.isNullOrEmpty()) View.GONE else View.VISIBLE
                    hintView.text = marketContent

                    setOnClickListener {
                        selectChannel(payChannel)
                    }

                    visibility = View.VISIBLE
                }
            }
        }

        fun selectChannel(payChannel: Long) {
            selectedChannel = payChannel

            // selectedChannel is set even for an id that is not in the list, but the listener
            // hears only about ids that are in it.
            payChannels.find { it.payChannel == payChannel }?.let {
                selectionListener?.invoke(it.payChannel)
            }

            // Every row is rebound, so the row that was checked before is cleared.
            notifyDataSetChanged()
        }
    }
}
