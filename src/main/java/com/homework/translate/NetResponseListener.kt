/*
 * Callback pair taking a nullable result or nullable h value.
 */
package com.homework.translate

import com.baidu.homework.common.net.h

interface NetResponseListener <T>{
    fun onSuccess(response: T?)
    fun onError(error: h?)
}
