/*
 * Property reference that reads pageJsonStatus from an ImpUiState so the flow can observe just the
 * page list result.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object PageJsonStatusAccessor : PropertyReference1Impl(
    ImpUiState::class.java,
    "pageJsonStatus",
    "getPageJsonStatus()Lcom/dradenor/imp/viewmodel/PageJsonStatus;",
    0,
) {
    /**
     * The cast throws ClassCastException if the receiver is not an ImpUiState.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ImpUiState).pageJsonStatus
    }
}
