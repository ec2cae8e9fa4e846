/*
 * Requests page JSON for the given page ids and records the result in the ImpViewModel's state.
 * invoke reads the uid from ImpNavigator's app info and builds the input with the uid as a string.
 * It then registers a response listener and an error listener with the repository. A response
 * becomes PageResult.Success through PageJsonStateUpdater, and an error becomes PageResult.Error
 * holding the NetError.
 */
package com.dradenor.imp.viewmodel

import app.navigation.ImpNavigator
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.PageJson

class PageJsonRequestCoroutine(
    private val extdata: String,
    private val flowPond: String,
    private val pageIds: String,
    private val model: ImpViewModel
) {

    internal suspend operator fun invoke() {

        // The uid is read when invoke runs, not at construction, so the request carries the app
        // info current at that moment.
        val uid = ImpNavigator.getAppInfo().uid

        val input = PageJson.Input.buildInput(extdata, flowPond, uid.toString(), pageIds)

        val responseCallback = PageJsonResponseCallback(model)

        val errCallback = PageJsonErrorCallback(model)


        // Both listeners only pass a state function to setState; neither touches other fields.
        model.repository.request(
            input,
            responseListener = responseCallback,
            errListener = errCallback
        )
        return
    }

    class PageJsonResponseCallback(private val model: ImpViewModel) :
        NetRequest.ResponseListener<PageJson>() {

        override fun onResponse(response: PageJson?) {
            model.setState(PageJsonStateUpdater(response))
        }
    }

    class PageJsonErrorCallback(private val model: ImpViewModel) :
        NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            model.setState(PageJsonErrorStateUpdater(error))

        }

        class PageJsonErrorStateUpdater(private val error: NetError?) :
            Function1<ImpUiState, ImpUiState> {
            override fun invoke(preState: ImpUiState): ImpUiState {
                // Only pageJsonStatus changes; copy carries every other field over from the
                // previous state.
                return preState.copy(
                    pageJsonStatus = PageResult.Error(error)
                )
            }
        }
    }

}
