/*
 * Turns a grade-panel response into a CommonGradeBook through the owning model's transformData and
 * passes it to onSuccess. A null response leads to no callback at all.
 */
package com.dradenor.parent.activity.cyladex.model

import com.baidu.homework.common.net.f
import com.dradenor.parent.activity.base.mvp.BaseCallback
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel

internal class CylaDexGradeModelGradeDataResponse(
    private val callback: BaseCallback<CommonGradeBook>?,
    private val model: CylaDexGradeModel
) : f.e<ParentPracticeGradePanel>() {
    override fun onResponse(response: ParentPracticeGradePanel?) {
        (model.transformData(response))?.let { callback?.onSuccess(it) }
    }
}
