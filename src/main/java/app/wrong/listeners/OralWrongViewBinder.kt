/*
 * Sets up the custom layout of the date-range picker. It binds the start and end date TextViews
 * into ObjectRefs, fills them from the activity's stored dates, wires click handlers on the
 * surrounding controls, and colours the field that dateType marks as being edited. Because the
 * refs are written here, any listener holding the same ObjectRef objects sees these views when it
 * runs later. That includes the ClickActionListener and TextColorSwapListener created below. The
 * start-field handler gets the refs as (start, end) and the end-field handler as (end, start).
 */
package app.wrong.listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.homework.translate.TranslateClickListener
import com.homework.translate.word.ClickActionListener
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.actions.CircleCountdownTask
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity
import com.dradenor.parent.ext.bind
import com.baidu.homework.common.utils.StringUtils
import com.bigkoo.pickerview.listener.CustomListener
import java.util.Date
import kotlin.jvm.internal.Ref

class OralWrongViewBinder(
    val startRef: Ref.ObjectRef<*>,
    val activity: OralWrongQuestionActivity,
    val endRef: Ref.ObjectRef<*>,
    val dateType: Int
) : CustomListener {

    override fun customLayout(v: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    startRef, activity, endRef, dateType,
                    v
                ), null, OralWrongQuestionActivity.changeQuickRedirect,
                true, 27241,
                arrayOf<Class<*>>(
                    Ref.ObjectRef::class.java,
                    OralWrongQuestionActivity::class.java,
                    Ref.ObjectRef::class.java,
                    Int::class.java,
                    View::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // These are unchecked casts: the refs are assumed to hold a TextView or null.
        val ref1 = startRef as Ref.ObjectRef<TextView?>
        val ora = activity
        val ref2 = endRef as Ref.ObjectRef<TextView?>
        val num = dateType
        // With a null v every bind call yields null, so no listener, text or colour is set in this
        // method.
        v?.bind<RelativeLayout>(R.id.model_rl)?.setOnClickListener(CircleCountdownTask(1))
        v?.bind<LinearLayout>(R.id.collect_ll)?.setOnClickListener(CircleCountdownTask(1))
        v?.bind<ImageView>(R.id.back_iv)?.setOnClickListener(
            CameraViewTapListener(
                ora,
                10
            )
        )
        // The result is stored even when null. A missing start field then leaves the ref empty,
        // and both the date text and the click handler are skipped.
        ref1.element = v?.bind<TextView>(R.id.start_date_tv)
        var date: Date? = ora.startDate
        if (date != null && ref1.element != null) {
            ref1.element!!.text = StringUtils.formatDate("yyyy-MM-dd", date)
        }
        if (ref1.element != null) {
            ref1.element!!.setOnClickListener(
                ClickActionListener(
                    ref1, ora,
                    ref2, 1
                )
            )
        }
        // The end field follows the same pattern. Its handler darkens the end field, greys the
        // start field and switches the activity to end-date mode (dateType 2002).
        ref2.element =
            v?.bind<TextView>(R.id.end_date_tv)
        date = ora.endDate
        if (date != null && ref2.element != null) {
            ref2.element!!.text = StringUtils.formatDate("yyyy-MM-dd", date)
        }
        if (ref2.element != null) {
            ref2.element!!.setOnClickListener(TextColorSwapListener(ora, ref2, ref1))
        }
        v?.bind<TextView>(R.id.done_tv)
            ?.setOnClickListener(TranslateClickListener(ora, 9))
        // Highlight the date field that is currently being edited
        when (num) {
            // 2001 darkens start and greys end, 2002 does the reverse, and any other value leaves
            // the layout's own colours.
            2001 -> {
                if (ref1.element != null) {
                    ref1.element!!.setTextColor(
                        ContextCompat.getColor(
                            ora,
                            R.color.parent_text_color_222222
                        )
                    )
                }
                if (ref2.element != null) {
                    ref2.element!!.setTextColor(
                        ContextCompat.getColor(
                            ora,
                            R.color.parent_text_color_999999
                        )
                    )
                }
            }
            2002 -> {
                if (ref2.element != null) {
                    ref2.element!!.setTextColor(
                        ContextCompat.getColor(
                            ora,
                            R.color.parent_text_color_222222
                        )
                    )
                }
                if (ref1.element != null) {
                    ref1.element!!.setTextColor(
                        ContextCompat.getColor(
                            ora,
                            R.color.parent_text_color_999999
                        )
                    )
                }
            }
        }
    }
}
