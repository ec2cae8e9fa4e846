package com.dradenor.base.ui.mvi

/**
 * 页面状态
 */
interface IUiState
