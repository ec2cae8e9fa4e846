/*
 * Handles a failed upload by storing the NetError on the session's current state, setting status 3
 * and calling the session callback's onFailure.
 */
package com.dradenor.parent.activity.search.wrong

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

/**
 *  Fuse error listener
 */
class WrongSelectionListener(private val manager: CalreVanSession) : NetRequest.ErrorListener() {
    
    override fun onErrorResponse(netError: NetError) {
        manager.state?.error = netError
        manager.state?.status = 3
        manager.callback?.onFailure()
    }
}
