/*
 * A property reference for ImpUiState.payCoinStatus: get casts the receiver to ImpUiState, which
 * throws for any other type.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ImpUiStatePayCoinStatusGetter : PropertyReference1Impl(
    ImpUiState::class.java,
    "payCoinStatus",
    "getPayCoinStatus()Lcom/dradenor/imp/viewmodel/PayCoinStatus;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as ImpUiState).payCoinStatus
}
