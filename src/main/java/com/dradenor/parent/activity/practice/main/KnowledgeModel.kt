/*
 * Holds a question, its answer, options and a user answer with correctness as mutable serializable
 * fields, each defaulting to empty or zero.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

data class KnowledgeModel(
    var tid: String = "",
    var type: Int = 0,
    var question: String = "",
    var answer: String = "",
    var voiceUrl: String = "",
    var options: String = "",
    var parsing: String = "",
    var latexType: Int = 0,
    var arrangeType: Int = 0,
    var contentType: Int = 0,
    var userAnswer: String = "",
    var isCorrect: Int = 0,
) : Serializable, INoProguard {
    companion object {
        /**
         * Fixed version id, so changing it stops instances serialized earlier from deserializing.
         */
        private const val serialVersionUID = 123456789L
    }
}
