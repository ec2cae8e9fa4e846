/*
 * Names two modes of English photo work: translating a photo or picking out its words.
 */
package com.homework.translate.model

enum class EnglishTranslateType {

    //拍照翻译
    TAKE_PICTURE_TRANSLATE,

    //拍照识词
    TAKE_PICTURE_WORD;

}
