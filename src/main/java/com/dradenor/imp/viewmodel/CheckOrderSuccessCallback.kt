/*
 * Hands a successful order-check response to the view model as a CheckOrderStateUpdate; a null
 * response is passed through unchanged.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.Checkorder

class CheckOrderSuccessCallback(private val model: ImpViewModel) :
    NetRequest.ResponseListener<Checkorder>() {
    override fun onResponse(response: Checkorder?) {
        model.setState(CheckOrderStateUpdate(response))
    }


}
