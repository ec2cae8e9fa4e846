/*
 * Offers a dialog asking the user to turn on notifications. show applies the forceShow rule and
 * then requires four conditions: notifications are off, the last decimal digit of the stored index
 * show counter is in range, the activity is an IndexActivity on tab 0, and the current month
 * differs from the one last recorded. The dialog is built from an inflated layout through the
 * activity's ToastUtil and a SidePaddingDialogBuilder. The event is logged, and the outcome goes
 * to the PopupCallback.
 */
package app.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.adx.report.EventLogUtils
import app.dialog.ToastUtil
import app.dialog.SidePaddingDialogBuilder
import app.popup.PopupCallback
import app.prefs.PreferenceHelper
import com.homework.alrato.flow.tool.ActionClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.module.DialogClickListener
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.CenteredDialogModifier
import com.dradenor.parent.utils.DateUtils2
import com.dradenor.parent.utils.NotificationHelper

class NotifyDialogTask(activity: Activity, forceShow: Boolean) :
    AbstractDialogPresenter(activity, forceShow) {
    override fun show(force: Boolean, listener: PopupCallback) {
        if (PatchProxy.proxy(
                arrayOf(force, listener),
                this,
                changeQuickRedirect,
                false,
                20524,
                arrayOf(Boolean::class.javaPrimitiveType, PopupCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (forceShow && !force) {
            listener.onResult(false)
            return
        }
        if (PatchProxy.proxy(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                false,
                20525,
                arrayOf(PopupCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val activity: Activity = this.activity
        var isShow = false
        // The counter is taken modulo 10 and must be 2 or more. A stored 12 gives 2 and passes; 20
        // or 21 gives 0 or 1 and fails.
        if (!NotificationHelper.isNotificationEnabled() &&
            PreferenceHelper.getInt(CommonPreference.KEY_NOTIFY_INDEX_SHOW_COUNT) % 10 >= 2
        ) {
            var currentTab = false
            // Any activity other than an IndexActivity leaves currentTab false, so no dialog is
            // offered.
            if (activity is IndexActivity) {
                currentTab = activity.currentTab == 0
            }
            val lastMonth = PreferenceHelper.getInt(CommonPreference.KEY_NOTIFY_LAST_MONTH)
            val month = DateUtils2.getMonth()
            if (currentTab && lastMonth != month) {
                try {
                    // A BaseActivity supplies its own ToastUtil; any other activity gets a new
                    // one.
                    val dialogUtil: ToastUtil = if (activity is BaseActivity) {
                        activity.getToastUtil()
                    } else {
                        ToastUtil()
                    }
                    val view = LayoutInflater.from(activity).inflate(2131493133, null)
                    // A failing header image does not prevent the dialog from showing
                    try {
                        view.findViewById<ImageView>(2131298683).setImageResource(2131232320)
                    } catch (ignored: Throwable) {
                    }
                    val closeView = view.findViewById<ImageView>(2131298681)
                    closeView.setImageResource(2131232319)
                    closeView.setOnClickListener(ActionClickListener(dialogUtil, 5))
                    view.findViewById<View>(2131298680)
                        .setOnClickListener(DialogClickListener(1, activity, dialogUtil))
                    val builder: SidePaddingDialogBuilder = dialogUtil.viewDialog(activity)
                    builder.customView = view
                    // Back presses and outside touches do not dismiss the dialog; the close and
                    // open views set above carry the click handling.
                    builder.cancelable = false
                    builder.canceledOnTouchOutside = false
                    builder.modify = CenteredDialogModifier()
                    builder.create()
                    EventLogUtils.onEvent("NOTIFY_OPEN_DIALOG_SHOW")
                    isShow = true
                } catch (ignored: Exception) {
                }
                // The month is recorded even when building the dialog threw, so a further attempt
                // waits until the month value changes.
                PreferenceHelper.putInt(
                    CommonPreference.KEY_NOTIFY_LAST_MONTH,
                    month
                )
            }
        }
        // Every path past the proxy checks reports once here. isShow is true only when create and
        // the event log finished without throwing.
        listener.onResult(isShow)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
