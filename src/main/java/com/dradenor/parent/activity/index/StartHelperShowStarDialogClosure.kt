/*
 * Handles the popup response for StartHelper. Non-null data notifies StartHelper's listener with
 * true, records the time, shows an EvaluateDialog filled with that data and logs an event; null
 * data notifies false and shows nothing.
 */
package com.dradenor.parent.activity.index

import android.app.Activity
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Popupwindowhighpraise
import com.dradenor.parent.stat.log

class StartHelperShowStarDialogClosure(private val activity: Activity) : NetRequest.ResponseListener<Popupwindowhighpraise>() {
    override fun onResponse(popupwindowhighpraise: Popupwindowhighpraise?) {
        if (null != popupwindowhighpraise) {
            StartHelper.startDialogListener?.praiseDialog(true)
            // Stores the server time rather than the device clock under the star-show key each
            // time the dialog is shown.
            PreferenceUtils.put(CommonPreference.KEY_STAR_SHOW_TIME, ServerTimeUtils.currentTime())
            EvaluateDialog(activity, R.style.common_alert_dialog_theme).apply {
                window?.setWindowAnimations(R.style.CommonDialogAnim)
            }.setData(popupwindowhighpraise).show()
            log("KS_N11_11_1")
        }else{
            // A null body is reported the same way as a failed request.
            StartHelper.startDialogListener?.praiseDialog(false)
        }
    }
}
