package com.homework.fastad.splash.tool

import com.homework.alrato.flow.AlraToExtraInfo
import com.homework.fastad.splash.SplashAdListener
import com.homework.fastad.util.AdError

/**
 * The listener of the launch boost's headless splash: the boost request only fills the API splash
 * cache, so none of the ad's events is acted on.
 */
class SplashListener : SplashAdListener {
    override fun onAdExposure() {}

    override fun onAdClicked() {}

    override fun onAdClose() {}

    override fun onAdSucceed(info: AlraToExtraInfo?) {}

    override fun onAdRenderFail(error: AdError?) {}

    override fun onAdFailed(error: AdError?) {}
}
