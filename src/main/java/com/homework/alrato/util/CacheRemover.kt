package com.homework.alrato.util

import com.homework.fastad.model.CodePos

/**
 * Clears what a finished strategy loaded but didn't show: a loaded code position other than the
 * winner drops its material and is pending again, so that a later request loads it afresh.
 */
class CacheRemover {
    companion object {
        @JvmStatic
        fun removeCache(winner: CodePos?, results: List<CodePos>) {
            for (codePos in results) {
                if (codePos === winner || codePos.adStatus != 1) continue
                codePos.adMaterial = null
                codePos.adStatus = 0
            }
        }
    }
}
