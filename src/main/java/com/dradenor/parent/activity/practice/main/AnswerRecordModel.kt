/*
 * Holds one answered question's record as a serializable data class; every field is mutable and
 * defaulted, so an empty instance can be filled later.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class AnswerRecordModel(
    var tid: String = "",
    var type: Int = 0,
    var question: String = "",
    var answer: String = "",
    var userAnswer: String = "",
    var multiAnswer: String = "",
    var isCorrect: Int = 0,
    var imageList: MutableMap<String, ImageInfo> = mutableMapOf(),
    var voiceUrl: String = ""
): Serializable, INoProguard
