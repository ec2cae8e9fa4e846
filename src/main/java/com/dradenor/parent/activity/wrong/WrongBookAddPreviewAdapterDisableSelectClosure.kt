/*
 * Returning true consumes each long press, so no default handling follows.
 */
package com.dradenor.parent.activity.wrong

import android.view.View

// 长按不选中
internal object WrongBookAddPreviewAdapterDisableSelectClosure : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
