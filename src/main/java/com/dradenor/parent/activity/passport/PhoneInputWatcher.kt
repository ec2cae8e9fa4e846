/*
 * Text watcher that refreshes the activity's submit button style on each edit. beforeTextChanged
 * and afterTextChanged do nothing after the patch check.
 */
package com.dradenor.parent.activity.passport

import android.text.Editable
import android.text.TextWatcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PhoneInputWatcher(
    val activity: UserPhoneBindActivity
) : TextWatcher {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (PatchProxy.proxy(arrayOf(s, start, before, count), this, changeQuickRedirect, false, 21114, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Runs on every change without looking at the new text, so the rules for the style are
        // left entirely to updateSubmitButtonStyle.
        activity.updateSubmitButtonStyle()
    }

    override fun afterTextChanged(s: Editable) {
        if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 21115, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (PatchProxy.proxy(arrayOf(s, start, count, after), this, changeQuickRedirect, false, 21113, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
    }
}
