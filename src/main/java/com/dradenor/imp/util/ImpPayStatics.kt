/*
 * Reports payment-funnel analytics events: the string constants name each payment step, and
 * staticsPay sends one of those names with the value 100 plus payType, extInfo and extInfoA, with
 * both extra fields defaulting to empty strings.
 */
package com.dradenor.imp.util

/*
支付统计
 */
object ImpPayStatics {
    val IMP_PAY_CLICK = "IMP_PAY_CLICK"
    val IMP_PAY_ORDER = "IMP_PAY_ORDER"
    val IMP_PAY_ORDER_SUCCESS = "IMP_PAY_ORDER_SUCCESS"
    val IMP_PAY_ORDER_FAILURE = "IMP_PAY_ORDER_FAILURE"
    val IMP_PAY_INVOKED = "IMP_PAY_INVOKED"
    val IMP_PAY_CALLBACK = "IMP_PAY_CALLBACK"
    val IMP_PAY_SUCCESS = "IMP_PAY_SUCCESS"
    val IMP_PAY_FAILURE = "IMP_PAY_FAILURE"
    val IMP_PAY_CANCELLED = "IMP_PAY_CANCELLED"
    val IMP_PAY_CHECK_ORDER = "IMP_PAY_CHECK_ORDER"

    val PAY_TYPE = "payType"
    val EXT_INFO = "extInfo"
    val EXT_INFO_A = "extInfoA"

    fun staticsPay(name: String, payType: String, extInfo: String = "", extInfoA: String = "") {
        // Each key constant comes right before its value in the argument list.
        analytics.Analytics.report(name, 100, PAY_TYPE, payType, EXT_INFO, extInfo, EXT_INFO_A, extInfoA)
    }
}
