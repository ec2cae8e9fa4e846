/*
 * Fetches the corner label data for the current question and hands it to the decor container.
 * Guide mode, a missing sid and network errors all hand over an empty list instead.
 */
package com.dradenor.calrevan.search

import android.content.Context
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.calrevan.net.model.v1.WelvirexRecordCorrectDetail

/**
 *页面 - 答案详情页 - 当前题批改的【题目解析】 角标
 */
class CorrectExplainLabelController(private var mDecorContainer: FuseImageDecorContainer?) {

    /**
     * @param isGuide 是否只是展示在视察图片上的一个木有数据的占位区域
     */
    fun requestExplainLabelData(context: Context, sid: String?, isGuide: Boolean = false) {
        // A guide placeholder has no data, so the container gets an empty list at once and no
        // request is made.
        if (isGuide || sid.isNullOrEmpty()) {
            mDecorContainer?.handleExplainLabel(emptyList())
            return
        }

        //题目角标信息
        NetRequest.request(
            context,
            WelvirexRecordCorrectDetail.Input.buildInput(sid, 5, 0),
            object : NetRequest.ResponseListener<WelvirexRecordCorrectDetail>() {
                override fun onResponse(response: WelvirexRecordCorrectDetail?) {
                    // A null response or field is passed on as null, not as an empty list.
                    mDecorContainer?.handleExplainLabel(response?.welvirexList)
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    mDecorContainer?.handleExplainLabel(emptyList())
                }
            })

    }
}
