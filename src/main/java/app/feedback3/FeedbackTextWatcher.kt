/*
 * Keeps the saved text and character counter of FeedbackDialog2 in step with its input field. Only
 * onTextChanged does work; the other two callbacks just give PatchProxy its chance to run.
 */
package app.feedback3

import android.text.Editable
import android.text.TextWatcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class FeedbackTextWatcher(@JvmField val dialog: FeedbackDialog2) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(s, start, count, after), this, changeQuickRedirect, false, 5722, arrayOf<Class<*>?>(CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(s, start, before, count), this, changeQuickRedirect, false, 5723, arrayOf<Class<*>?>(CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val context = dialog.context
        // Reads the field itself rather than s, storing the whole current text for submit and for
        // later shows.
        dialog.feedbackContent = dialog.inputView?.text.toString()
        dialog.charCountView?.text = "${s.length}/100"
        // The counter shows n/100 but does not stop typing. The color changes only on crossing the
        // limit: going from 99 to 100 sets the limit color and the flag, 100 to 101 changes
        // nothing, and 101 back to 50 restores the normal color.
        if (s.length >= 100) {
            if (!dialog.limitReached) {
                dialog.charCountView?.setTextColor(context.resources.getColor(R.color.paysdk_cashier_price))
                dialog.limitReached = true
            }
        } else if (dialog.limitReached) {
            dialog.charCountView?.setTextColor(context.resources.getColor(R.color.paysdk_new_title_color))
            dialog.limitReached = false
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 5724, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
