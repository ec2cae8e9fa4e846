package com.dradenor.imp.models

/**
 * What an order submit carries beside its request, for the steps after the reply: the chosen pay channel, whether it
 * is a gift order (isPresent 1: nothing to pay, only the result page), where the result page leads (scPathType,
 * delayPathType), the page action item it came from, and whether it is a course-package jump (zkTsJw: no toast, no
 * result page).
 */
data class SubmitOrderExtraBean(
    val payChannel: Long = 0,
    val isPresent: Int = 0
) {
    var scPathType: String = ""
    var delayPathType: String = ""
    var toastTime: Double = 0.0
    var pageActionItem: NativeData.PageActionItem? = null
    var zkTsJw: Boolean = false
}
