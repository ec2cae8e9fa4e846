/*
 * Turns a failed recognition upload into an Error state on the view model's stateFlow. A null
 * error is ignored, so the previous state remains.
 */
package com.homework.handwriting.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.homework.handwriting.model.HandwritingResult

class SearchErrorListener(private val viewModel: HandwritingViewModel) :
    NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        error?.also {
            val value = viewModel.stateFlow
            value.value = HandwritingState.Error(HandwritingResult.create(it))
        }
    }
}
