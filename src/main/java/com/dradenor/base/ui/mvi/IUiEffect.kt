package com.dradenor.base.ui.mvi

/**
 * 界面操作
 */
interface IUiEffect
