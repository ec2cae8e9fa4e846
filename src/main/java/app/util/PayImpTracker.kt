/*
 * Defines event names for each pay step. It reports any of them through Analytics.report with a
 * payType and two optional extra fields.
 */
package app.util

import analytics.Analytics

/**
 * 支付IMP事件统计
 *
 */
object PayImpTracker {

    const val PAY_CLICK = "IMP_PAY_CLICK" //购买

    const val PAY_ORDER = "IMP_PAY_ORDER" //生成订单

    const val PAY_ORDER_SUCCESS = "IMP_PAY_ORDER_SUCCESS" //生成订单成功

    const val PAY_ORDER_FAILURE = "IMP_PAY_ORDER_FAILURE" //生成订单失败

    const val PAY_INVOKED = "IMP_PAY_INVOKED" //拉起支付

    const val PAY_CALLBACK = "IMP_PAY_CALLBACK" //支付回调

    const val PAY_SUCCESS = "IMP_PAY_SUCCESS" //支付成功

    const val PAY_FAILURE = "IMP_PAY_FAILURE" //支付失败

    const val PAY_CANCELLED = "IMP_PAY_CANCELLED" //支付取消

    const val PAY_CHECK_ORDER = "IMP_PAY_CHECK_ORDER" // 订单查询


    const val PAY_TYPE_PARAM = "payType"

    const val EXT_INFO_PARAM = "extInfo"

    const val EXT_INFO_A_PARAM = "extInfoA"


    fun track(name: String,  payType: String, extInfo: String = "",extInfoA: String="") {
        // Sends the event name and 100, then alternating parameter names and values. Extras that
        // are left out are sent as empty strings, not dropped.
        Analytics.report(
            name, 100,
            PAY_TYPE_PARAM, payType, EXT_INFO_PARAM, extInfo ,EXT_INFO_A_PARAM, extInfoA
        )
    }




}
