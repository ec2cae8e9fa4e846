/*
 * Checks whether practice sections are available, and offers an app-store upgrade when they are
 * not. checkAvailability turns a callback-based NetRequest into a flow that sends one status and
 * then closes. getResultWithFix takes the first value of that flow, using the application context.
 * showUpgradeDialog builds a dialog that cannot be cancelled, through the lazily created
 * ToastUtil.
 */
package com.dradenor.parent.activity.cyladex.util

import android.app.Activity
import android.content.Context
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.common.net.model.v1.KspracticePracticeCheckAvailability
import com.dradenor.parent.utils.MarketLauncher
import com.meituan.robust.ChangeQuickRedirect
import app.dialog.ToastUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

class MathSyncPracticeLegalityChecker() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Built on first use without locking. The dialog listeners dismiss through this same instance
     * that created the dialog.
     */
    private val api by lazy(LazyThreadSafetyMode.NONE) { ToastUtil() }

    // Emits the section's availability status once, or -1 when the request fails.
    fun checkAvailability(context: Context, sectionId: String) = channelFlow<Int> {

        val input = KspracticePracticeCheckAvailability.Input.buildInput(sectionId)
        NetRequest.request(context, input, object : NetRequest.ResponseListener<KspracticePracticeCheckAvailability>() {
            override fun onResponse(response: KspracticePracticeCheckAvailability?) {
                // A null response counts as a failure and gives -1.
                val status = response?.status ?: -1
                trySend(status)
                // Closing after the single send lets awaitClose return, so the flow ends after
                // exactly one value.
                close()
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError?) {
                trySend(-1)
                close()
            }
        })
        // Suspends until a listener closes the channel. Without this, the block would return and
        // the channel would close before the callback could send.
        awaitClose()
    }

    /**
     * The availability status of a class task's sections, as checkAvailability emits it (-1 when
     * the request fails), asked in the application's context. The status is the sections' alone.
     */
    suspend fun getResultWithFix(sectionIds: String, @Suppress("UNUSED_PARAMETER") task: Homework_stlist.ListItem): Int =
        checkAvailability(AppInitializer2.application, sectionIds).first()

    fun showUpgradeDialog(activity: Activity) {

        // A finishing activity gets no dialog.
        if (!activity.isFinishing) {
            val builder = api.bottomMarginDialog(activity)
            builder.title = "当前版本不支持此类题型"
            builder.message = "请升级后重试"
            builder.negativeText = "取消"
            builder.positiveText = "升级"
            // With both flags off, the dialog can only be left through its two buttons, and each
            // button dismisses it.
            builder.cancelable = false
            builder.canceledOnTouchOutside = false
            builder.setButtonClickListener(object : ToastUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                        api.dismissDialog()
                    }

                    override fun OnRightButtonClick() {
                        val packageName = activity.packageName
                        MarketLauncher.openMarket(activity, packageName)
                        api.dismissDialog()
                    }
                })
                .create()
        }
    }
}
