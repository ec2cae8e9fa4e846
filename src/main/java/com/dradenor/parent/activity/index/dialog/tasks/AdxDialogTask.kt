/*
 * Decides at startup whether to load the photograph pop-up ad and reports the outcome through the
 * listener. Each disabling condition reports false and stops, and a throw from loading also
 * reports false.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.activity.adx.PhotographPopAdProcessor
import com.dradenor.parent.activity.index.IMPEntrancesHelper
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.base.CommonPreference

class AdxDialogTask(activity: Activity) : DialogTask(activity) {

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
        } else {
            loadAdxData(activity, listener)
        }
    }

    private fun loadAdxData(activity: Activity, listener: DialogTaskListener) {
        if (!PreferenceHelper.getBoolean(CommonPreference.IS_SHOW_ADX_POP)) {
            listener.consumerShowEvent(false)
            return
        }
        // This flag is one-shot: it is cleared here, so it skips only this run.
        if (PreferenceHelper.getBoolean(CommonPreference.IS_NO_REQUEST_ADX_POP)) {
            PreferenceHelper.put(CommonPreference.IS_NO_REQUEST_ADX_POP, false)
            listener.consumerShowEvent(false)
            return
        }

        if (!IMPEntrancesHelper.getIMPEntrancesValue()) {
            listener.consumerShowEvent(false)
            return
        }

        try {
            // The listener is handed to the loader, which reports the show result itself.
            PhotographPopAdProcessor.getInstance()?.load(activity, listener)
        } catch (e: Throwable) {
            listener.consumerShowEvent(false)
        }
    }
}
