/*
 * Sends two network requests for a named scene: one fetches its NPS configuration and the other
 * submits a score with tags and free-text feedback. Both build an Input and pass it to the single
 * ApiClient through requestSuspend, returning that Result to the caller unchanged.
 */
package com.dradenor.parent.activity.feedback

import com.dradenor.base.data.ext.requestSuspend
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.KsnapiNpsSubmit
import com.dradenor.parent.common.net.model.v1.KsnpaiNpsSceneConf
import json.JsonParser2
import net.rentarex.ApiClient

class FeedbackRepository {
    private val api = ApiClient()

    suspend fun getSceneConf(sceneName: String): Result<KsnpaiNpsSceneConf?> {
        return api.requestSuspend(
            KsnpaiNpsSceneConf.Input.buildInput(sceneName)
        )
    }

    /**
     * The caller supplies only scene data; grade and identity are read from UserUtil at call time,
     * and the tag list is sent as one JSON string.
     */
    suspend fun submitNps(sceneName: String,
                          score: Int,
                          tagList: List<String>,
                          customizeFeedback: String): Result<KsnapiNpsSubmit?> {
        val identity = UserUtil.getIdentity()
        return api.requestSuspend(
            KsnapiNpsSubmit.Input.buildInput(
                UserUtil.getGrade(),
                identity,
                sceneName,
                score,
                JsonParser2.toJson(tagList),
                customizeFeedback
            )
        )
    }

}
