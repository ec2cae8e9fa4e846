package com.dradenor.calrevan.share

// No share type needs any handling in these callbacks.
class ShareCallback : ShareListener {
    override fun onStart(thirdPartyShareType: ThirdPartyShareType) {
        // WeChat types share one branch, and QQ types share another. Any other share type falls
        // through to else.
        when (thirdPartyShareType) {
            ThirdPartyShareType.WX_FRIEND, ThirdPartyShareType.WX_CIRCLE -> {
            }
            ThirdPartyShareType.QQ_FRIEND, ThirdPartyShareType.QQ_ZONE -> {
            }
            ThirdPartyShareType.DD_SHARE -> {
            }
            else -> {
            }
        }
    }

    /**
     * The error code and message are accepted but never read.
     */
    override fun onError(thirdPartyShareType: ThirdPartyShareType, code: Int, errorStr: String) {
        when (thirdPartyShareType) {
            ThirdPartyShareType.WX_FRIEND -> {
            }
            ThirdPartyShareType.WX_CIRCLE -> {
            }
            ThirdPartyShareType.QQ_FRIEND, ThirdPartyShareType.QQ_ZONE -> {
            }
            ThirdPartyShareType.DD_SHARE -> {
            }
            else -> {
            }
        }
    }

    /**
     * Success uses the same grouping as onStart. Each case completes with no effect.
     */
    override fun onSuccess(thirdPartyShareType: ThirdPartyShareType) {
        when (thirdPartyShareType) {
            ThirdPartyShareType.WX_FRIEND, ThirdPartyShareType.WX_CIRCLE -> {
            }
            ThirdPartyShareType.QQ_FRIEND, ThirdPartyShareType.QQ_ZONE -> {
            }
            ThirdPartyShareType.DD_SHARE -> {
            }
            else -> {
            }
        }
    }
}
