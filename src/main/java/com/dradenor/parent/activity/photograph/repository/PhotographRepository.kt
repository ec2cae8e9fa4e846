/*
 * Wraps a single ApiClient and exposes each backend query as a suspend call that builds that
 * endpoint's Input and returns the Result from requestSuspend. Callers pass in plain values,
 * except for the activity entrance, which reads the grade and identity from UserUtil at call time.
 * startRequest is the one callback-based path. It keeps the pending Request in a field so that
 * each new call can cancel the previous one before starting another.
 */
package com.dradenor.parent.activity.photograph.repository

import com.android.volley.Request
import com.dradenor.base.data.ext.requestSuspend
import com.dradenor.parent.activity.photograph.viewmodel.ImpBannerErrorListener
import com.dradenor.parent.activity.photograph.viewmodel.ImpBannerResponseListener
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo
import com.dradenor.parent.common.net.model.v1.ParentMediaIndexList
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel
import com.dradenor.parent.common.net.model.v1.ParentPracticeIndexVajra
import com.dradenor.parent.common.net.model.v1.ParentUserGradePanel
import com.dradenor.parent.common.net.model.v1.ParentarithSyncpracticeIndex
import com.dradenor.parent.adx.splash.AdxUtils
import net.rentarex.ApiClient

/**
 * Each fetch method is a single expression with no caching or retry of its own. The sync-practice
 * ids arrive as Ints and are turned into strings before they reach their Input builder.
 */
class PhotographRepository {
    /**
     * Written only by startRequest. It holds the last ad request so the next call can cancel it
     * before it completes.
     */
    private var request: Request<*>? = null
    /**
     * Public and created once per repository, so every fetch and startRequest call on one instance
     * goes through the same client.
     */
    val api: ApiClient = ApiClient()

    /**
     * 获取banner信息
     */
    suspend fun fetchAppBannerInfo(): Result<ParentAppBannerinfo> =
        api.requestSuspend(ParentAppBannerinfo.Input.buildInput())

    /**
     * 获取活动入口
     */
    suspend fun fetchActivityEntrance(
        activityName: String,
        entranceName: String,
        hasGuide: String,
        source: String
    ): Result<ParentActivityActentrance> = api.requestSuspend(ParentActivityActentrance.Input.buildInput(
            activityName,
            UserUtil.getGrade().toString(),
            UserUtil.getIdentity().toString(),
            entranceName,
            hasGuide,
            source
        )
    )

    /**
     * 获取练习金刚区数据
     */
    suspend fun fetchPracticeIndexVajra(
        subject: Int,
        type: Int,
        bookVersion: Int,
        unit: Int,
        lessonId: Int,
        page: Int
    ): Result<ParentPracticeIndexVajra> = api.requestSuspend(ParentPracticeIndexVajra.Input.buildInput(
            subject,
            type,
            unit,
            bookVersion,
            lessonId,
            page
        )
    )

    /**
     * 获取媒体列表
     */
    suspend fun fetchMediaIndexList(
        bookType: Int
    ): Result<ParentMediaIndexList> = api.requestSuspend(ParentMediaIndexList.Input.buildInput(bookType)
    )

    /**
     * 广告id换adx参数
     */
    suspend fun fetchAdxAdExchange(
        slotId: String
    ): Result<AdxAdExchange> = api.requestSuspend(AdxUtils.createInput(slotId)
    )

    /**
     * 获取练习年级面板
     */
    suspend fun fetchPracticeGradePanel(
        grade: Int,
        position: Int,
        uiStyleModule: Int,
        uiStyleBtn: Int,
        subject: Int,
        platform: Int
    ): Result<ParentPracticeGradePanel> =
        api.requestSuspend(ParentPracticeGradePanel.Input.buildInput(
                grade,
                position,
                uiStyleModule,
                uiStyleBtn,
                subject,
                platform
            )
        )

    /**
     * 获取同步练习
     */
    suspend fun fetchSyncPracticeIndex(
        ywBookId: Int,
        gradeId: Int,
        semester: Int,
        mathBookId: Int,
        enBookId: Int
    ): Result<ParentarithSyncpracticeIndex> =
        api.requestSuspend(ParentarithSyncpracticeIndex.Input.buildInput(
                ywBookId.toString(),
                gradeId.toString(),
                semester.toString(),
                mathBookId.toString(),
                enBookId.toString()
            )
        )

    /**
     * 获取用户年级面板
     */
    suspend fun fetchUserGradePanel(): Result<ParentUserGradePanel> =
        api.requestSuspend(ParentUserGradePanel.Input.buildInput(1)
        )

    /**
     * 请求广告获取adx参数数据，先取消上一次未完成的请求
     */
    suspend fun startRequest(
        response: ImpBannerResponseListener,
        error: ImpBannerErrorListener,
    ) {
        // Cancelling before replacing keeps at most one ad request from this repository pending at
        // a time. Volley does not deliver callbacks for a cancelled request, so a stale banner
        // response cannot arrive after a newer one.
        request?.cancel()
        // Cleared first so that, if execute throws, the field does not keep pointing at the
        // request that was just cancelled.
        request = null
        // Unlike fetchAdxAdExchange, the slot id here is fixed in code rather than passed in by
        // the caller. The returned Request is stored so the next call can cancel it.
        request = api.execute(
            AdxUtils.createInput("915"),
            responseListener = response,
            errorListener = error,
        )
    }
}
