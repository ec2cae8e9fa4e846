/*
 * Turns any failed banner request into an AdxLoadErrorFetch dispatched to the view model, ignoring
 * the error details.
 */
package com.dradenor.parent.activity.photograph.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class ImpBannerErrorListener(
    private val viewModel: PhotographViewModel
) : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        viewModel.dispatchFetch(AdxLoadErrorFetch())
    }
}
