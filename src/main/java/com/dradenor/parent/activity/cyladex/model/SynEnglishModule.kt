/*
 * Same shape as SynChineseModule, but its nullable example list holds SynEnglishExample pairs.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynEnglishModule(
    var textId: Int = 0,
    var url: String = "",
    var examples: List<SynEnglishExample>? = null
) : SynModel()
