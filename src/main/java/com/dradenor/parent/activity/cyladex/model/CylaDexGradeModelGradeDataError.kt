/*
 * Forwards a failed grade-panel load to the callback's onError, and does nothing when the error or
 * the callback is null.
 */
package com.dradenor.parent.activity.cyladex.model

import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import com.dradenor.parent.activity.base.mvp.BaseCallback

internal class CylaDexGradeModelGradeDataError(
    private val callback: BaseCallback<CommonGradeBook>?
) : f.b() {
    override fun onErrorResponse(error: h?) {
        (error)?.let { callback?.onError(it) }
    }
}
