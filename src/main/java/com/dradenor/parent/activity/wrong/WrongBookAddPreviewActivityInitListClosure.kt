/*
 * Shared singleton: every update, pulled or not, is ignored here.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.ui.list.RecyclerPullView

// 列表刷新回调，不做处理
internal object WrongBookAddPreviewActivityInitListClosure : RecyclerPullView.OnUpdateListener {
    override fun onUpdate(isPull: Boolean) {
    }
}
