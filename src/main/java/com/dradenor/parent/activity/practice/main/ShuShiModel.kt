package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.utils.INoProguard
import java.io.Serializable

/**
 * 数式数据model，用于交互
 *
 * @param tid          当前数式题目唯一id
 * @param question     数式题目
 * @param answer       正确答案
 * @param type         题目类型
 * @param isCorrect    是否答对
 * @param rows         填空位置数据
 */
data class ShuShiModel(
    var tid: String = "",
    var question: String = "",
    var answer: String = "",
    var type: Int = 0,
    var isCorrect: Int = 0,
    var rows: List<ShuShiRow>
): Serializable, INoProguard
