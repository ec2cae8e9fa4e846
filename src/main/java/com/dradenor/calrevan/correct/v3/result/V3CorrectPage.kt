/*
 * Holds one corrected page as a serializable value: its image and size, the correct, error and
 * doubt counts, answer entries, marked boxes and a status code. Answers are addressed by their
 * index in answerJson. Boxes are linked to an answer through answerIndex, and only clickable boxes
 * count. tids can supply answer text by the same index.
 */
package com.dradenor.calrevan.correct.v3.result

import java.io.Serializable

data class V3CorrectPage(
    val sid: String,

    val imageUrl: String,

    val localImagePath: String,

    val imageWidth: Int,

    val imageHeight: Int,

    val rotateAngle: Int,

    val correctCount: Int?,

    val errorCount: Int?,

    val doubtCount: Int?,

    val answerJson: ArrayList<String>,

    val commonJson: String,

    val boxes: ArrayList<V3CorrectBox>,

    val incomplete: Boolean,

    val historySaved: Boolean = false,

    val tids: ArrayList<String> = arrayListOf(),

    val subjectId: Int = 0,

    val pageId: String = "",

    val hasHandWrite: Int = 0,

    val oralOrMulti: Int = 0,

    val titleHtml: String = "",

    val subtitleHtml: String = "",

    val notebookIds: HashMap<String, String> = hashMapOf(),

    val correctedImageContent: String = "",

    val isImageDeal: Int = 0,

    val cutLocs: String = "",

    val correctionDirection: Int = 0,

    val displayImagePath: String = "",

    val status: Int = STATUS_SUCCESS,

    val validatedInfo: String = "",

    val captureFrom: Int = 0,

    val errorNo: Int = 0,

    val retryCount: Int = 0,

    val encode: Int = 0,

    val noResultCounted: Boolean = false,

    val delay: Int = 0
) : Serializable {

    /**
     * Every negative status constant in the companion marks a failure kind.
     */
    val isSuccess get() = status == STATUS_SUCCESS

    val validAnswers
        get(): List<Int> {
            // Keeps only indices that have a clickable box, so answerJson of size 3 with boxes for
            // 0 and 2 gives [0, 2].
            return answerJson.indices.filter { index -> findBox(index) != null }
        }

    /**
     * Lists every index, even those without a box.
     */
    val answerNumbers get() = answerJson.indices.toList()

    fun findBox(index: Int): V3CorrectBox? {
        val boxes = boxes
            .filter { it.isClickable && it.answerIndex == index }
        // 优先返回 graphType 为 1 的框
        return boxes.firstOrNull { it.graphType == 1 } ?: boxes.firstOrNull()
    }

    fun getAnswerText(index: Int): String {
        // A missing or blank tids entry falls back to the matched box's tid, and then to an empty
        // string.
        return tids.getOrNull(index)?.takeIf { it.isNotBlank() } ?: (findBox(index)?.tid ?: "")
    }

    companion object {

        private const val serialVersionUID = 1L
        const val STATUS_SUCCESS = 0
        const val STATUS_NO_NETWORK = -1
        const val STATUS_NO_RESULT = -2
        const val STATUS_ANTI_CHEATING = -3
        const val STATUS_FREQUENCY_LIMIT = -4
        const val STATUS_SERVER_BUSY = -5
    }
}
