/*
 * Finishes the passport activity with RESULT_OK from a login-state callback: invoke hands the
 * state flow, the scope and the map to observeStateFirstCollect with isLogin as the selected
 * property, and that callback sets the result and finishes. A Robust patch that reports it handled
 * the call stops all of this.
 */
package com.dradenor.parent.activity.passport

import android.app.Activity
import androidx.collection.ArrayMap
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.ext.observeStateFirstCollect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlowLifecycleCollector(
    val activity: UserPassportActivity
) : (Flow<UserPassport2UiState>, CoroutineScope, ArrayMap<String, String>) -> Unit {
    override fun invoke(
        stateFlow: Flow<UserPassport2UiState>,
        scope: CoroutineScope,
        map: ArrayMap<String, String>
    ) {
        // A Robust hotfix may take over this callback.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, stateFlow, scope, map), null, UserPassportActivity.changeQuickRedirect, true, 20768, arrayOf<Class<*>>(
                UserPassportActivity::class.java, Flow::class.java, CoroutineScope::class.java, ArrayMap::class.java
        ), Unit::class.java).isSupported) return
        // The map and scope are passed through as given; the lambda's only work is setResult then
        // finish, in that order, so the caller sees RESULT_OK when the activity closes.
        stateFlow.observeStateFirstCollect(scope, map, UserPassport2UiState::isLogin) {
            this.activity.setResult(Activity.RESULT_OK)
            this.activity.finish()
        }
    }
}
