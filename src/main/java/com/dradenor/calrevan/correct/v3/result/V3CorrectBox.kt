/*
 * Holds one answer box from a correction result: its index, a raw result flag, clickability, a
 * flat array of corner coordinates and several integer markers, and it is Serializable. getArea
 * reduces the corners to the area of their bounding box. isAnswerRight turns colorStatus and
 * result into a yes or no. equals, hashCode and toString all treat the points array by its
 * contents, not by reference, so two boxes built from equal coordinates compare equal.
 */
package com.dradenor.calrevan.correct.v3.result

import java.io.Serializable

/**
 * 批改结果中的答案框检测结果。
 */
class V3CorrectBox(
    val answerIndex: Int,
    private val result: Int,
    val isClickable: Boolean,
    val points: FloatArray,
    val questionType: Int = 0,
    val graphType: Int = 0,
    private val sequence: Int = 0,
    val tid: String = "",
    val hasHandWrite: Int = 0,
    val colorStatus: Int = 0,
    private val tag: Int = 0,
    val videoTag: Int = 0,
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
        const val GRAPH_RECT = 1
        const val GRAPH_CIRCLE = 2
        const val GRAPH_SMALL_RIGHT = 3
        const val GRAPH_BIG_RIGHT = 4
        const val GRAPH_DOUBT = 5
    }

    /**
     * Reads points as four x,y pairs at indices 0 to 7, so it needs at least 8 values, and returns
     * width times height of their axis-aligned bounding box; for example 0,0, 4,0, 4,3, 0,3 gives
     * an x span of 4, a y span of 3 and an area of 12.
     */
    fun getArea(): Float {
        val xList = floatArrayOf(points[0], points[2], points[4], points[6])
        val yList = floatArrayOf(points[1], points[3], points[5], points[7])
        val xAxis = xList.maxOrNull()!! - xList.minOrNull()!!
        val yAxis = yList.maxOrNull()!! - yList.minOrNull()!!
        return xAxis * yAxis
    }

    // colorStatus 1 / 2 overrides the plain result flag
    val isAnswerRight: Boolean
        get() = when (colorStatus) {
            // For example, colorStatus 0 with result 3 falls to the else branch and gives true,
            // while colorStatus 2 gives false whatever result holds.
            1 -> true
            2 -> false
            else -> result != 0
        }

    /**
     * Folds every constructor field in declaration order with the multiplier 31, using
     * contentHashCode for points so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        var hash = answerIndex
        hash = hash * 31 + result
        hash = hash * 31 + isClickable.hashCode()
        hash = hash * 31 + points.contentHashCode()
        hash = hash * 31 + questionType
        hash = hash * 31 + graphType
        hash = hash * 31 + sequence
        hash = hash * 31 + tid.hashCode()
        hash = hash * 31 + hasHandWrite
        hash = hash * 31 + colorStatus
        hash = hash * 31 + tag
        hash = hash * 31 + videoTag
        return hash
    }

    override fun toString(): String =
        "V3CorrectBox(answerIndex=$answerIndex, result=$result, clickable=$isClickable, points=${points.contentToString()}, questionType=$questionType, graphType=$graphType, sequence=$sequence, tid=$tid, hasHandWrite=$hasHandWrite, colorStatus=$colorStatus, tag=$tag, videoTag=$videoTag)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is V3CorrectBox) return false
        return answerIndex == other.answerIndex &&
            result == other.result &&
            isClickable == other.isClickable &&
            points.contentEquals(other.points) &&
            questionType == other.questionType &&
            graphType == other.graphType &&
            sequence == other.sequence &&
            tid == other.tid &&
            hasHandWrite == other.hasHandWrite &&
            colorStatus == other.colorStatus &&
            tag == other.tag &&
            videoTag == other.videoTag
    }
}
