/*
 * Starts the strong camera guide from the home page when GuideController asks for it, posting true
 * on the event bus and reporting true to the listener. Otherwise it reports false.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity

import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.activity.photograph.GuideController
import com.dradenor.parent.liveeventbus.LiveEventBus
import com.dradenor.parent.utils.abtest.ABTestUtil

/**
 * 首页引导流程
 */
class IndexUserGuideTask(activity: Activity) : DialogTask(activity, false) {

    //走引导的判断
    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {

        // When isOnlyOnce is true, the guide is considered only on the first start.
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
            return
        }

        checkGuideStatus(listener)
    }

    /**
     * 新强引导校验逻辑
     */
    private fun checkGuideStatus(listener: DialogTaskListener){
        // This AB test result skips the guide entirely, ahead of the controller check.
        if (ABTestUtil.isCorrectSearchHide()){
            listener.consumerShowEvent(false)
            return
        }
        if (GuideController.shouldShowStrongCameraGuide()){
            LiveEventBus.get<Boolean>("PHOTOGRAPH_USER_GUIDE")?.postValue(true)
            listener.consumerShowEvent(true)
        }else{
            listener.consumerShowEvent(false)
        }
    }
}
