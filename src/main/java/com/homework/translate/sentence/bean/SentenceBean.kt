/*
 * Holds one sentence pair with mutable agree and disagree flags.
 */
package com.homework.translate.sentence.bean

data class SentenceBean(
    val sentenceId:String,
    val original:String,//原始句子
    val translated:String,//翻译过的句子
    var agree:Boolean,
    var disAgree:Boolean
)
