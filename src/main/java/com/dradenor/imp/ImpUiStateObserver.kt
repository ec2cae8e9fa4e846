/*
 * Applies each InfoResult to the activity's pay UI. On success it stores the two returned URLs,
 * then gives the channel list and coin balance to the module manager and to whichever pay views
 * exist. On Empty it disables paying, and other results change nothing.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.InfoResult

// 订阅数据
class ImpUiStateObserver(private val activity: ImpNaActivity) :
    (InfoResult) -> Unit {
    override fun invoke(state: InfoResult) {
        when (state) {
            is InfoResult.Success -> state.data.let { info ->
                val balanceCoin = info.zybCoin.balanceCoin
                // Both fields are overwritten on every success; pageVersion is given
                // coinReChargeUrl as it stands.
                activity.pageUrl = info.parentPayUrl
                activity.pageVersion = info.coinReChargeUrl
                activity.mModuleManager.setPayChannelList(info.payChannelList, balanceCoin)
                // 更新 payView 所显示的支付选项和余额
                activity.payInnerView?.apply {
                    setPayChannelList(info.payChannelList)
                    setPayCoin(balanceCoin)
                }
                // 更新 payView 所显示的支付选项和余额
                activity.payView?.apply {
                    setPayChannelList(info.payChannelList)
                    setPayCoin(balanceCoin)
                    // Only payView is enabled here; payInnerView gets the channels and balance but
                    // no enable call.
                    setPayEnable(true)
                }
            }

            is InfoResult.Empty -> activity.payView?.setPayEnable(false)
            else -> {}
        }
    }
}
