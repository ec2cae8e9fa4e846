package com.dradenor.base.ui.mvi

/**
 * 用户操作事件
 */
interface IUiEvent
