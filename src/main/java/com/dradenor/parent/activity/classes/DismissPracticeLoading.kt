/*
 * Hides the adapter's dialogUtil dialog, which showPracticeLoading opens.
 */
package com.dradenor.parent.activity.classes

internal fun ParentTaskListAdapter.dismissPracticeLoading() {
    dialogUtil.dismiss()
}
