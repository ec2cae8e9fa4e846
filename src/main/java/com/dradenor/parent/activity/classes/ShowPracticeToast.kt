/*
 * Shows the same invalid-entry toast that handlePracticeResult shows for result code 2.
 */
package com.dradenor.parent.activity.classes

import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtil

internal fun ParentTaskListAdapter.showPracticeToast() {
    ToastUtil.show(context.getString(R.string.practice_sync_entry_invalid))
}
