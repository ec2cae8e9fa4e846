package rewardui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The retain dialog of a reward ad: asked to leave before the reward is earned, the user sees how
 * much is left and may keep watching or give up.
 */
object RewardDialogHelper {

    /**
     * Shows the retain dialog in the anchor's window with the message, a keep button (keepText) and
     * a give-up button (giveUpText). Giving up closes the dialog and runs onGiveUp; keeping closes it
     * and runs what the caller sets with [RetainDialog.setOnClickListener] on the returned dialog.
     */
    @JvmStatic
    fun showRetainDialog(
        helper: RewardDialogHelper,
        anchor: ViewGroup,
        message: CharSequence?,
        keepText: String,
        giveUpText: String,
        onGiveUp: Function0<*>
    ): RetainDialog {
        val dialog = RetainDialog(anchor.context, message, keepText, giveUpText, onGiveUp)
        dialog.show()
        return dialog
    }

    class RetainDialog(
        context: Context,
        message: CharSequence?,
        keepText: String,
        giveUpText: String,
        onGiveUp: Function0<*>
    ) : Dialog(context) {
        private var keepListener: View.OnClickListener? = null
        val keepButton: TextView

        init {
            setCancelable(false)
            val content = LinearLayout(context)
            content.orientation = LinearLayout.VERTICAL
            content.gravity = Gravity.CENTER_HORIZONTAL
            val padding = (20 * context.resources.displayMetrics.density).toInt()
            content.setPadding(padding, padding, padding, padding)
            val messageView = TextView(context)
            messageView.text = message
            messageView.gravity = Gravity.CENTER
            content.addView(messageView)
            keepButton = TextView(context)
            keepButton.text = keepText
            keepButton.gravity = Gravity.CENTER
            keepButton.setPadding(0, padding, 0, padding / 2)
            keepButton.setOnClickListener { view ->
                dismiss()
                keepListener?.onClick(view)
            }
            content.addView(keepButton)
            val giveUpButton = TextView(context)
            giveUpButton.text = giveUpText
            giveUpButton.gravity = Gravity.CENTER
            giveUpButton.setOnClickListener {
                dismiss()
                onGiveUp.invoke()
            }
            content.addView(giveUpButton)
            setContentView(content)
        }

        /** What the keep button does once the dialog has closed. */
        fun setOnClickListener(listener: View.OnClickListener?): RetainDialog {
            keepListener = listener
            return this
        }
    }
}
