package com.dradenor.parent.activity.voice.control

/**
 * The text that a recognizer's error code is reported with to the listener (BaiduRecogManager
 * passes it beside the engine's own description).
 */
object ErrorTranslation {
    fun recogError(errorCode: Int): String = "语音识别出错（错误码 $errorCode）"
}
