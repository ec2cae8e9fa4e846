/*
 * Keeps the date-range picker's text fields and the activity's start or end date in step while the
 * user scrolls the picker. On each selection change it formats the date and writes it to whichever
 * side activity.dateType names. It reads the TextView through an ObjectRef, so a view placed in
 * the ref after construction is still found.
 */
package app.wrong.listeners

import android.widget.TextView
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.baidu.homework.common.utils.StringUtils
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date
import kotlin.jvm.internal.Ref

class DateUpdater : OnTimeSelectChangeListener {
    val activity: OralWrongQuestionActivity
    /**
     * These boxes hold the start and end TextViews. Their element may be null, and then only the
     * activity's date is stored.
     */
    val leftRef: Ref.ObjectRef<*>
    val rightRef: Ref.ObjectRef<*>

    constructor(
        activity: OralWrongQuestionActivity,
        leftRef: Ref.ObjectRef<*>,
        rightRef: Ref.ObjectRef<*>
    ) {
        this.activity = activity
        this.leftRef = leftRef
        this.rightRef = rightRef
    }

    override fun onTimeSelectChanged(date: Date?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, leftRef, rightRef, date),
                null,
                OralWrongQuestionActivity.changeQuickRedirect,
                true,
                27242,
                arrayOf<Class<*>>(
                    OralWrongQuestionActivity::class.java,
                    Ref.ObjectRef::class.java,
                    Ref.ObjectRef::class.java,
                    Date::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null date changes neither the text nor the stored date.
        if (date == null) {
            return
        }
        val dateStr: String = StringUtils.formatDate("yyyy-MM-dd", date)
        // Any dateType other than 2001 or 2002 leaves both fields and both dates unchanged.
        when (activity.dateType) {
            2001 -> {
                val left = leftRef.element as TextView?
                if (left != null) {
                    left.text = dateStr
                }
                activity.startDate = date
            }
            2002 -> {
                val right = rightRef.element as TextView?
                if (right != null) {
                    right.text = dateStr
                }
                activity.endDate = date
            }
        }
    }
}
