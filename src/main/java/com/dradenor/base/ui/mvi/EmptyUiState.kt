package com.dradenor.base.ui.mvi

/**
 * The state of a screen that keeps none (its results reach the UI only as effects).
 */
open class EmptyUiState : IUiState
