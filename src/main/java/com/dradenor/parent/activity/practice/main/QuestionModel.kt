/*
 * Holds one question as a mutable, serializable data class; every field has a default, and only
 * strokesNum may be null.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class QuestionModel(var tid: String = "", var type: Int = 0, var question: String = "", var answer: String = "",
                         var multiAnswer: String = "", var strokesNum: List<Int>? = null, var voiceUrl: String = "") : INoProguard, Serializable
