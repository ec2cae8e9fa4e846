/*
 * Uploads a page image for correction: it reads common parameters through the router, picks a
 * guide version, Base64-encodes the image and uploads it, and the search listeners publish the
 * outcome on the view model's stateFlow.
 */
package com.homework.handwriting.viewmodel

import android.content.Context
import android.util.Base64
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Toolcenter_wordcorrect_search
import com.homework.handwriting.router.HandwritingServiceRouter
import router.RouterNavigator

/**
 * 获取识别结果
 *
 * @param byte 图片byte
 *
 */
suspend fun getHandwritingResult(
    isGuide: Boolean,
    byte: ByteArray?,
    referral: String,
    context: Context?,
    viewModel: HandwritingViewModel
) {
    val route =
        RouterNavigator.getInstance().navigation(HandwritingServiceRouter::class.java)
    val data = route.getCommonParam()
    val guide = if (isGuide) {
        // Guide mode uses guideVersion, or "androidV1" when that is null or empty.
        data?.guideVersion.takeIf { !it.isNullOrEmpty() } ?: "androidV1"
    } else ""
    var queryImages = ""
    // A null image or an encoding exception leaves queryImages empty.
    byte?.also {
        try {
            queryImages = Base64.encodeToString(it, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // gradeId falls back to 0 when there are no common parameters.
    val input = Toolcenter_wordcorrect_search.Input.buildInput(
        queryImages, 1, referral, guide, (data?.gradeId ?: 0).toLong()
    )
    NetRequest.upload(
        context, input, byte,
        SearchResponseListener(viewModel),
        SearchErrorListener(viewModel)
    )
}
