package com.alrato.baidu

import com.baidu.mobads.sdk.api.BaiduNativeManager

/**
 * The Baidu express feed ad: holds its native manager, from which ads.AdActionRunner reads the
 * express feed bidding token.
 */
class BDFlowExpressAdapter {
    @JvmField
    var nativeManager: BaiduNativeManager? = null
}
