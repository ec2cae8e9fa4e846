/*
 * Pairs a piece of original text with its translation string.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynEnglishExample(
    var originalText: String = "",
    var translation: String = ""
)
