/*
 * Routes a click to one of two behaviours chosen by actionType. A value of 0 opens the feedback
 * layout of a WordDetailView for the given strings. Any other value recolours two text views with
 * colours from OralWrongQuestionActivity and sets its dateType. The three untyped fields are cast
 * in each branch, so the caller must pass the matching types or the click throws
 * ClassCastException.
 */
package com.homework.translate.word

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity

import java.io.Serializable
import kotlin.jvm.internal.Ref

class ClickActionListener(
    val target: Any?,
    val data: Any?,
    val extra: Serializable?,
    val actionType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> WordDetailView.showFeedbackLayout(target as WordDetailView, data as String, extra as String, view)
            else -> {
                // The text views are read from the refs at click time, so a view stored in a ref
                // after this listener was built is still recoloured; a null element is skipped.
                val targetRef = target as Ref.ObjectRef<TextView?>
                val activityRef = data as OralWrongQuestionActivity
                val extraRef = extra as Ref.ObjectRef<TextView?>
                if (PatchProxy.proxy(arrayOf<Any?>(targetRef, activityRef, extraRef, view), null, OralWrongQuestionActivity.changeQuickRedirect, true, 27238, arrayOf<Class<*>>(Ref.ObjectRef::class.java, OralWrongQuestionActivity::class.java, Ref.ObjectRef::class.java, View::class.java), Void.TYPE).isSupported) return
                val originalTextView = targetRef.element
                originalTextView?.setTextColor(ContextCompat.getColor(activityRef, R.color.dradenor_bhv_other_chinese_text_color))
                val translateTextView = extraRef.element
                translateTextView?.setTextColor(ContextCompat.getColor(activityRef, R.color.dradenor_bhv_translate_text_color))
                activityRef.dateType = 2001
            }
        }
    }
}
