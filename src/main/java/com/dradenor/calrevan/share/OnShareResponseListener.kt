package com.dradenor.calrevan.share

/**
 * Callback for one third-party share attempt; each callback carries the target the result belongs
 * to.
 */
interface OnShareResponseListener {
    fun onSuccess(thirdPartyShareType: ThirdPartyShareType)
    fun onCancel(thirdPartyShareType: ThirdPartyShareType)
    fun onFail(thirdPartyShareType: ThirdPartyShareType, errorCode: Int, errorStr: String)
}
