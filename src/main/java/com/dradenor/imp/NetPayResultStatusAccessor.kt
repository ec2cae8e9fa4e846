/*
 * Property reference that reads netPayResultStatus from an ImpUiState so the flow can observe only
 * the network pay result.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object NetPayResultStatusAccessor : PropertyReference1Impl(
    ImpUiState::class.java,
    "netPayResultStatus",
    "getNetPayResultStatus()Lcom/dradenor/imp/viewmodel/NetPayResultStatus;",
    0,
) {
    /**
     * The cast throws ClassCastException if the receiver is anything other than an ImpUiState.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as ImpUiState).netPayResultStatus
    }
}
