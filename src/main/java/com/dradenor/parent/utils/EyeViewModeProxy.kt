/*
 * Adapts a ZybBaseActivity to the StorageAccess interface by forwarding each call to the activity.
 * Every method first offers the call to PatchProxy; when isSupported is true it returns the
 * patch's result, and otherwise it delegates. put and get ignore their key argument and always use
 * the activity's EYEVIEW_MODE entry, so all keys share one slot.
 */
package com.dradenor.parent.utils

import com.baidu.homework.activity.base.ZybBaseActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.StorageAccess

/**
 * The activity that holds the stored entries and flags; every call not claimed by a patch ends up
 * here.
 */
class EyeViewModeProxy(@JvmField val activity: ZybBaseActivity): StorageAccess {
    override fun put(key: String, value: Any?) {
        val clsArr = arrayOf<Class<*>>(String::class.java, Any::class.java)
        // The proxy receives the fixed key rather than key, so a patch sees the same first
        // argument whatever the caller passed.
        if (PatchProxy.proxy(
                arrayOf<Any?>("EYEVIEW_MODE", value),
                this,
                changeQuickRedirect,
                false,
                29910,
                clsArr,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity.put("EYEVIEW_MODE", value)
    }

    override fun get(key: String): Any? {
        val clsArr = arrayOf<Class<*>>(String::class.java)
        val result = PatchProxy.proxy(
            arrayOf<Any?>("EYEVIEW_MODE"),
            this,
            changeQuickRedirect,
            false,
            29911,
            clsArr,
            Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        // The key argument is ignored: get("a") and get("b") both read EYEVIEW_MODE.
        return activity["EYEVIEW_MODE"]
    }

    override fun isFlagSet(flag: Int): Boolean {
        val clsArr = arrayOf<Class<*>>(Integer.TYPE)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(flag),
            this,
            changeQuickRedirect,
            false,
            29912,
            clsArr,
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            // A patch must return a non-null Boolean here, or the cast throws.
            return result.result as Boolean
        }
        return activity.isFlagSet(flag)
    }

    override fun isReady(): Boolean {
        val clsArr = arrayOf<Class<*>>()
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            29913,
            clsArr,
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return activity.isReady()
    }

    override fun getCount(): Int? {
        val clsArr = arrayOf<Class<*>>()
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            29914,
            clsArr,
            Int::class.javaObjectType
        )
        if (result.isSupported) {
            return result.result as Int?
        }
        // The count comes from the activity's getExpectStatusBarColor and may be null.
        return activity.getExpectStatusBarColor()
    }

    companion object {
        /**
         * Held in the companion so all instances share one patch redirect.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
