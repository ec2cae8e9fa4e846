package com.homework.translate.paragraph.helper

import com.syronix.design.dialog.DialogUtil

/**
 * Each call creates a new DialogUtil; no instance is shared between calls.
 */
object BubblesHelperDialogUtilClosure2 : Function0<DialogUtil> {
    override fun invoke(): DialogUtil {
        return DialogUtil()
    }

}
