package com.homework.alrato.util

import com.homework.fastad.model.CodePos

object CodePosUtil {
    /** A cache position: its loaded ad goes to the shared pool (the API disk cache positions). */
    @JvmStatic
    fun isCachePos(codePos: CodePos?): Boolean = (codePos?.isApiCache ?: 0) != 0
}
