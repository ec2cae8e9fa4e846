/*
 * A property reference for ImpUiState.payListStatus: get casts the receiver to ImpUiState, which
 * throws for any other type.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ImpUiStatePayListStatusGetter : PropertyReference1Impl(
    ImpUiState::class.java,
    "payListStatus",
    "getPayListStatus()Lcom/dradenor/imp/viewmodel/PayListStatus;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ImpUiState).payListStatus
}
