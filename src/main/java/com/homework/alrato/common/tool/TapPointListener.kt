/*
 * Turns a gesture detector's down and single-tap-up callbacks into one ClickMotion. onDown stores
 * a copy of the down event in downEvent, and onSingleTapUp pairs that copy with the up event and
 * passes both to callback. Each method first asks PatchProxy whether a replacement is registered
 * through changeQuickRedirect.
 */
package com.homework.alrato.common.tool

import android.view.GestureDetector
import android.view.MotionEvent
import adconfig.DebugConfig
import app.motion.ClickMotion
import com.homework.alrato.util.AdLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Keeps a copy of the last down event and reports it together with the
 * up event of a single tap.
 */
class TapPointListener(@JvmField val callback: (ClickMotion) -> Unit) :
    GestureDetector.SimpleOnGestureListener() {
    /**
     * Holds the copy made in the latest onDown and is replaced on each new down.
     */
    @JvmField
    var downEvent: MotionEvent? = null

    override fun onDown(event: MotionEvent): Boolean {
        val p = PatchProxy.proxy(
            arrayOf<Any>(event),
            this,
            changeQuickRedirect,
            false,
            3159,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        // When the proxy reports support, its result is returned and the rest of the method is
        // skipped.
        if (p.isSupported) {
            return p.result as Boolean
        }
        // Unless this second proxy call reports support, the previous copy is recycled and cleared
        // before it is overwritten.
        if (!PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3158,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            try {
                downEvent?.recycle()
                downEvent = null
            } catch (_: Exception) {
            }
        }
        // A copy is kept rather than the passed event, which the caller may reuse after this call.
        downEvent = MotionEvent.obtain(event)
        return true
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        val p = PatchProxy.proxy(
            arrayOf<Any>(event),
            this,
            changeQuickRedirect,
            false,
            3160,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (p.isSupported) {
            return p.result as Boolean
        }
        // With no stored down event there is nothing to pair, so the tap is reported as not
        // handled.
        val d = downEvent ?: return false
        if (DebugConfig.isDebug) {
            val message =
                "downX: ${d.x} " + "downY: ${d.y} \n upX: ${event.x} upY: ${event.y}"
            AdLogger.error(message)
        }
        // Fresh copies are passed so the callback's events are separate from downEvent, which the
        // next onDown recycles.
        callback(
            ClickMotion(
                MotionEvent.obtain(d),
                TouchEventHelper.extractInfo(d),
                MotionEvent.obtain(event),
                TouchEventHelper.extractInfo(event)
            )
        )
        return true
    }

    companion object {
        /**
         * Passed to every PatchProxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
