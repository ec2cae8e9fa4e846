/*
 * When the list request fails, the view model's list status is set to empty and the error itself
 * is discarded.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class PayListErrorCallback(private val viewModel: ImpViewModel) : NetRequest.ErrorListener() {

    /**
     * 列表页数据请求失败
     */
    override fun onErrorResponse(error: NetError?) {
        viewModel.setState(PayListErrorStateUpdate)
    }

    /**
     * It holds no data, so one shared object serves every failure.
     */
    object PayListErrorStateUpdate : (ImpUiState) -> ImpUiState {

        override fun invoke(viewState: ImpUiState): ImpUiState {
            return viewState.copy(payListStatus = InfoResult.Empty)
        }
    }
}
