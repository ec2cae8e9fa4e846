/*
 * Sends the LPC URL request built from the constructor's ids and records its outcome in the given
 * ImpViewModel's state. invoke builds the input and registers a response listener and an error
 * listener with the repository. Each listener only calls setState with a function of the previous
 * ImpUiState. A response goes to SubmitOrderStateReducer along with the extra bean. An error sets
 * lpcUrlStatus to OrderSubmitState.Error carrying the NetError.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

class LpcUrlRequestCoroutine(
    private val taskId: String,
    private val channelId: String,
    private val uid: String,
    private val pvid: String,
    private val gradeId: String,
    private val skuId: String,
    private val actId: String,
    private val appletTypeId: String,
    private val model: ImpViewModel,
    private val bean: SubmitOrderExtraBean,
) {

    internal suspend operator fun invoke() {

        // The eight values go to buildInput by position, so they must stay in its parameter order;
        // none is checked for being empty before the request is built.
        val input = Lpcurl.Input.buildInput(
            taskId, channelId, uid, pvid, gradeId, skuId, actId, appletTypeId
        )

        val responseCallback = LpcUrlResponseCallback(model, bean)

        val errCallback = LpcUrlErrorCallback(model)


        model.repository.request(
            input,
            responseListener = responseCallback,
            errListener = errCallback
        )
    }

    class LpcUrlResponseCallback(
        private val model: ImpViewModel,
        private val bean: SubmitOrderExtraBean,
    ) : NetRequest.ResponseListener<Lpcurl>() {

        override fun onResponse(response: Lpcurl?) {

            model.setState(SubmitOrderStateReducer(response, bean))

        }
    }

    class LpcUrlErrorCallback(private val model: ImpViewModel) :
        NetRequest.ErrorListener() {

        override fun onErrorResponse(error: NetError?) {

            model.setState(LpcUrlErrorStateUpdater(error))
        }

        class LpcUrlErrorStateUpdater(private val error: NetError?) :
            Function1<ImpUiState, ImpUiState> {
            override fun invoke(preState: ImpUiState): ImpUiState {
                // copy keeps every other field of the previous state, so an error here leaves
                // earlier page or payment results untouched.
                return preState.copy(
                    lpcUrlStatus = OrderSubmitState.Error(error)
                )
            }
        }
    }

}
