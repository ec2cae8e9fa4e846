/*
 * Reports one viewing session as two POST requests, a watch record and then a study record, with
 * no callbacks passed. It sends nothing when the context is null, no router is registered or the
 * user is not logged in.
 */
package com.dradenor.sdk.player.ui.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.common.net.NetRequest
import com.dradenor.sdk.player.ui.net.model.v1.Addwatchrecord
import com.dradenor.sdk.player.ui.net.model.v1.Submitstudyrecord
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter

object StudyDataReporter {

    @JvmStatic
    fun report(
        context: Context?,
        videoId: String?,
        videoPosition: Int?,
        stayTime: Int?,
        isPlayComplete: Boolean?
    ) {
        if (context == null) return
        val playerUIRouter = ARouter.getInstance().navigation(IPlayerUIRouter::class.java)
        if (playerUIRouter == null) return
        if (!playerUIRouter.isLogin()) return

        // Missing values become defaults: empty id, position 0, stay 0 and not complete.
        val vid = videoId ?: ""
        val positon = videoPosition ?: 0
        val stay = stayTime ?: 0
        val isComplete = isPlayComplete ?: false

        NetRequest.post<Addwatchrecord>(context, Addwatchrecord.Input.buildInput(vid, positon, stay), null, null)

        NetRequest.post<Submitstudyrecord>(
            context,
            Submitstudyrecord.Input.buildInput(
                playerUIRouter.getUserName(),
                "1",
                playerUIRouter.getGradeId(),
                vid,
                stay.toString(),
                if (isComplete) "1" else "2",
                ""
            ),
            null,
            null
        )
    }
}
