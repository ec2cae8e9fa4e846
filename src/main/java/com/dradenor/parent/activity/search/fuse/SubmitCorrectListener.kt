/*
 * Handles a successful correction submission: unless silent it shows a success toast, then parses
 * the JSON array string held in resultRef into correction items. It replaces the correct list of
 * the SearchResultManager result at activity.startIndex, adds the page's rotation when text is
 * non-empty, and finishes the activity unless silent.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.search.widget.FuseCoordinateHelper
import com.dradenor.parent.common.net.model.v1.HomeworkManualcorrection
import com.dradenor.parent.utils.ToastUtils
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import strings.StringUtils

/**
 * 提交纠正成功回调
 */
class SubmitCorrectListener(
    private val silent: Boolean,
    private val activity: HomeworkCorrectActivity,
    private val resultRef: AtomicReference<String?>,
    private val text: String
) : NetRequest.ResponseListener<HomeworkManualcorrection>() {

    override fun onResponse(response: HomeworkManualcorrection?) {
        if (!silent)
            ToastUtils.showToast("提交成功")

        // The value is read when the response arrives, so the array parsed is whatever resultRef
        // holds at that moment.
        val result: String? = resultRef.get()

        result.let {
            try {
                val curTArray = JSONArray(it)
                val newCorrectList = ArrayList<SearchResultManager.CorrectExpItem>()

                for (i in 0 until curTArray.length()) {
                    val tTRItemWrap = curTArray.optJSONObject(i)

                    // Entries that are not JSON objects, and objects parseCorrection rejects, are
                    // skipped.
                    if (tTRItemWrap != null) {
                        val tTRFuseItem: SearchResultManager.CorrectExpItem? =
                            FuseCoordinateHelper.parseCorrection(tTRItemWrap)

                        if (tTRFuseItem != null) {
                            newCorrectList.add(tTRFuseItem)
                        }
                    }
                }

                val holder = SearchResultManager

                // Parsing finishes before this clear, so an exception while parsing leaves the old
                // list as it was.
                holder.requireInstance().getResult(activity.startIndex)?.correctList?.clear()

                holder.requireInstance().getResult(activity.startIndex)?.correctList?.addAll(newCorrectList)

                if (!StringUtils.isEmpty(text)) {
                    if (text.length > 0) {
                        val searchResult = holder.requireInstance().getResult(activity.startIndex)?.searchResult
                        // The rotation is summed, not set: a stored 90 plus a page rotation of 180
                        // gives 270.
                        if (searchResult != null) {
                            // 在原有角度上叠加当前页面的旋转角度
                            searchResult.rotateAngle =
                                holder.requireInstance().getResult(activity.startIndex)?.searchResult?.let { current ->
                                    current.rotateAngle + activity.resultPage.rotateAngle
                                } ?: 0
                        }
                    }
                }

                // Any exception above is caught and ignored, which also skips this finish.
                if (!silent) {
                    activity.finish()
                }

            } catch (e: Exception) {
            }
        }

    }
}
