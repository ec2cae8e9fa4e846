/*
 * Opens AllSubjectsActivity from the view's activity and logs a click event with grade and user
 * id. It drops clicks that come too soon after the last accepted one, whose time is kept in a
 * caller-supplied AtomicReference.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.os.SystemClock
import android.view.View
import com.dradenor.parent.activity.user.UserUtil
import app.adx.report.EventLogUtils
import java.util.concurrent.atomic.AtomicReference

class AllSubjectsClickListener(private val lastClickTime: AtomicReference<Long?>, private val subjectsView: ABSubjectsView) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // A null time counts as 0, so the first click passes.
        val time = now - (lastClickTime.get() ?: 0L)
        // ignore repeated clicks within 800 ms
        if (time <= 800)
            return
        // Only accepted clicks update the time: after one accepted at 1000 ms, a click at 1700 ms
        // is dropped and one at 1801 ms passes.
        lastClickTime.set(now)
        if (subjectsView.mActivity != null) {
            subjectsView.mActivity?.startActivity(
                    AllSubjectsActivity.intentFactory.createIntent(
                            subjectsView.mActivity!!
                    )
            )
        }
        // Logged even when mActivity is null.
        EventLogUtils.logParams("PHOTOGRAPH_ALL_SUBJECTS_CLICK",
                "grade", UserUtil.getGrade().toString(),
                "userid", UserUtil.getIdentity().toString())
    }
}
