/*
 * Converts a history reply into a HandwritingResult and always publishes it as Success. It copies
 * the record's fields, adds the question page when queryData is non-empty, and builds one bubble
 * per scored OCR area. Status is 0 only when ocrAreas is non-empty, and 1 otherwise.
 */
package com.homework.handwriting.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_history
import com.homework.handwriting.bubble.CorrectBubble
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.model.PageInfoModel

class HistoryResponseListener(
    private val viewModel: HandwritingViewModel,
    private val width: Int,
    private val height: Int
) :
    NetRequest.ResponseListener<Toolcenter_wordcorrect_history>() {
    override fun onResponse(data: Toolcenter_wordcorrect_history?) {
        val value = viewModel.stateFlow
        val results = HandwritingResult()
        // A null reply still produces Success, with status 1 and no other fields set.
        if (data == null) {
            results.status = 1
        } else {
            results.sid = data.sid
            results.pid = data.imageInfo.pid
            // A width or height of 0 from the caller means the server's image size is used for
            // that side.
            results.width = if (width == 0) data.imageInfo.width else width
            results.height = if (height == 0) data.imageInfo.height else height
            results.rotateAngle = data.rotateAngle
            results.queryType = data.queryType
            results.tips = data.tips
            results.statisticsInfo = data.statisticsInfo
            results.correctNum = data.statisticsInfo.standardNum
            results.errorNum = data.statisticsInfo.generalNum
            val pages = mutableListOf<PageInfoModel>()
            val bubbles = mutableListOf<CorrectBubble>()
            var fileCount = 0
            /**
             * 题图
             */
            data.queryData?.let {
                if (it.isNotEmpty()) {
                    pages.add(PageInfoModel(id = 0, feParameterJson = it))
                    fileCount++
                }
            }
            data.ocrAreas?.let {
                if (it.isNotEmpty()) {
                    for (i in it.indices) {
                        val ocrAreas = it[i]
                        // Only areas whose socreMark is above zero get a bubble. j counts the
                        // bubbles, while i keeps the area's position. If only areas 0 and 2 are
                        // scored, the bubbles are (0,0) and (1,2).
                        if (ocrAreas.socreMark > 0) {
                            val j = bubbles.size
                            // When rotateAngle is a multiple of 180, the width is passed; at 90 or
                            // 270, the height is passed instead.
                            bubbles.add(
                                CorrectBubble(
                                    j,
                                    i,
                                    ocrAreas,
                                    if (results.rotateAngle % 180 == 0) results.width else results.height
                                )
                            )
                        }
                    }
                }
            }
            results.pageInfoList = pages
            // answerCnt is 1 when a question page was added, and 0 otherwise.
            results.answerCnt = fileCount
            results.bubbles = bubbles
            //解析状态
            results.status =
                if (!data.ocrAreas.isNullOrEmpty()) 0 else 1
        }
        value.value = HandwritingState.Success(
            results
        )
    }
}
