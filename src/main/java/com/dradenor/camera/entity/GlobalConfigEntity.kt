package com.dradenor.camera.entity

/**
 * Switches the host sets for the whole camera; all are off unless the host turns them on.
 */
data class GlobalConfigEntity(
    var cameraSizeOptimize: Boolean = false,
    var isParentMode: Boolean = false,
    var cameraPptMode: Boolean = false,
    var filterSearchImage: Boolean = false
)
