/*
 * A network error listener whose handler is empty, so every request failure is dropped without
 * effect.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError

class AbstractCalreVanActivityReportFlowerClosure2 internal constructor():NetRequest.ErrorListener(){
    override fun onErrorResponse(error: NetError?) {
    }
}
