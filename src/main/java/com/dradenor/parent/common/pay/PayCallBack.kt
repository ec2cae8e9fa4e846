/*
 * Declares the single callback through which a payment status and its channel type are reported.
 */
package com.dradenor.parent.common.pay

interface PayCallBack {
    fun handleStatus(status: Int, type: Int)
}
