/*
 * Handles OrderSubmitState updates for an ImpNaActivity. On Success with an lpcurl present, it
 * updates the course id and then opens either a mini program or a URL. The course id falls back to
 * 0 when there is no page action item or course id. On Error it only logs the error info.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.OrderSubmitState
import util.Logger2
import app.navigation.MiniProgramNavigator
import app.navigation.UrlNavigator

/**
 * LPC URL 状态处理器
 */
class LpcUrlStateHandler(private val activity: ImpNaActivity) : (OrderSubmitState) -> Unit {
    override fun invoke(state: OrderSubmitState) {
        when (state) {
            is OrderSubmitState.Empty -> {
                // 初始状态，不处理
            }
            is OrderSubmitState.Success -> {
                // When lpcurl is null, Success is a no-op and the course id stays unchanged.
                state.lpcurl?.let { lpcurl ->
                    this.activity.updateCourseId(
                        state.orderExtra.pageActionItem?.courseId?.toLong() ?: 0L
                    )
                    // A null or empty url selects the mini-program route using wxUserName and
                    // wxpath. Otherwise the url itself is opened.
                    if (lpcurl.url.isNullOrEmpty()) {
                        MiniProgramNavigator.openMiniProgram(
                            this.activity,
                            lpcurl.wxUserName,
                            lpcurl.wxpath,
                            this.activity.keyInfo?.handleScheme
                        )
                    } else {
                        UrlNavigator.openWithFeSwitch(
                            this.activity,
                            lpcurl.url,
                            this.activity.keyInfo?.handleScheme
                        )
                    }
                }
            }
            is OrderSubmitState.Error -> {
                // A missing error or error code logs an empty string.
                val err = state.error?.getErrorCode()?.errorInfo ?: ""
                Logger2.log(err)
            }
        }
    }
}
