/*
 * Receives a network response carrying a boolean and brings a debug screen's checkbox preference
 * in line with it. The generic onResponse casts the data to Boolean? and hands it to the typed
 * overload. That overload changes the checkbox only when the value differs from initialValue, and
 * it raises the activity's ignoreNextChange flag before doing so.
 */
package com.dradenor.parent.activity.debug

import android.preference.CheckBoxPreference
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BindPreferenceListener(
    private val initialValue: Boolean,
    private val activity: DebugActivity,
    private val preference: CheckBoxPreference?
) :
    NetRequest.ResponseListener<Any?>() {
    override fun onResponse(data: Any?) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 20088, arrayOf(
                Any::class.java), Void.TYPE).isSupported) {
            return
        }
        onResponse(data as Boolean?)
    }

    fun onResponse(it: Boolean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 20087, arrayOf(
                Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // Null counts as false, so a null response with initialValue true unchecks the box.
        val checked = it == true
        if (checked != initialValue) {
            activity.ignoreNextChange = true
            preference?.isChecked = checked
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
