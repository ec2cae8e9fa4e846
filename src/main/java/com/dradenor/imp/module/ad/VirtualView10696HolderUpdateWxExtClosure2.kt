/*
 * Net error listener that discards the error, so a failed call ends without notice or retry.
 */
package com.dradenor.imp.module.ad

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class VirtualView10696HolderUpdateWxExtClosure2 internal constructor() : Net.ErrorListener() {
    // 失败时不做处理
    override fun onErrorResponse(error: NetError?) {}
}
