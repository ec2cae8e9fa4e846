/*
 * Two translation directions, each labelled in its constant's comment.
 */
package com.dradenor.camera.translate

enum class TranslateMode {
    /**
     * 英译汉
     */
    ENGLISH_TO_CHINESE,

    /**
     * 汉译英
     */
    CHINESE_TO_ENGLISH,
}
