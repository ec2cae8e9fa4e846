/*
 * Text watcher that writes the current length as "n/100" into the given TextView on every change.
 */
package app.feedback2

import android.widget.TextView

class CharCountWatcher(val textView: TextView) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        textView.text = "${s.length}/100"
        // The color switches once the text reaches 100 characters, not only after it goes over.
        textView.setTextColor(
            if (s.length >= 100) android.graphics.Color.parseColor("#F54327")
            else android.graphics.Color.parseColor("#C4C8CC")
        )
    }
    override fun afterTextChanged(s: android.text.Editable?) {}
}
