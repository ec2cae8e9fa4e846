/*
 * Property reference that reads checkOrderStatus from an ImpUiState so the state flow can select
 * that part alone.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object CheckOrderStatusAccessor : PropertyReference1Impl(
    ImpUiState::class.java,
    "checkOrderStatus",
    "getCheckOrderStatus()Lcom/dradenor/imp/viewmodel/CheckOrderStatus;",
    0,
) {
    /**
     * Any receiver that is not an ImpUiState makes the cast throw ClassCastException.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ImpUiState).checkOrderStatus
    }
}
