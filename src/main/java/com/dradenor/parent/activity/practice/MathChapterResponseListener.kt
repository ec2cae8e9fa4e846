/*
 * Handles a successful chapter response by telling the fragment's callback that loading finished,
 * passing the previous-chapter fields to the adapter when the response is non-null, and then
 * refreshing the pull view.
 */
package com.dradenor.parent.activity.practice

import com.baidu.homework.common.net.Net
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeMathinitiationchapters

/**
 * 请求返回状态处理
 */
class MathChapterResponseListener(private val fragment: PracticeMathInitiationChapterFragment): Net.SuccessListener<ParentarithPracticeMathinitiationchapters>() {
    override fun onResponse(data: ParentarithPracticeMathinitiationchapters?) {
        fragment.callback?.onLoadFinished()
        drawableTop(data)
        // This also runs when the response is null, so the first refresh flag follows the
        // fragment's existing chapterData rather than this response.
        fragment.pullView.refresh(fragment.chapterData.isEmpty(), false, false)
    }

    private fun drawableTop(result: ParentarithPracticeMathinitiationchapters?) {
        result?.let { result ->
            fragment.adapter?.drawableTop(result.preChapters, result.preLastChapter)
        }
    }
}
