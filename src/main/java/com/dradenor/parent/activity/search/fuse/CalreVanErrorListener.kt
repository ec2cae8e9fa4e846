/*
 * Supplies a network error listener for search requests whose callback ignores every error,
 * including a null one.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

/**
 * 搜索请求的错误监听，不做处理
 */
class CalreVanErrorListener : Net.ErrorListener() {

    override fun onErrorResponse(volleyError: NetError?) {
    }
}
