/*
 * Holds the serializable state of one cell: preset content, correct answer, user answer, image
 * data, screen region and frame/selection flags. markFrame only sets isFrame, and equals and
 * hashCode read the same eight fields in the same order, so equal cells always hash equally.
 */
package com.dradenor.parent.activity.practice.main

import com.dradenor.parent.activity.practice.SerializableRectF
import java.io.Serializable

/**
 * @param content         预置数据/用户当前结果
 * @param isFrame         是否是待选数据
 * @param isSelected      是否被选中
 * @param userAnswer      用户答案
 * @param answer          原始数据/正确结果
 * @param imageUrl        图片地址
 * @param imageBase64     图片的Base64数据
 * @param rectF           所在区域
 * @param type            格子类型（4、5的格子可写两笔）
 */
class ShuShiCol(
    val content: String = "",
    var isFrame: Boolean = false,
    var isSelected: Boolean = false,
    var userAnswer: String = "",
    var answer: String = "",
    var imageUrl: String = "",
    var imageBase64: String = "",
    var rectF: SerializableRectF? = null,
    var type: String = ""
) : Serializable{

    /**
     * 标记为待选数据
    */
    fun markFrame() {
        // No method here clears the flag; only a direct assignment to isFrame does.
        isFrame = true
    }

    override fun toString(): String {
        // The text is labelled ShuShiItem and leaves out type.
        return "ShuShiItem(content=$content, isFrame=$isFrame, isSelected=$isSelected, userAnswer=$userAnswer, answer=$answer, imageUrl=$imageUrl, imageBase64=$imageBase64, rectF=$rectF)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShuShiCol) return false

        // Cells that differ only in type compare equal, since type is never checked.
        if (content != other.content) return false
        if (isFrame != other.isFrame) return false
        if (isSelected != other.isSelected) return false
        if (userAnswer != other.userAnswer) return false
        if (answer != other.answer) return false
        if (imageUrl != other.imageUrl) return false
        if (imageBase64 != other.imageBase64) return false
        if (rectF != other.rectF) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain over the fields that equals compares. Because
        // isSelected and userAnswer are mutable, changing them changes the hash, so a cell already
        // used as a HashSet element or HashMap key can no longer be found there.
        var result = content.hashCode()
        result = 31 * result + isFrame.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + userAnswer.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + imageBase64.hashCode()
        result = 31 * result + (rectF?.hashCode() ?: 0)
        return result
    }
}
