/*
 * Formats the phone input as 3-4-4 digit groups and keeps the cursor in place, then enables the
 * get-code button or starts verification once 11 digits are present. For each edit Android calls
 * beforeTextChanged, onTextChanged and afterTextChanged in that order. The first records the old
 * length and space count, the second sets shouldFormat, and the third rewrites the text. The
 * activity's pendingRetryCount and pendingFlag carry the last formatted length and whether the
 * text shrank.
 */
package com.dradenor.parent.activity.passport

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PhoneNumberFormatWatcher(
    val activity: UserPhoneBindActivity
) : TextWatcher {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var beforeLength = 0
    var afterLength = 0
    var spaceCount = 0
    var spaceAdded = 0
    var shouldFormat = true

    override fun afterTextChanged(s: Editable) {
        if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 21118, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) {
            return
        }
        val a = activity
        if (shouldFormat) {
            // pendingRetryCount holds the length from the previous formatting pass, so a negative
            // difference marks a deletion.
            val temp = afterLength - a.pendingRetryCount
            a.pendingFlag = temp < 0
            a.pendingRetryCount = afterLength
            var text = s.toString()
            text = Regex(" ").replace(text, "")
            var selectionPos = a.phoneInput.selectionEnd
            val sb = StringBuffer(text)
            var diff = 1
            spaceAdded = 0
            val sbLen = sb.length
            var i = 0
            // 按 3-4-4 分组，在第 3 位和第 7 位数字前插入空格
            while (i < sbLen) {
                // sbLen is fixed before any insert and diff counts the spaces already inserted, so
                // i == 2 inserts at index 3 and i == 6 at index 8: "13812345678" becomes "138 1234
                // 5678".
                val spacePos = if (i == 2) i + diff else if (i == 6) i + diff else -1
                if (spacePos != -1) {
                    sb.insert(spacePos, " ")
                    diff++
                    spaceAdded++
                }
                i++
            }
            text = sb.toString()
            // Drops a space that landed after the last digit, e.g. "138" becomes "138 " in the
            // loop and is trimmed back, with spaceAdded returning to 0.
            if (text.endsWith(" ")) {
                text = text.substring(0, text.length - 1)
                spaceAdded--
            }
            s.replace(0, s.length, text)
            // Typing a fourth digit after "138" turns "1381" into "138 1", with spaceAdded 1
            // against spaceCount 0, so the cursor moves from 4 to 5.
            if (spaceAdded > spaceCount) {
                selectionPos += spaceAdded - spaceCount
            }
            if (selectionPos > s.length) {
                selectionPos = s.length
            } else if (selectionPos < 0) {
                selectionPos = 0
            }
            // A cursor left just after a space moves before it on deletion and past it on
            // insertion.
            if (selectionPos > 1 && s[selectionPos - 1] == ' ') {
                if (a.pendingFlag) {
                    selectionPos--
                } else {
                    selectionPos++
                }
            }
            a.phoneInput.setSelection(selectionPos)
            shouldFormat = false
            // Eleven digits start verifyPhone when fromLink is set, otherwise they only enable the
            // get-code button; any other count disables the button.
            if (Regex(" ").replace(text, "").length == 11) {
                if (a.fromLink) {
                    a.verifyPhone()
                } else {
                    a.getCodeButton.setEnabled(true)
                }
            } else {
                a.getCodeButton.setEnabled(false)
            }
        } else {
            var text = s.toString()
            text = Regex(" ").replace(text, "")
            if (text.length == 11) {
                if (a.fromLink) {
                    a.verifyPhone()
                } else {
                    a.getCodeButton.setEnabled(true)
                }
            } else {
                a.getCodeButton.setEnabled(false)
            }
        }
        if (s.length > 0) {
            a.avatarImage.setVisibility(View.VISIBLE)
        } else {
            a.avatarImage.setVisibility(View.GONE)
        }
        a.updateSubmitButtonStyle()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (PatchProxy.proxy(arrayOf(s, start, count, after), this, changeQuickRedirect, false, 21116, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        beforeLength = s.length
        spaceCount = 0
        val text = s.toString()
        for (i in 0 until text.length) {
            if (text[i] == ' ') {
                spaceCount++
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (PatchProxy.proxy(arrayOf(s, start, before, count), this, changeQuickRedirect, false, 21117, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        afterLength = s.length
        // Skips formatting when the length is unchanged, at 3 or fewer characters, or at 13, the
        // length of "138 1234 5678".
        shouldFormat = (afterLength != beforeLength) && (afterLength > 3) && (afterLength != 13)
    }
}
