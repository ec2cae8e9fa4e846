/*
 * Describes one part by id and names, with a word count and a nullable list of SynModel modules;
 * every field has a default.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynChineseSection(
    var partId: Int = 0,
    var partName: String = "",
    var textName: String = "",
    var wordCount: Int = 0,
    var chineseModules: List<SynModel>? = null
) : SynSection()
