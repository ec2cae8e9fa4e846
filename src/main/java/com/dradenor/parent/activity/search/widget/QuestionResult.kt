package com.dradenor.parent.activity.search.widget

import com.baidu.homework.common.utils.INoProguard
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import java.io.Serializable

/**
 * 题目结果
 */
data class QuestionResult(
        var coordinate: CalreVanResult.Coordinate? = null,
        var expType: Int = 0
) : Serializable, INoProguard {
}
