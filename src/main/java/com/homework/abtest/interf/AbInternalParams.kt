package com.homework.abtest.interf

/**
 * The SDK's own common parameters of an A/B request: system, device model, system version,
 * network, operator and origin.
 */
interface AbInternalParams {
    fun getSystemType(): String

    fun getMc(): String

    fun getSv(): String

    fun getNetworkState(): String

    fun getOp(): String

    fun getDeviceFrom(): String
}
