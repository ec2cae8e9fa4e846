/*
 * Reports a failed order check by handing the view model an ErrorStateUpdate that carries the
 * error, which may be null.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class CheckOrderErrorCallback(private val model: ImpViewModel) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        model.setState(ErrorStateUpdate(error))
    }


}
