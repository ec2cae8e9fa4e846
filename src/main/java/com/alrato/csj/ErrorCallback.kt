package com.alrato.csj

/** What a CSJ half interstitial's render tells its adapter when the ad can't be shown. */
interface ErrorCallback {
    fun onRenderFail(errorCode: Int, errorMsg: String)
}
