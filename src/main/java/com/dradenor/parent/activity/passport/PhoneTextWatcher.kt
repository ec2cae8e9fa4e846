/*
 * Formats a phone number field as the user types, grouping digits 3-4-4 with spaces, then keeps
 * the cursor near the edit and refreshes the clear and login buttons. beforeTextChanged records
 * the old length and space count. onTextChanged uses them to decide whether to reformat, and
 * afterTextChanged rewrites the text and places the cursor.
 */
package com.dradenor.parent.activity.passport

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PhoneTextWatcher(private val activity: UserPassportCommonActivity) : TextWatcher {
    /**
     * Spaces present before the edit; compared with insertedSpaces to push the cursor past spaces
     * the formatting adds.
     */
    private var spaceCount: Int = 0
    private var shouldFormat: Boolean = true
    private var insertedSpaces: Int = 0
    private var previousLength: Int = 0
    private var currentLength: Int = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previousLength = s.length
        spaceCount = 0
        for (element in s.toString()) {
            if (element == ' ') {
                spaceCount++
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        currentLength = s.length
        // Reformats only when the length changed and is above three but not 13, which is eleven
        // digits plus both spaces.
        shouldFormat = currentLength != previousLength && currentLength > 3 && currentLength != 13
    }

    override fun afterTextChanged(s: Editable) {
        if (shouldFormat) {
            // True on a deletion, when the length is below the one stored on the previous
            // formatting pass, which the next line saves.
            activity.loginInProgress = (currentLength - UserPassportCommonActivity.loginRequestCode) < 0
            UserPassportCommonActivity.loginRequestCode = currentLength
            // Strips every space so the digits can be regrouped from scratch.
            val phoneNumber = Regex(" ").replace(s.toString(), "")
            var cursorPosition = activity.phoneInput.selectionEnd
            val formattedText = StringBuffer(phoneNumber)

            // Groups the digits as 3-4-4 by inserting spaces after the 3rd and 7th digit
            insertedSpaces = 0
            // offset counts the spaces already inserted, turning a digit index into a text index.
            // For 8 digits, index 2 inserts at 3 to give "123 45678", and index 6 inserts at 8 to
            // give "123 4567 8".
            var offset = 1
            for (i in phoneNumber.indices) {
                when (i) {
                    2, 6 -> {
                        formattedText.insert(i + offset, " ")
                        offset += 1
                        insertedSpaces += 1
                    }
                }
            }

            var newText = formattedText.toString()
            // With exactly 3 or 7 digits the loop leaves a trailing space, e.g. "123 4567 ", which
            // is dropped and uncounted.
            if (newText.endsWith(" ")) {
                newText = newText.substring(0, newText.length - 1)
                insertedSpaces -= 1
            }

            s.replace(0, s.length, newText)

            // Moves the cursor forward by the spaces the formatting added beyond those already
            // there.
            if (insertedSpaces > spaceCount) {
                cursorPosition += (insertedSpaces - spaceCount)
            }

            cursorPosition = when {
                cursorPosition > s.length -> s.length
                cursorPosition < 0 -> 0
                else -> cursorPosition
            }

            // A cursor just after a space steps back over it when deleting and forward when
            // typing.
            if (cursorPosition > 1 && s[cursorPosition - 1] == ' ') {
                cursorPosition = if (activity.loginInProgress) cursorPosition - 1 else cursorPosition + 1
            }

            // Any exception from setSelection is ignored, leaving the cursor where the replace put
            // it.
            try {
                activity.phoneInput.setSelection(cursorPosition)
            } catch (_: Exception) {
            }

            shouldFormat = false
        }

        // Runs on every change, formatted or not, showing the clear button only while text is
        // present.
        val clearButton = activity.clearButton
        if (s.isNotEmpty()) {
            clearButton?.visibility = View.VISIBLE
        } else {
            clearButton?.visibility = View.GONE
        }

        activity.updateLoginButtonState()
    }
}
