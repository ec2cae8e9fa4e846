/*
 * Holds four optional image strings, each nullable and defaulting to empty.
 */
package com.dradenor.imp.models

data class ImgPartInfo(
        val imgPre1: String? = "",
        val imgPre2: String? = "",
        val imgEnd1: String? = "",
        val imgEnd2: String? = ""
)
