package com.homework.translate.paragraph.helper

import com.syronix.design.dialog.c

/**
 * Each call creates a new c; no instance is shared between calls.
 */
object BubblesHelperDialogUtilClosure2 : Function0<c> {
    override fun invoke(): c {
        return c()
    }

}
