/*
 * Handles a successful correction-search response for one image index. It logs load time, then
 * either builds a success result with status 2 from the supported result areas and statistics, or
 * sets status -10 when there are no items. Both branches pass the model to manager.handleResult,
 * and then the callback removes that index's request and asks the manager for the next one.
 */
package com.dradenor.calrevan.search.model

import com.baidu.homework.common.net.f
import com.dradenor.calrevan.log
import com.dradenor.calrevan.monitorLog
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.utils.FuseAreaUtil

/**
 *
 * @param start 请求开始时间
 * @param model 拍照传图模型
 * @param manager 拍照传图管理类
 * @param index 拍照传图position
 */
class FuseMultiDataManagerRequestRequestClosure(
    private val start: Long, private val model: FuseMultiModel,
    private val manager: FuseMultiDataManager, private val index: Int, private val type: String
) : f.e<WelvirexSubmitCorrectsearch>() {
    /**
     * Success callback; an absent or empty welvirexList counts as failure, and either way this
     * index's request is removed and the next one started.
     */
    override fun onResponse(response: WelvirexSubmitCorrectsearch?) {
        // The start time is captured by whoever creates this callback, so the measured duration
        // covers the whole request round trip.
        val duration = System.currentTimeMillis() - start
        log("FUSE_PIC_SEARCH_LOAD_TIME", "d_time", duration.toString())
        // Result type 0 is logged for every response, including an empty one; the error callback
        // logs type 1 instead.
        log("CORRECT_SDK_UPLOAD_RESULT", "resultType", "0")
        if (response?.welvirexList != null && response.welvirexList.isNotEmpty()) {
            CorrectManager.correctProvider?.onSubmitCorrectSearchResult(
                    true,
                    if (response.arithBookInfo != null) response.arithBookInfo.isShow else 0
            );
            val items = mutableListOf<CalreVanResult.ExpAreasItem>()
            // Styles that FuseAreaUtil does not support are dropped, so items may be shorter than
            // welvirexList or empty.
            response.welvirexList.map {
                if (FuseAreaUtil.isSupportStyle(it.style)) items.add(FuseAreaUtil.transMergeQuestion(it))
            }
            val statisticsInfo = CalreVanResult.Companion.FuseResultStatisticsInfo()
            statisticsInfo.correctNum = response.statisticsInfo.correctNum
            statisticsInfo.correctRate = response.statisticsInfo.correctRate
            statisticsInfo.errorNum = response.statisticsInfo.errorNum
            statisticsInfo.show = response.statisticsInfo.isShow
            // Items is passed in even when unsupported styles have filtered it down to empty, so a
            // success result can carry no areas.
            val result = CalreVanResult.buildSuccessResult(
                response.sid, model.path, response.imageInfo.url, response.imageInfo.width, response.imageInfo.height,
                response.rotateAngle, statisticsInfo, items, response.titlebarContent, response.arithBookInfo?.isShow,
                response.npsInfo.isShow, response.npsInfo.location, response.isHandWring, response.courseId, response.pageId,
                true, response.validatedInfo
            )
            // The title passed in from response.titlebarContent is replaced with fixed texts right
            // after the result is stored.
            model.searchResult = result
            model.searchResult?.titlebarContent = "检查完成"
            model.searchResult?.subtitlebarContent = "点击方框内题目查看解答详情"
            // Status 2 marks success here, and -10 marks an empty list in the else branch;
            // handleResult receives the model after status is set.
            model.status = 2
            manager.handleResult(index, model)
            log("FUSE_RESPONSE_RESULT_SUCCESS",
                "from", model.from.toString(),
                "type", type, "mode", "2")
        } else {
            model.status = -10
            manager.handleResult(index, model)
            monitorLog("EC_FUSE_PRE_PROCESS_SDK",
                "state", "response_empty",
                "from", model.from.toString(), "mode", "2")
        }
        // Runs after both branches, so the slot is freed and the next request starts whether or
        // not results were found.
        manager.removeRequest(index)
        manager.requestNext()
    }
}
