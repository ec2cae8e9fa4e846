package payment2

import android.view.View
import android.widget.AdapterView
import com.dradenor.parent.common.pay.support.PlatformPayActivity
import app.adx.report.EventLogUtils

/**
 * Handles a tap on a payment channel row. The tapped channel becomes the only selected one and is
 * stored as the activity's payChannel. The adapter is then told to rebind, and the activity
 * switches mode depending on whether coins were chosen.
 */
class PayChannelClickListener(private val activity: PlatformPayActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
        activity.run {
            // A tap outside the channel list is ignored, with nothing logged and no change.
            if (index in payChannels.indices) {
                EventLogUtils.logParams("PAY_MODE_SWITCH", "payChannel", payChannels[index].payChannel)
                val size = payChannels.size
                // Clears the selected flag on every other channel so that exactly one channel
                // stays marked.
                for (i in 0 until size) {
                    if (i == index) {
                        payChannel = payChannels[i].payChannel
                        payChannels[i].selected = 1
                    } else {
                        payChannels[i].selected = 0
                    }
                }
                // Rebinding makes the adapter redraw the checked icons from the new selected
                // flags.
                mAdapter.notifyDataSetChanged()
                // Passes true only when the chosen channel is "COIN".
                updatePaymentMode(payChannel == "COIN")
            }
        }
    }

}
