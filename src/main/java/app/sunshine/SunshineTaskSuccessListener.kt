/*
 * Casts a successful response to ParentActivityActentrance; a non-null response of any other type
 * throws ClassCastException.
 */
package app.sunshine

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance

class SunshineTaskSuccessListener : NetRequest.ResponseListener<Any?>() {
    override fun onResponse(response: Any?) {
        val data = response as ParentActivityActentrance?
    }
}
