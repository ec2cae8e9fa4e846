/*
 * Turns each order-submission result into UI actions on the activity that owns it. A success
 * updates the activity's module manager with the QR link and expiry, then takes one of two paths
 * depending on whether the order is a gift. A gift order only requests the result page. A paid
 * order either goes straight to the result page or starts the payment for its channel, which may
 * be an in-app call, a routed web page or a coin payment run on the view model. An error closes
 * the loading dialog, picks a reaction by error code and records a failure event.
 */
package com.dradenor.imp

import com.dradenor.imp.router.ImpNaRoute
import com.dradenor.imp.viewmodel.SubmitOrderResult
import app.navigation.ImpNavigator
import app.util.PayFlowPondHelper
import app.util.PayImpTracker
import router.RouterNavigator
import app.dialog.ToastUtil
import app.navigation.VoidCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.dradenor.imp.viewmodel.payWithCoinSuspend
import com.dradenor.imp.viewmodel.requestPageResult

/**
 * Implements the function type `(SubmitOrderResult) -> Unit`, so an instance can be passed
 * anywhere such a callback is expected while still holding the activity reference.
 */
class PayStateConsumer(private val activity: ImpNaActivity) : (SubmitOrderResult) -> Unit {
    override fun invoke(state: SubmitOrderResult) {
        // `Empty` and any subclass not listed fall into branches that do nothing.
        when (state) {
            is SubmitOrderResult.Empty -> {
            }

            is SubmitOrderResult.Success -> {
                val account = state.data
                val submitOrderExtraBean = state.submitOrderExtraBean
                // Runs before the gift check, so gift and paid orders both get the QR link and
                // remaining time.
                with(activity.mModuleManager) {
                    setQrCodeUrl(account.shortUrl)
                    setExpireTime(account.expireTime, account.currentTime)
                }
                // Gift order: no payment step, only the result page is requested
                if (submitOrderExtraBean.isPresent == 1) {
                    activity.dismissLoadingDialog()
                    // For a gift order with any other payStatus, the loading dialog is closed and
                    // nothing else happens.
                    if (account.payStatus == 1L) {
                        // When `zkTsJw` is true, both the toast and the result-page request are
                        // skipped.
                        if (!submitOrderExtraBean.zkTsJw) {
                            ToastUtil.showToast("赠课成功")
                            val flowPond = PayFlowPondHelper.getEncodedFlowPond(
                                activity.keyInfo
                            )
                            // Launched in `viewModelScope`, so the request is cancelled with the
                            // view model; a missing `keyInfo` sends empty `actId` and `extdata`.
                            activity.viewModel.run { viewModelScope.launch { requestPageResult(
                                account.orderIds,
                                account.payStatus.toString(),
                                account.skuIds,
                                submitOrderExtraBean.scPathType,
                                submitOrderExtraBean.delayPathType,
                                flowPond,
                                ImpNavigator.getAppInfo().appId,
                                activity.keyInfo?.actId ?: "",
                                activity.keyInfo?.extdata ?: "",
                                state.submitOrderExtraBean
                            ) } }
                        }
                    }
                } else {
                    // Stored before any jump so that `jumpToPayResult` and the payment steps can
                    // read the current order from the activity.
                    activity.submitOrder = account
                    // A payStatus of 1 skips the payment channel entirely and opens the result
                    // page, tagging the success event with "payStatus=1".
                    if (account.payStatus == 1L) {
                        activity.jumpToPayResult()
                        PayImpTracker.track(
                            PayImpTracker.PAY_ORDER_SUCCESS,
                            activity.selectedPayChannel?.payChannel.toString(),
                            "payStatus=1"
                        )
                    } else {
                        PayImpTracker.track(
                            PayImpTracker.PAY_ORDER_SUCCESS,
                            activity.selectedPayChannel?.payChannel.toString()
                        )
                        // Dispatches on the channel in the extra bean, while tracking uses
                        // `selectedPayChannel`. For a channel not listed here, nothing happens
                        // after the tracking call and the loading dialog stays open.
                        when (submitOrderExtraBean.payChannel) {
                            // Channels 2 and 1 hand `payInfo` to `startPay` with the same number
                            // as an Int.
                            2L -> activity.startPay(account.payInfo, 2)
                            1L -> activity.startPay(account.payInfo, 1)
                            44L -> {
                                activity.dismissLoadingDialog()
                                PayImpTracker.track(
                                    PayImpTracker.PAY_INVOKED,
                                    activity.selectedPayChannel?.payChannel.toString(),
                                    "emptyUrl_" + activity.pageUrl.isEmpty()
                                )
                                // Without a page URL the pay button's paying flag is cleared and
                                // no page opens.
                                if (activity.pageUrl.isEmpty()) {
                                    activity.payView?.isPaying = false
                                } else {
                                    // A page URL with no "?" gets "?price=…", while one that
                                    // already has "?a=1" gets "&price=…", so existing query
                                    // parameters are kept.
                                    val connector =
                                        if (activity.pageUrl.contains("?")) "&" else "?"
                                    // `cutTime` is the remaining seconds or milliseconds in the
                                    // units of the order fields; for example, expireTime 900 and
                                    // currentTime 300 give 600.
                                    val url = StringBuilder()
                                        .append(activity.pageUrl)
                                        .append(connector).append("price=").append(account.price)
                                        .append("&orderIds=").append(account.orderIds)
                                        .append("&cutTime=")
                                        .append(account.expireTime - account.currentTime)
                                        .append("&flowPond=")
                                        .append(
                                            PayFlowPondHelper.getEncodedFlowPond(
                                                activity.keyInfo
                                            )
                                        )
                                        .append("&lastfrom=").append(
                                            activity.keyInfo?.lastFrom
                                        )
                                        .append("&actId=")
                                        .append(activity.keyInfo?.actId)
                                        .append("&pageId=").append(activity.keyInfo?.pageId)
                                        .append("&encodeUid=").append(account.encodeUid).toString()
                                    // The intent comes from the router's `ImpNaRoute` service, and
                                    // request code 1003 routes the page's result back to the
                                    // activity's `onActivityResult`.
                                    val intent = RouterNavigator.getInstance().getService(
                                        ImpNaRoute::class.java
                                    ).createIntent(activity, url)
                                    activity.startActivityForResult(intent, 1003)
                                }
                            }
                            9L -> {
                                activity.dismissLoadingDialog()
                                PayImpTracker.track(
                                    PayImpTracker.PAY_INVOKED,
                                    9L.toString(),
                                    "emptyUrl_" + activity.pageVersion.isEmpty()
                                )
                                // Unlike channel 44, the paying flag is set to true here before
                                // the coin payment is launched on the view model.
                                activity.payView?.isPaying = true
                                activity.viewModel.run { viewModelScope.launch { payWithCoinSuspend(
                                    account.payInfo,
                                    9L
                                ) } }
                            }
                        }
                    }
                }
            }

            is SubmitOrderResult.Error -> {
                activity.dismissLoadingDialog()
                val submitOrderExtraBean = state.submitOrderExtraBean
                val exception = state.err
                // For `zkTsJw` orders an error only closes the loading dialog; there is no toast,
                // flag reset or failure tracking.
                if (submitOrderExtraBean.zkTsJw) {
                    return
                }
                activity.payView?.isPaying = false
                // A null exception or error info gives a null code, which falls to the `else`
                // branch.
                when (exception?.errorInfo?.code) {
                    // Code 4 asks for login, and the callback resubmits with the same extra bean,
                    // so the retry keeps the original order options.
                    4 -> activity.checkLogin(
                        activity,
                        VoidCallback {
                            activity.retrySubmitOrder(state.submitOrderExtraBean)
                        }
                    )

                    2505 -> {
                        ImpNavigator.openUrl(activity, activity.pageVersion)
                    }

                    // These three codes show the server's message and also record the `HTI_024`
                    // event.
                    13021001, 13021003, 13021006 -> {
                        ToastUtil.showToast(exception?.errorInfo?.errorInfo)
                        activity.trackHti("HTI_024")
                    }

                    else -> if (submitOrderExtraBean.isPresent == 1) {
                        // A gift order shows this fixed message instead of the server's text for
                        // every other code.
                        ToastUtil.showToast("活动已结束")
                    } else {
                        ToastUtil.showToast(exception?.errorInfo?.errorInfo)
                    }
                }
                // Runs after every branch above, so each non-`zkTsJw` error is recorded, with an
                // empty message when none is present.
                PayImpTracker.track(
                    PayImpTracker.PAY_ORDER_FAILURE,
                    activity.selectedPayChannel?.payChannel.toString(),
                    exception?.errorInfo?.errorInfo ?: ""
                )
            }

            else -> {
            }
        }
    }
}
