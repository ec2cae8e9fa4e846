/*
 * Handles ApiWebActivity's messages on the given looper: message 10022 starts a landing-page check
 * and 10023 closes the activity, and nothing is handled while messagesEnabled is false. The check
 * creates a one-count checkLatch, gathers the ticket, user data and web info, and posts a
 * LandingPageCheck request. Its error path goes through ApiWebErrorListener, which counts the
 * latch down and may set checkFailed.
 */
package com.homework.fastad.common.web

import adconfig.DebugConfig
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.homework.common.net.NetRequest
import com.homework.fastad.model.LandingPageCheck
import com.homework.fastad.util.ActivityUtils
import com.homework.alrato.util.AdLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.CountDownLatch

/**
 * [ApiWebActivity] 的消息处理器。
 */
internal class WebHandler(
    private val activity: ApiWebActivity,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 3269, arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
            return
        }
        super.handleMessage(msg)
        // The base handler still sees every message; only this class's own work is skipped while
        // messages are disabled.
        if (!activity.messagesEnabled) {
            return
        }
        when (msg.what) {
            10022 -> {
                // A supported result here ends handleMessage entirely, not just this branch.
                if (PatchProxy.proxy(arrayOf<Any?>(activity), null, ApiWebActivity.changeQuickRedirect, true, 3253, arrayOf<Class<*>>(ApiWebActivity::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Skip when the page was already checked, the activity is no longer usable, or an
                // earlier request failed, so a failed check is not sent again.
                if (PatchProxy.proxy(arrayOf<Any?>(), activity, ApiWebActivity.changeQuickRedirect, false, 3241, arrayOf<Class<Any>>(), Void.TYPE).isSupported ||
                    activity.landingChecked ||
                    ActivityUtils.isInvalid(activity) ||
                    activity.checkFailed
                ) {
                    return
                }
                // 错误回调中会释放该计数器
                activity.checkLatch = CountDownLatch(1)
                val ticket = activity.getTicket()
                activity.prepareCheck()
                val adAppUserData = activity.adAppUserData
                val matAuctionInfo = activity.webInfo
                NetRequest.post(DebugConfig.context,
                    LandingPageCheck.Request.create(
                        ticket,
                        adAppUserData,
                        matAuctionInfo
                    ),
                    CommonLoginStatus(activity),
                    ApiWebErrorListener(activity)
                )
            }
            10023 -> {
                // The activity finishes in every build type; the debug flag only controls the log
                // line.
                if (adconfig.DebugConfig.isDebug) {
                    com.homework.fastad.util.AdLogger.error("ApiWebActivity 强制关闭")
                }
                activity.finish()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
