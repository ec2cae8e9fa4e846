package com.dradenor.parent.activity.user

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

/**
 * Error listener for the flower info update request; failures are dropped without notice.
 */
class UserFragmentUpdateFlowerInfoClosure2 internal constructor() : Net.ErrorListener() {
    // Errors while updating the flower info are ignored
    override fun onErrorResponse(error: NetError?) {
    }
}
