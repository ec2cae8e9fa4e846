/*
 * Maps a practice check result code onto the adapter's response: start online practice, warn that
 * the entry is invalid, or offer an upgrade dialog.
 */
package com.dradenor.parent.activity.classes

import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.ToastUtil

internal fun ParentTaskListAdapter.handlePracticeResult(
    result: Int,
    listItem: Homework_stlist.ListItem
) {
    // Codes other than 1, 2 and 3 do nothing, and code 1 also does nothing when submitTaskBtClick
    // is null.
    when (result) {
        1 -> {
            submitTaskBtClick?.onlineToPractice(listItem)
        }
        2 -> {
            ToastUtil.show(context.getString(R.string.practice_sync_entry_invalid))
        }
        3 -> {
            practiceLegalityChecker.showUpgradeDialog(ActivityUtils.getActivityFrom(context))
        }
    }
}
