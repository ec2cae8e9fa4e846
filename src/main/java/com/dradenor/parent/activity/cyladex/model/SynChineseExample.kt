/*
 * Plain data class for one character's pinyin, names, id and yuYinUrl; unlike the other models
 * here, it is not Serializable.
 */
package com.dradenor.parent.activity.cyladex.model

data class SynChineseExample (
    var pinyin: String = "",
    var pinyinReform: String = "",
    var charName: String = "",
    var charId: Int = 0,
    var yuYinUrl: String = ""
)
