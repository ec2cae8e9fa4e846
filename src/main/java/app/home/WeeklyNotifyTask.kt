/*
 * Offers a dialog asking the user to enable study weekly report notifications. show applies the
 * forceShow rule and then requires four conditions: notifications are off, a stored user behavior
 * value equals 1, the show count is below 3, and the stored day of year differs from today. The
 * dialog reuses the layout of the index notification prompt with its own header image, texts and
 * click handlers. Its result goes to the PopupCallback.
 */
package app.home

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.adx.report.EventLogUtils
import app.dialog.ToastUtil
import app.dialog.SidePaddingDialogBuilder
import app.popup.PopupCallback
import app.prefs.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.camera.view.CameraViewActionClickHandler
import com.dradenor.imp.widget.pay.PayDialogClickListener
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.CenteredDialogModifierV2
import com.dradenor.parent.utils.DateUtils2
import com.dradenor.parent.utils.NotificationHelper

class WeeklyNotifyTask(activity: Activity, forceShow: Boolean) : AbstractDialogPresenter(activity, forceShow) {
    override fun show(force: Boolean, listener: PopupCallback) {
        if (PatchProxy.proxy(
                        arrayOf(force, listener),
                        this,
                        changeQuickRedirect,
                        false,
                        20533,
                        arrayOf(Boolean::class.javaPrimitiveType, PopupCallback::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        // As in the other presenters, forceShow instances decline unless show is called with force
        // true.
        if (forceShow && !force) {
            listener.onResult(false)
            return
        }
        if (PatchProxy.proxy(
                        arrayOf(listener),
                        this,
                        changeQuickRedirect,
                        false,
                        20534,
                        arrayOf(PopupCallback::class.java),
                        Void.TYPE).isSupported) {
            return
        }
        val activity: Activity = this.activity
        var isShow = false
        if (!NotificationHelper.isNotificationEnabled()) {
            val userBehavior = CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_USER_BEHAVIOR.get<Int?>(Int::class.javaObjectType)
            // A null behavior value fails this check, so users without a stored value never see
            // the dialog.
            if (userBehavior != null && userBehavior == 1) {
                val showCount = CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_SHOW_COUNT.get<Int?>(Int::class.javaObjectType) as Int
                // Example: a stored count of 2 allows one more showing and is written back as 3,
                // after which this check fails.
                if (showCount < 3) {
                    val lastDay = CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_LAST_DAY.get<Int?>(Int::class.javaObjectType)
                    val curDay = DateUtils2.getDayOfYear()
                    // A null lastDay means no earlier attempt was recorded; otherwise the stored
                    // day must differ from today's day of year.
                    if (lastDay == null || lastDay != curDay) {
                        try {
                            val dialogUtil: ToastUtil = if (activity is BaseActivity) {
                                activity.getToastUtil()
                            } else {
                                ToastUtil()
                            }
                            // The same layout resource as NotifyDialogTask is inflated. Here the
                            // header image differs, and two text views plus the button text are
                            // set in code.
                            val view = LayoutInflater.from(activity).inflate(2131493133, null)
                            // A failing header image does not prevent the dialog from showing
                            try {
                                view.findViewById<ImageView>(2131298683).setImageResource(2131232321)
                            } catch (ignored: Throwable) {
                            }
                            val closeView = view.findViewById<ImageView>(2131298681)
                            closeView.setImageResource(2131232319)
                            closeView.setOnClickListener(CameraViewActionClickHandler(dialogUtil, 4))
                            view.findViewById<TextView>(2131298684).text =
                                    "\u5f00\u542f\u5b66\u4e60\u5468\u62a5\u901a\u77e5"
                            view.findViewById<TextView>(2131298682).text =
                                    "\u63a5\u6536\u6bcf\u5468\u5b66\u4e60\u5206\u6790\u62a5\u544a\u54e6"
                            val openView = view.findViewById<TextView>(2131298680)
                            openView.text = "\u53bb\u5f00\u542f"
                            openView.setOnClickListener(PayDialogClickListener(2, activity, dialogUtil))
                            val builder: SidePaddingDialogBuilder = dialogUtil.viewDialog(activity)
                            builder.customView = view
                            // Back presses and outside touches do not dismiss the dialog.
                            builder.cancelable = false
                            builder.canceledOnTouchOutside = false
                            builder.modify = CenteredDialogModifierV2()
                            builder.create()
                            EventLogUtils.onEvent("STUDY_WEEKLY_NOTIFY_OPEN_DIALOG_SHOW")
                            isShow = true
                        } catch (ignored: Exception) {
                        }
                        // Count and day are stored even if building the dialog threw, so a failed
                        // attempt still uses up one showing and the rest of that day.
                        PreferenceHelper.putInt(CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_SHOW_COUNT, showCount + 1)
                        PreferenceHelper.putInt(CommonPreference.KEY_STUDY_WEEKLY_NOTIFY_LAST_DAY, DateUtils2.getDayOfYear())
                    }
                }
            }
        }
        // Every path past the proxy checks reports once. The result is true only when the dialog
        // was created and the event logged without an exception.
        isShow.let { listener.onResult(it) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
