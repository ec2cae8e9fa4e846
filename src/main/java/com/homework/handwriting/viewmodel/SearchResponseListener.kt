/*
 * Converts a recognition reply into a HandwritingResult and always publishes it as Success. Width
 * and height always come from the server's imageInfo. The question page comes from queryData, and
 * each OCR area with a positive score becomes a bubble. Status is 0 only when ocrAreas is
 * non-empty.
 */
package com.homework.handwriting.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search
import com.homework.handwriting.bubble.CorrectBubble
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.model.PageInfoModel

class SearchResponseListener(private val viewModel: HandwritingViewModel) :
    NetRequest.ResponseListener<Toolcenter_wordcorrect_search>() {
    override fun onResponse(data: Toolcenter_wordcorrect_search?) {
        val value = viewModel.stateFlow
        val results = HandwritingResult()
        // A null reply still produces Success, with status 1 and no other fields set.
        if (data == null) {
            results.status = 1
        } else {
            results.sid = data.sid
            results.pid = data.imageInfo.pid
            results.width = data.imageInfo.width
            results.height = data.imageInfo.height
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
                        // Unscored areas are skipped. j is the bubble index and i is the source
                        // area index, so they differ once an area is skipped.
                        if (ocrAreas.socreMark > 0) {
                            val j = bubbles.size
                            // A rotateAngle of 0 or 180 passes the width; 90 or 270 passes the
                            // height.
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
            // answerCnt is 1 when queryData gave a page, and 0 otherwise.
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
