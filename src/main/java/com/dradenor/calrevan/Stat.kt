/*
 * Exposes event keys as mutable string properties, each initialized to its own name. Getters are
 * plain reads. Each setter first calls the patch proxy with its own index, from 11252 to 11257.
 * When the proxy reports support, the assignment is skipped and the old value stays.
 */
package com.dradenor.calrevan

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// Statistics event keys
object Stat {

    /**
     * Each setter passes this field to the proxy along with its index and the new value.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * These are properties, not constants, so callers read the value last set, which need not be
     * the initial key.
     */
    var KS_N19_7_2 = "KS_N19_7_2"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    11252,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The backing field changes only when no patch handles the call.
            field = value
        }

    /**
     * The GO1 keys use the consecutive proxy indices 11253 to 11256, one per setter.
     */
    var GO1_001 = "GO1_001"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    11253,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    var GO1_002 = "GO1_002"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    11254,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    var GO1_003 = "GO1_003"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    11255,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
    var GO1_004 = "GO1_004"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    11256,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * FPE_006 uses the same guarded setter with index 11257, the last in this object.
     */
    var FPE_006 = "FPE_006"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    11257,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

}
