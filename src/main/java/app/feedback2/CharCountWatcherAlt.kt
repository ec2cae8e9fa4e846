/*
 * Text watcher that shows the typed length as "n/100" in the given TextView after each edit.
 */
package app.feedback2

import android.widget.TextView

class CharCountWatcherAlt(val textView: TextView) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        textView.text = "${s.length}/100"
        // The highlight color applies from exactly 100 characters upward.
        textView.setTextColor(
            if (s.length >= 100) android.graphics.Color.parseColor("#F54327")
            else android.graphics.Color.parseColor("#C4C8CC")
        )
    }
    override fun afterTextChanged(s: android.text.Editable?) {}
}
