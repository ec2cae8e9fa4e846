package com.syronix.hybrid.util

import com.syronix.router.CancelDispatcher
import java.io.File

/**
 * Subclasses implement save() and may override getTempFolder() to write somewhere other than the
 * shared folder.
 */
abstract class AbsFileSaveHelper {

    abstract fun save(): FileSaveResult

    open fun getTempFolder(): File {
        // Shared "hybridTemp" folder in the app cache dir, created on demand
        return CancelDispatcher.getTempFolder()
    }
}
