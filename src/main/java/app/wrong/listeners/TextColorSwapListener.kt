/*
 * Darkens the TextView in activeRef, greys the one in inactiveRef, and sets dateType to 2002
 * whatever refs it holds. That fixed mode matches the end field, which is where the view binder
 * attaches this listener, with the end ref as active.
 */
package app.wrong.listeners

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import kotlin.jvm.internal.Ref

class TextColorSwapListener(
    val activity: OralWrongQuestionActivity,
    val activeRef: Ref.ObjectRef<*>,
    val inactiveRef: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activeRef, activity, inactiveRef, v), null,
                OralWrongQuestionActivity.changeQuickRedirect, true,
                27239,
                arrayOf<Class<*>>(
                    Ref.ObjectRef::class.java,
                    OralWrongQuestionActivity::class.java,
                    Ref.ObjectRef::class.java,
                    View::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val ref1 = activeRef as Ref.ObjectRef<TextView?>
        val ref2 = inactiveRef as Ref.ObjectRef<TextView?>
        // Either ref may be empty; that side's colour is then simply left as it was.
        if (ref1.element != null) {
            ref1.element!!.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.parent_text_color_222222
                )
            )
        }
        if (ref2.element != null) {
            ref2.element!!.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.parent_text_color_999999
                )
            )
        }
        // DateUpdater reads 2002 as the end side, so later picker scrolls update endDate and the
        // end text instead of the start.
        activity.dateType = 2002
    }
}
