/*
 * Handles a failed landing-page check request for ApiWebActivity by counting down the activity's
 * checkLatch if one exists. If the page is still alive, it also sets checkFailed and closes the
 * activity, and WebHandler will not send another check once checkFailed is set.
 */
package com.homework.fastad.common.web

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [ApiWebActivity] 联网请求的错误事件监听回调。
 */
internal class ApiWebErrorListener(
    private val activity: ApiWebActivity
) : NetRequest.ErrorListener() {

    /**
     * 页面仍存活时标记失败并关闭 activity。
     */
    override fun onErrorResponse(e: NetError) {
        if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 3268, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        // 如果页面销毁就直接通知cdl结束, 否则finish Activity
        if (activity.isFinishing || activity.isDestroyed) {
            activity.checkLatch?.countDown()
        } else {
            // Set before countDown so a thread returning from await on the latch already sees the
            // failure.
            activity.checkFailed = true
            activity.checkLatch?.countDown()
            activity.finish()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
