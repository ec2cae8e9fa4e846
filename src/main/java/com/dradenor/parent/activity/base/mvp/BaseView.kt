package com.dradenor.parent.activity.base.mvp

/**
 * V层,将V层接口暴露给P层
 */
interface BaseView
