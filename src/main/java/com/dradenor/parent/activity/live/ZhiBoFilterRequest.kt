/*
 * Synchronously requests the filter config with caching disabled and hands its filter to
 * LiveState; any exception is printed and swallowed.
 */
package com.dradenor.parent.activity.live

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.Filter

class ZhiBoFilterRequest {

    /**
     * 请求接口，存储数据
     */
    fun requestZhiBoFilter() {
        try {
            val netRequest =
                NetRequest.requestSync(Filter.Input.buildInput("1", "99", "题海舟、家长版、口算直播课入口控制").setNeedCache(false), Filter::class.java, false)

            // A null response leaves LiveState unchanged.
            netRequest?.let {
                LiveState.updateState(LiveState.INSTANCE, it.filter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
