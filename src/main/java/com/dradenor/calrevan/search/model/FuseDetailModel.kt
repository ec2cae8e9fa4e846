package com.dradenor.calrevan.search.model

import java.io.Serializable

/**
 * Serializable so the whole model can be passed or stored as one object; CalreVanResult.ExpArea
 * must also be serializable for that to work.
 */
data class FuseDetailModel(
    val sid: String = "",
    val pid: String = "",
    val expArea: CalreVanResult.ExpArea? = null,
    val imageData: String = "",
    var selectTid: String = "",
    var inWrongBookFlag: Boolean = false,
    var isShowBottom: Boolean = false,  //展示答案和解析
    val imgWidth: Int = 0,
    val imgHeight: Int = 0,
    val wid: String = "",
    val rotateAngle: Int? = 0,
    val courseId: Int? = 0,
    val pageId: String? = "",
    val isWholePageHandWring: Int = 1,
    val bookId: Int? = 0,
    val taskId: String? = "",
    val from: Int = 0
) : Serializable {
    /** The question type the translate tip is shown for. */
    var typeId: Int? = null

    /** [expArea] under the name that the page-change code reads. */
    val expItem: CalreVanResult.ExpArea?
        get() = expArea

    /** The question type the wrong-question book files the area under: 100 for a type 2 area, else 200. */
    fun getQuestionType(): Int = if (expArea?.type == 2) 100 else 200
}
