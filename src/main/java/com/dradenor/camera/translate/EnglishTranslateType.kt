/*
 * Three constants naming picture-taking kinds: translate, word and book read.
 */
package com.dradenor.camera.translate

enum class EnglishTranslateType {
    TAKE_PICTURE_TRANSLATE,
    TAKE_PICTURE_WORD,
    TAKE_PICTURE_BOOK_READ;
}
