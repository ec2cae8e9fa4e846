/*
 * Callbacks reporting whether sharing to a ShareFile target succeeded, was cancelled or failed.
 */
package com.dradenor.calrevan.share

interface OnShareResponseListener {
    fun onSuccess(thirdPartyShareType: ShareFile)
    fun onCancel(thirdPartyShareType: ShareFile)
    fun onFail(thirdPartyShareType: ShareFile, errorCode: Int, errorStr: String)
}
