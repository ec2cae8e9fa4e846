/*
 * Handles the order-submission response for one list item. On paid status it shows a toast, then
 * acts on the item's addwxpath value: it either opens the pay-success page through the holder, or
 * updates the holder's ext data and launches a mini-program or customer-service link tagged with a
 * pvid taken from the flow-pond JSON. Each non-null response ends with the holder's jump callback
 * reporting true.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.NumberUtils
import com.syronix.design.dialog.DialogUtil
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpUtils
import java.net.URLDecoder

/**
 * 支付接口响应
 */
class VirtualView10696HolderProcessCYZGClosure2 internal constructor(
    private val item: AdxAdExchange2.ListItem,
    private val holder: VirtualView10696Holder,
    private val flowPondJson: String?,
    private val lastFrom: String?,
    private val mContext: Activity
) : Net.SuccessListener<Submitorder?>() {
    override fun onResponse(response: Submitorder?) {
        // A null response returns before any toast or callback, so the jump callback is not
        // notified in this case.
        if (response == null) {
            return
        }
        // Only payStatus 1 counts as success; any other value shows the ended toast and still
        // reports true.
        if (response.payStatus == 1L) {
            DialogUtil.showToast("赠课成功")
            when (item.addwxpath) {
                "0" -> {
                    holder.jumpToPaySucPage(response, flowPondJson, lastFrom, item.skuid)
                }
                //跳转微信小程序或企业微信客服
                "1", "2" -> {
                    holder.updateWxExt(mContext, flowPondJson)
                    // With no link to open, the success page is shown instead, and the early
                    // return keeps the callback at the end from firing a second time.
                    if (item.freejumplink.isNullOrEmpty()) {
                        holder.jumpToPaySucPage(response, flowPondJson, lastFrom, item.skuid)
                        holder.iJumpCallback?.onJumpResult(true, "")
                        return
                    }
                    try {
                        val dec = URLDecoder.decode(flowPondJson, "UTF-8")
                        // Hyphens are stripped, so "ab-12-cd" becomes "ab12cd"; any failure in
                        // decoding, lookup or launching lands in the empty catch and skips the
                        // launch.
                        val pvid = ImpStaticsUtils.getCubePvidFromFlowPond(dec)
                            .replace("-", "")
                        if (item.addwxpath == "1") {
                            // The pvid is appended with "&", so it joins whatever query the link
                            // already carries.
                            val wxUrl = item.freejumplink + "&pvid=" + pvid
                            val wxOpenId = ImpUtils.getRawQueryParameter(
                                item.freejumplink, "userName"
                            )
                            ParamConstantEnter.WxMiniProgram.openWxMini(
                                mContext,
                                wxOpenId ?: "",
                                wxUrl,
                                NumberUtils.parseInt(item.handlescheme)
                            )
                        } else {
                            val wxUrl = item.freejumplink + "&scene_param=" + pvid
                            ParamConstantEnter.WeChatKeFu.openWxKf(
                                mContext,
                                item.corpid,
                                wxUrl,
                                NumberUtils.parseInt(item.handlescheme),
                                item.isfast == "1"
                            )
                        }
                    } catch (ignore: Throwable) {
                    }
                }
            }
            // Reached after the "0" branch, after a launch attempt even if it threw, and for any
            // other addwxpath value, which gets only the toast.
            holder.iJumpCallback?.onJumpResult(true, "")
        } else {
            DialogUtil.showToast("活动已结束")
            holder.iJumpCallback?.onJumpResult(true, "")
        }
    }
}
