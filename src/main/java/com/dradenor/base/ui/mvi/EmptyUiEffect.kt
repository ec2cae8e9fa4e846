/*
 * An open IUiEffect with no members that classes in this module can extend.
 */
package com.dradenor.base.ui.mvi

internal open class EmptyUiEffect : IUiEffect
