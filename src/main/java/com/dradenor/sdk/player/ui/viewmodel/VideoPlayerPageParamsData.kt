/*
 * Holds the play page's parameters as a shared, mutable JSON-style string, defaulting to "{}".
 */
package com.dradenor.sdk.player.ui.viewmodel

/**
 * 播放页面参数
 */
object VideoPlayerPageParamsData {
    @JvmField
    var pageParams: String = "{}"
}
