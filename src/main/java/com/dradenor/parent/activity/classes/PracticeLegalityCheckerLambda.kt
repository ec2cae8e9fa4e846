/*
 * Acts as a singleton zero-argument function that returns a MathSyncPracticeLegalityChecker.
 * invoke and createChecker each first offer the call to PatchProxy and return its result when it
 * is supported. Otherwise invoke delegates to createChecker, which builds the checker with its
 * no-argument constructor.
 */
package com.dradenor.parent.activity.classes

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.cyladex.util.MathSyncPracticeLegalityChecker
import kotlin.jvm.internal.Lambda

object PracticeLegalityCheckerLambda : Lambda<MathSyncPracticeLegalityChecker>(0),
    Function0<MathSyncPracticeLegalityChecker> {

    /**
     * The same field is passed to the PatchProxy calls in both invoke and createChecker.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): MathSyncPracticeLegalityChecker {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            18905,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        return if (result.isSupported) {
            // A patched result that is not a MathSyncPracticeLegalityChecker throws
            // ClassCastException here, because the declared return class passed above is Any.
            result.result as MathSyncPracticeLegalityChecker
        } else {
            createChecker()
        }
    }

    fun createChecker(): MathSyncPracticeLegalityChecker {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            18904,
            arrayOf<Class<*>>(),
            MathSyncPracticeLegalityChecker::class.java
        )
        return if (result.isSupported) {
            result.result as MathSyncPracticeLegalityChecker
        } else {
            // No caching is done, so every unpatched call returns a separate checker instance.
            MathSyncPracticeLegalityChecker()
        }
    }
}
