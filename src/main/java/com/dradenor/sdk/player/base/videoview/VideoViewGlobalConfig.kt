package com.dradenor.sdk.player.base.videoview

/**
 * Settings that hold for every video view of the process. The player logs only on QA and debug
 * builds.
 */
object VideoViewGlobalConfig {
    var isEnableLog: Boolean = PlayerFlags.enabled
}
