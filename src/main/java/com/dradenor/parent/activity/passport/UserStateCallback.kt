/*
 * Three-argument function that wires state observers for one of two screens, chosen by kind. Kind
 * 0 treats target as UserPassportVerificationCodeActivity and observes its login status. Any other
 * kind treats target as UserFragment and observes list data, the active tab and user info. The
 * arguments are cast in order as the flow, the coroutine scope and an ArrayMap keyed by property,
 * so passing them in another order throws ClassCastException. Before registering anything, each
 * branch offers its arguments to PatchProxy with the target class's changeQuickRedirect and
 * returns early if a patch handles them.
 */
package com.dradenor.parent.activity.passport

import androidx.collection.ArrayMap
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.observeState
import com.dradenor.parent.activity.user.tab.ActiveStatusProperty
import com.dradenor.parent.activity.user.tab.ListDataProperty
import com.dradenor.parent.activity.user.tab.TabItem
import com.dradenor.parent.activity.user.tab.UserFragment
import com.dradenor.parent.activity.user.tab.UserInfoProperty
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.common.net.model.v1.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KProperty1

@Suppress("UNCHECKED_CAST")
class UserStateCallback(
    val target: Any,
    val kind: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val activity = target as UserPassportVerificationCodeActivity
                val flow = first as Flow<Any>
                val scope = second as CoroutineScope
                val lastValues = third as ArrayMap<KProperty1<*, *>, Any?>
                val result = PatchProxy.proxy(
                    arrayOf(activity, flow, scope, lastValues), null,
                    UserPassportVerificationCodeActivity.changeQuickRedirect, true, 20953,
                    arrayOf<Class<*>>(UserPassportVerificationCodeActivity::class.java, Flow::class.java, CoroutineScope::class.java, ArrayMap::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // LoginStatusProperty picks loginStatus out of each emitted state, and the value
                // is cast to PassportNavigation before onLoginStatus receives it.
                flow.observeState(scope, lastValues, LoginStatusProperty as KProperty1<Any, Any?>, false) { activity.onLoginStatus(it as PassportNavigation) }
            }
            else -> {
                val fragment = target as UserFragment
                val flow = first as Flow<Any>
                val scope = second as CoroutineScope
                val lastValues = third as ArrayMap<KProperty1<*, *>, Any?>
                val result = PatchProxy.proxy(
                    arrayOf(fragment, flow, scope, lastValues), null,
                    UserFragment.changeQuickRedirect, true, 26043,
                    arrayOf<Class<*>>(UserFragment::class.java, Flow::class.java, CoroutineScope::class.java, ArrayMap::class.java),
                    Unit::class.java
                )
                if (result.isSupported) {
                    return result.result as Unit
                }
                // All three observers share the same scope and the same lastValues map, each under
                // its own property key, and are registered in the order list data, active tab,
                // user info.
                flow.observeState(scope, lastValues, ListDataProperty as KProperty1<Any, Any?>, true) { fragment.onMyPageData(it as ParentUserMypage?) }
                flow.observeState(scope, lastValues, ActiveStatusProperty as KProperty1<Any, Any?>, true) { fragment.onActiveStatus(it as TabItem) }
                flow.observeState(scope, lastValues, UserInfoProperty as KProperty1<Any, Any?>, true) { fragment.onUserInfo(it as UserInfo?) }
            }
        }
    }
}
