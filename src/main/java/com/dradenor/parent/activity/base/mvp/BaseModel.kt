package com.dradenor.parent.activity.base.mvp

/**
 * M层
 */
interface BaseModel
