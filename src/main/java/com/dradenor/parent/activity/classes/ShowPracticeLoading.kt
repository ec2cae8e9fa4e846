/*
 * Records the online-task-to-practice click event, then shows the adapter's loading dialog on the
 * activity behind its context. dismissPracticeLoading closes it.
 */
package com.dradenor.parent.activity.classes

import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ActivityUtils

internal fun ParentTaskListAdapter.showPracticeLoading() {
    log(
        "CLASS_ONLINE_TASK_TO_PRACTICE_CLICK",
        "type",
        "1"
    )
    dialogUtil.show(
        ActivityUtils.getActivityFrom(context),
        "正在加载"
    )
}
