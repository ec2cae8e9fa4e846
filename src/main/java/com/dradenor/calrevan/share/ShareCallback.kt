/*
 * Implements ShareListener's start, error and success callbacks, each branching on the ShareFile
 * target type so each platform has its own branch; the error callback also receives a numeric code
 * and message, which it does not use.
 */
package com.dradenor.calrevan.share

// No share type needs any handling in these callbacks.
class ShareCallback : ShareListener {
    override fun onShareStart(thirdPartyShareType: ShareFile) {
        when (thirdPartyShareType) {
            // The else branch catches any ShareFile value not named above.
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE -> {
            }
            ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE -> {
            }
            ShareFile.DD_SHARE -> {
            }
            else -> {
            }
        }
    }

    override fun onShareError(thirdPartyShareType: ShareFile, code: Int, errorStr: String) {
        when (thirdPartyShareType) {
            // Unlike the start and success callbacks, the error callback gives WX_FRIEND and
            // WX_CIRCLE separate branches.
            ShareFile.WX_FRIEND -> {
            }
            ShareFile.WX_CIRCLE -> {
            }
            ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE -> {
            }
            ShareFile.DD_SHARE -> {
            }
            else -> {
            }
        }
    }

    override fun onShareSuccess(thirdPartyShareType: ShareFile) {
        when (thirdPartyShareType) {
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE -> {
            }
            ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE -> {
            }
            ShareFile.DD_SHARE -> {
            }
            else -> {
            }
        }
    }
}
