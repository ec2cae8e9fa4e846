package com.dradenor.parent.base

//全局通知消息集合
object LiveEventMsg
