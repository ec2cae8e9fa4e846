/*
 * Network error listener whose only override drops each NetError without logging, retrying or
 * reporting it anywhere.
 */
package com.dradenor.parent.activity.composition

import com.baidu.homework.common.net.NetRequest

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetError

internal class ChineseEnglishCompositionActivityLoadHotWordsDataClosure2 : NetRequest.ErrorListener() {
    override fun onErrorResponse(e: NetError) {
        // Errors while loading hot words are ignored.
    }
}
