package com.dradenor.camera.strategy.cameramode

import com.dradenor.camera.entity.cameramode.ScanModeItem

/**
 * The code-scan mode: the preview reads the code itself (ScanCodeDataManager), so the mode keeps
 * the base steps and only brings its item.
 */
class ScanCameraStrategy : BaseCameraStrategy() {
    init {
        modeItem = ScanModeItem()
    }
}
