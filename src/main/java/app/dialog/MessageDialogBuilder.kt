package app.dialog

import android.app.Activity
import com.baidu.homework.common.ui.dialog.core.DialogModifier

/**
 * A message dialog of [ToastUtil] set up field by field: its message, the positive (right) and
 * negative (left) buttons, their listener, whether back or a touch outside cancels it, and the
 * styler of its text; [show] shows it.
 */
class MessageDialogBuilder(private val dialogUtil: ToastUtil, private val activity: Activity) {
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
    var cancelable: Boolean = true
    var textStyler: DialogModifier? = null
    private var listener: ToastUtil.ButtonClickListener? = null

    fun listener(listener: ToastUtil.ButtonClickListener): MessageDialogBuilder = apply { this.listener = listener }

    fun show() {
        dialogUtil.createMessageDialog(activity, null, positiveText, negativeText, listener, message, cancelable,
            cancelable, null, textStyler, 0, 0)
    }
}
