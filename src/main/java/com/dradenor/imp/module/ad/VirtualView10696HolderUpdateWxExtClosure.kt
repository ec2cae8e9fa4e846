/*
 * Net success listener that discards the WxExt response, so nothing follows a successful call.
 */
package com.dradenor.imp.module.ad

import com.baidu.homework.common.net.Net
import com.dradenor.imp.models.WxExt

class VirtualView10696HolderUpdateWxExtClosure internal constructor() : Net.SuccessListener<WxExt?>() {
    // 响应结果无需处理
    override fun onResponse(response: WxExt?) {}
}
