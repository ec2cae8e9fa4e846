/*
 * A singleton that holds a logger tagged "translateBtn" and two entry points, applyTranslate and
 * prepareTranslate. Each entry point first hands its arguments to PatchProxy.proxy under its own
 * id, 16376 or 16377. It returns at once if the proxy reports the call supported.
 */
package com.dradenor.calrevan.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import logging.Logger
import app.search.ui.CalreVanHelper
import java.lang.ref.WeakReference

object TranslateHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val logger: Logger = Logger.getLogger("translateBtn")

    fun applyTranslate(
        mode: Int?,
        applyAnim: Boolean,
        ref: WeakReference<*>?,
        textSize: Float
    ) {
        // applyAnim is passed as byte 1 or 0 against Boolean.TYPE, and the Integer.TYPE slot
        // always gets 0 instead of a caller value.
        if (PatchProxy.proxy(arrayOf<Any?>(mode, (if (applyAnim) 1 else 0).toByte(), ref, Integer.valueOf(0), java.lang.Float.valueOf(textSize)), this, changeQuickRedirect, false, 16376, arrayOf(Integer::class.java, java.lang.Boolean.TYPE, WeakReference::class.java, Integer.TYPE, java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The helper's redirect is read but not used
        val redirect = CalreVanHelper.changeQuickRedirect
    }

    /**
     * This method takes no arguments, so both proxy arrays are empty.
     */
    fun prepareTranslate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 16377, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The helper's redirect is read but not used
        val redirect = CalreVanHelper.changeQuickRedirect
    }
}
