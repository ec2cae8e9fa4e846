/*
 * Error listener for a network request that shows a share-failure toast on any error and ignores
 * the error details.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.utils.ToastUtil

class SingleResultDialogShareClosure2 : NetRequest.ErrorListener() {

    override fun onErrorResponse(e: NetError) {
        ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
    }
}
