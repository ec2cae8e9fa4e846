package com.dradenor.parent.activity.passport

import androidx.collection.ArrayMap
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.FlowExtKt2
import com.dradenor.parent.activity.user.tab.UserFragment
import coroutines.CoroutineScope
import kotlinx.coroutines.flow.f
import kotlin.jvm.functions.Function3

/**
 * Dispatches on kind. 0 treats target as UserPassportVerificationCodeActivity and any other value
 * treats it as UserFragment. A target or argument of the wrong type throws ClassCastException.
 */
class UserStateCallback(
    val target: Any,
    val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val activity = target as UserPassportVerificationCodeActivity
                val flow = first as f<*>
                val scope = second as CoroutineScope
                val lastValues = third as ArrayMap<*, *>
                val result = PatchProxy.proxy(
                    arrayOf(activity, flow, scope, lastValues), null,
                    UserPassportVerificationCodeActivity.changeQuickRedirect, true, 20953,
                    arrayOf<Class<*>>(UserPassportVerificationCodeActivity::class.java, f::class.java, CoroutineScope::class.java, ArrayMap::class.java),
                    Unit::class.java
                )
                // When a patch handles the call, its result is returned and the observation below
                // is skipped.
                if (result.isSupported) {
                    return result.result as Unit
                }
                FlowExtKt2.observeProperty(flow, scope, lastValues, LoginStatusProperty, false, androidx.room.support.f(activity, 3))
            }
            else -> {
                val fragment = target as UserFragment
                val flow = first as f<*>
                val scope = second as CoroutineScope
                val lastValues = third as ArrayMap<*, *>
                val result = PatchProxy.proxy(
                    arrayOf(fragment, flow, scope, lastValues), null,
                    UserFragment.changeQuickRedirect, true, 26043,
                    arrayOf<Class<*>>(UserFragment::class.java, f::class.java, CoroutineScope::class.java, ArrayMap::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // Registers three collectors on the same flow, scope and lastValues map, one per
                // property selector.
                FlowExtKt2.collectProperty(flow, scope, lastValues, com.dradenor.parent.activity.user.tab.j_2.INSTANCE, com.alrato.ks.c(fragment, 4))
                FlowExtKt2.collectProperty(flow, scope, lastValues, com.dradenor.parent.activity.user.tab.k_2.INSTANCE, androidx.room.ActionFunction(fragment, 6))
                FlowExtKt2.collectProperty(flow, scope, lastValues, com.dradenor.parent.activity.user.tab.l_2.INSTANCE, com.alrato.ks.d(fragment, 3))
            }
        }
    }
}
