/*
 * Routes the user after a payment result arrives for an ImpNaActivity. A Success with a payResult
 * updates the course id. It then picks a destination from one of two string path codes on the
 * order extras: delayPathType when courseDelayStatus is 1, otherwise scPathType. The destination
 * is a mini program (labelAppleId plus jumpUrl), a customer-service chat (corpId plus a link) or a
 * URL opened through UrlNavigator. Each destination receives the activity's handleScheme. Errors
 * only log their error info.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.PayState
import util.Logger2
import app.navigation.CustomerServiceNavigator
import app.navigation.MiniProgramNavigator
import app.navigation.UrlNavigator

/**
 * 支付状态处理器
 * 处理支付成功后的跳转逻辑
 */
class PaymentStateHandler(private val activity: ImpNaActivity) : (PayState) -> Unit {
    override fun invoke(state: PayState) {
        when (state) {
            is PayState.Empty -> {
                // 初始状态，不处理
            }
            is PayState.Success -> {
                val orderExtra = state.orderExtra
                // A Success without a payResult returns before the course id update, so nothing
                // happens.
                val payResult = state.payResult ?: return
                this.activity.updateCourseId(payResult.courseId)
                // Only courseDelayStatus 1L switches to delayPathType. Every other value,
                // including 0, uses scPathType.
                if (payResult.courseDelayStatus == 1L) {
                    // Only codes "1" and "3" act here; any other delayPathType leaves the user on
                    // the page.
                    when (orderExtra.delayPathType) {
                        "1" -> {
                            MiniProgramNavigator.openMiniProgram(
                                this.activity,
                                payResult.labelAppleId,
                                payResult.jumpUrl,
                                this.activity.keyInfo?.handleScheme
                            )
                        }
                        "3" -> {
                            // A non-empty kfLink goes to customer service, and in this branch
                            // ifEmpty always yields kfLink itself.
                            if (payResult.kfLink.isNotEmpty()) {
                                CustomerServiceNavigator.openCustomerService(
                                    this.activity,
                                    payResult.corpId,
                                    payResult.kfLink.ifEmpty { payResult.jumpUrl },
                                    this.activity.keyInfo?.handleScheme,
                                    payResult.isFast
                                )
                            } else if (payResult.jumpUrl.contains("work.weixin")) {
                                // This is reached with an empty kfLink but a jumpUrl containing
                                // "work.weixin", so ifEmpty substitutes jumpUrl as the chat link.
                                CustomerServiceNavigator.openCustomerService(
                                    this.activity,
                                    payResult.corpId,
                                    payResult.kfLink.ifEmpty { payResult.jumpUrl },
                                    this.activity.keyInfo?.handleScheme,
                                    payResult.isFast
                                )
                            } else {
                                // When neither link leads to customer service, jumpUrl is opened
                                // as a mini-program path.
                                MiniProgramNavigator.openMiniProgram(
                                    this.activity,
                                    payResult.labelAppleId,
                                    payResult.jumpUrl,
                                    this.activity.keyInfo?.handleScheme
                                )
                            }
                        }
                    }
                } else {
                    // Code "2" opens a mini program, "3" repeats the customer-service choice
                    // above, and "4" prefers the customer acquisition link. Other codes do
                    // nothing.
                    when (orderExtra.scPathType) {
                        "2" -> {
                            MiniProgramNavigator.openMiniProgram(
                                this.activity,
                                payResult.labelAppleId,
                                payResult.jumpUrl,
                                this.activity.keyInfo?.handleScheme
                            )
                        }
                        "3" -> {
                            // This is the same three-way order as in the delay branch: kfLink
                            // first, then a work.weixin jumpUrl, then the mini program.
                            if (payResult.kfLink.isNotEmpty()) {
                                CustomerServiceNavigator.openCustomerService(
                                    this.activity,
                                    payResult.corpId,
                                    payResult.kfLink.ifEmpty { payResult.jumpUrl },
                                    this.activity.keyInfo?.handleScheme,
                                    payResult.isFast
                                )
                            } else if (payResult.jumpUrl.contains("work.weixin")) {
                                CustomerServiceNavigator.openCustomerService(
                                    this.activity,
                                    payResult.corpId,
                                    payResult.kfLink.ifEmpty { payResult.jumpUrl },
                                    this.activity.keyInfo?.handleScheme,
                                    payResult.isFast
                                )
                            } else {
                                MiniProgramNavigator.openMiniProgram(
                                    this.activity,
                                    payResult.labelAppleId,
                                    payResult.jumpUrl,
                                    this.activity.keyInfo?.handleScheme
                                )
                            }
                        }
                        "4" -> {
                            // An empty customerAcquisitionLink falls back to openMiniProgram with
                            // labelAppleId and jumpUrl.
                            if (payResult.customerAcquisitionLink.length > 0) {
                                UrlNavigator.openWithFeSwitch(
                                    this.activity,
                                    payResult.customerAcquisitionLink,
                                    this.activity.keyInfo?.handleScheme
                                )
                            } else {
                                MiniProgramNavigator.openMiniProgram(
                                    this.activity,
                                    payResult.labelAppleId,
                                    payResult.jumpUrl,
                                    this.activity.keyInfo?.handleScheme
                                )
                            }
                        }
                    }
                }
            }
            is PayState.Error -> {
                // A missing error or error code logs an empty string.
                val err = state.error?.getErrorCode()?.errorInfo ?: ""
                Logger2.log(err)
            }
        }
    }

}
