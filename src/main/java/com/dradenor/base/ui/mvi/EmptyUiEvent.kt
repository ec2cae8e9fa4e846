/*
 * An open IUiEvent with no members that classes in this module can extend.
 */
package com.dradenor.base.ui.mvi

internal open class EmptyUiEvent : IUiEvent
