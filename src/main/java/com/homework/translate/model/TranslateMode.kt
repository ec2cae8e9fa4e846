/*
 * Names the two translation directions: English to Chinese and Chinese to English.
 */
package com.homework.translate.model

enum class TranslateMode {

    //英译汉
    ENGLISH_TO_CHINESE,

    //中译英
    CHINESE_TO_ENGLISH;

}
