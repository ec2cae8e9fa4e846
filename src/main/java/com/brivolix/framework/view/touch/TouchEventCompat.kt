/*
 * Reads MotionEvent action constants and per-pointer coordinates through reflection. A constant
 * that cannot be read stays 0, and a missing coordinate comes back as -1. The init block runs
 * once, on first access to the object, so the constants are set before any caller reads them.
 */
package com.brivolix.framework.view.touch

import android.view.MotionEvent
import reflect.ReflectUtils

object TouchEventCompat {
    var ACTION_POINTER_DOWN = 0

    var ACTION_POINTER_UP = 0

    var ACTION_MASK = 0

    init {
        try {
            var clazz = Class.forName(MotionEvent::class.java.name)
            // getField gives static fields, so the object passed to get is ignored; any failure
            // skips the remaining lookups and leaves them at 0.
            ACTION_POINTER_DOWN = clazz.getField("ACTION_POINTER_DOWN")[clazz] as Int
            clazz = Class.forName(MotionEvent::class.java.name)
            ACTION_POINTER_UP = clazz.getField("ACTION_POINTER_UP")[clazz] as Int
            clazz = Class.forName(MotionEvent::class.java.name)
            ACTION_MASK = clazz.getField("ACTION_MASK")[clazz] as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPointerX(
        event: MotionEvent?,
        pointerIndex: Int,
    ): Float {
        // Unlike getPointerY, exceptions from the reflective call are caught here, so a failure
        // gives -1 instead of propagating.
        var obj: Any? = null
        try {
            obj =
                ReflectUtils.invokeMotionEventMethod(
                    event,
                    "getX",
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    arrayOf<Any>(pointerIndex)
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return obj?.let {
            it as Float
        } ?: -1f
    }

    fun getPointerY(
        event: MotionEvent?,
        pointerIndex: Int
    ): Float {
        val obj = ReflectUtils.invokeMotionEventMethod(
            event,
            "getY",
            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
            arrayOf<Any>(pointerIndex)
        )
        return obj?.let {
            it as Float
        } ?: -1f
    }

}
