/*
 * Posts the grade-upgrade request once the forced-mode gate passes. The popup listener is wrapped
 * in one UserUtilCallback. GradeUpgradeListener, ErrorCallbackListener and the exception path all
 * report through that wrapper.
 */
package app.home

import android.app.Activity
import app.popup.PopupCallback
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.user.ErrorCallbackListener
import com.dradenor.parent.activity.user.GradeUpgradeListener
import com.dradenor.parent.common.net.model.v1.ParentUserUpgrade

/**
 * 升学逻辑处理
 */
class UserUpgradeStrategy constructor(activity: Activity?, forceShow: Boolean) :
    AbstractDialogPresenter(activity, forceShow) {

    override fun show(forceShow: Boolean, listener: PopupCallback) {
        if (this.forceShow && !forceShow) {
            listener.onResult(false)
            return
        }
        val callback = UserUtilCallback(listener)
        // This throws before the try if the presenter has a null activity.
        val currentActivity: Activity = activity!!
        try {
            NetRequest.post(
                currentActivity,
                ParentUserUpgrade.Input.buildInput(),
                GradeUpgradeListener(currentActivity, callback),
                ErrorCallbackListener(callback)
            )
        } catch (e: Exception) {
            // This covers exceptions thrown while posting the request, and reports false through
            // the same wrapper.
            callback.onResult(false)
        }
    }

}
