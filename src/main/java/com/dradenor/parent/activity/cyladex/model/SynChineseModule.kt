/*
 * Carries a module's text id, url and nullable list of Chinese examples, as a SynModel subtype.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynChineseModule(
    var textId: Int = 0,
    var url: String = "",
    var examples: List<SynChineseExample>? = null
) : SynModel()
