/*
 * Base for savers whose save() returns a FileSaveResult, using HybridStorage's temp folder for
 * staging.
 */
package com.syronix.utils

import com.syronix.router.HybridStorage
import java.io.File

abstract class AbsFileSaveHelper {
    abstract fun save(): FileSaveResult

    val tempFolder: File
        get() {
            return HybridStorage.getTempFolder()
        }
}
