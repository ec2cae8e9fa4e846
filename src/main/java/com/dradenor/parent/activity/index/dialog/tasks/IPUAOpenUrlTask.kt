/*
 * On the first start only, asks the server for a link to open, sending the device's default web
 * user agent. A usable link opens in ZybWebActivity and is then reported back to the server. The
 * outcome of that report is kept in a preference that holds the last link whose report failed.
 * isValidAutoJump refuses to reopen that same link, and uploadLocalUrl retries its report instead.
 * The listener hears true only after a jump has started; declines and network errors report false.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import android.content.Context
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Gtacitivy_attribution_notice
import com.dradenor.parent.common.net.model.v1.Gtactivity_attribution_ipua
import com.dradenor.parent.utils.UserAgentUtil

class IPUAOpenUrlTask(activity: Activity) : DialogTask(activity, true) {
    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (!isFirstStart){
            listener.consumerShowEvent(false)
            return
        }
        checkAutoJump(listener)
    }

    private fun checkAutoJump(listener: DialogTaskListener){
        try {
            // Any Throwable from building the input or issuing the request is caught below and
            // reported as false.
            val input = Gtactivity_attribution_ipua.Input.buildInput(UserAgentUtil.getDefaultUserAgentString(activity))
            Net.request(activity, input, object : Net.SuccessListener<Gtactivity_attribution_ipua?>() {
                public override fun onResponse(response: Gtactivity_attribution_ipua?) {
                    if (!isValidAutoJump(response)){
                        uploadLocalUrl(activity, response)
                        listener.consumerShowEvent(false)
                    }else{
                        // The !! relies on isValidAutoJump, which returns true only for a non-null
                        // response.
                        val url = response!!.url
                        jump2Url(activity, url)
                        // The jump is reported after the web page is started, so the report's
                        // outcome affects neither the jump nor the true result.
                        uploadIPUAJumpUrl(activity, url)
                        listener.consumerShowEvent(true)
                    }
                }
            }, object : Net.ErrorListener() {
                public override fun onErrorResponse(error: NetError?) {
                    listener.consumerShowEvent(false)
                }
            })
        }catch (t: Throwable){
            listener.consumerShowEvent(false)
        }
    }

    private fun uploadIPUAJumpUrl(context: Context, url: String){
        Net.request<Gtacitivy_attribution_notice.Input?, Gtacitivy_attribution_notice?>(context,
            Gtacitivy_attribution_notice.Input.buildInput(url),
               object : Net.SuccessListener<Gtacitivy_attribution_notice?>() {
                override fun onResponse(response: Gtacitivy_attribution_notice?) {
                    // Only a non-null response with ret true counts as success and clears the
                    // stored link. A ret of false is treated like a network error and keeps the
                    // link for a retry on a later first start.
                    if (response != null && response.ret) {
                        removeLocalUrl()
                    }else{
                        recordUrl2Local(url)
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    recordUrl2Local(url)
                }
            })
    }

    private fun jump2Url(context: Context, url: String) {
        context.startActivity(ZybWebActivity.createIntent(context, url))
    }

    private fun uploadLocalUrl(context: Context, response: Gtactivity_attribution_ipua?){
        val localUrl = getLocalUrl()
        // isValidAutoJump has already rejected this response. So if it carries type 1 and a
        // non-empty link, the only reason left is that the link equals the stored failed one.
        if (response != null && response.type == 1L && !response.url.isNullOrEmpty()){
            // 本次请求跳转链接与本地保存的相同，重新上报跳转链接
            if (localUrl == response.url){
                uploadIPUAJumpUrl(context, localUrl)
            }
        }
    }

    /**
     * 网络上报跳转链接成功后，将本地缓存清空
     */
    private fun removeLocalUrl() {
        // Clearing writes an empty string rather than removing the key. That value can never match
        // the non-empty link isValidAutoJump requires, so the same link may be opened again later.
        recordUrl2Local("")
    }

    /**
     * 记录网络上报跳转失败的链接
     */
    private fun recordUrl2Local(url: String) {
        PreferenceHelper.setString(CommonPreference.KEY_IPUA_UPLOAD_FAILURE_URL, url)
    }

    /**
     * @return 返回本地保存的上报失败的跳转链接
     */
    private fun getLocalUrl(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_IPUA_UPLOAD_FAILURE_URL)
    }

    private fun isValidAutoJump(response: Gtactivity_attribution_ipua?): Boolean{
        if (response == null){
            return false
        }
        val effectResponse = response.type == 1L && !response.url.isNullOrEmpty()
        val localUrl = getLocalUrl()
        // Example: type 1 with link A while the stored failed link is B gives true, and the jump
        // happens. If the stored link is also A, the result is false and uploadLocalUrl retries
        // the report instead of reopening A.
        val conditionAutoJump = effectResponse && localUrl != response.url
        return conditionAutoJump
    }
}
