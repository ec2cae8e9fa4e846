/*
 * Schedules and tears down local wake-up reminders and gates a once-a-day in-app wake-up dialog,
 * with every on/off decision read from PreferenceUtils keys. When the app goes to the background
 * and the switches allow it, handleApplicationBackGround registers one shared receiver and sets
 * two exact alarms whose broadcasts carry that receiver's actions. Alarm one fires a stored number
 * of seconds later, and alarm two fires at 19:00 today. handleApplicationAwake undoes this only if
 * the background call did the setup, which it tracks through hasRegister. The dialog path shares
 * the TIME_STAMP_WAKE_UP_DIALOG key, where checkStrategySwitch writes the small values 1 and 2 and
 * handleEnterWakeUp writes real timestamps.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.push.NotificationHelper
import com.dradenor.parent.receiver.WakeStrategyReceiver
import com.dradenor.parent.stat.log
import java.util.Calendar
import com.dradenor.parent.activity.camera.CameraPreOpener
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils

object WakeUpStrategyUtil {

    /**
     * Hour of day in the 24-hour clock used by setAlarmTwo, so the alarm targets 19:00:00 on the
     * current day.
     */
    const val STRATEGY_TWO_ALARM_HOUR = 19

    const val WAKE_UP_FROM_PUSH = "WAKE_UP_FROM_PUSH"

    const val WAKE_UP_PUSH_MID = "WAKE_UP_PUSH_MID"

    /**
     * Strategy numbers, sent as the "strategy" log value when an alarm is set and stored in the
     * matching notification's parameters.
     */
    public const val WAKE_UP_PUSH_1 = 1
    public const val WAKE_UP_PUSH_2 = 2

    /**
     * True only between a background call that passed getBroadCastSwitch and the next awake call,
     * so awake does not unregister or cancel what was never set up.
     */
    var hasRegister: Boolean = false

    /**
     * One receiver instance shared by register and unregister; it is nulled after unregistering so
     * the next registration creates a fresh one.
     */
    var wakeReceiver: WakeStrategyReceiver? = null

    /**
     * On the first call (key absent) the strategy is enabled only if the guide has not been shown,
     * and the dialog timestamp is set to 1. Any later call moves a stored 1 to 2.
     * getWakeDialogSwitch returns false for 1 but true for 2, because 2 is earlier than today's
     * midnight. So the dialog is held back until this method runs a second time.
     */
    fun checkStrategySwitch() {
        if (!PreferenceUtils.contains(CommonPreference.KEY_WAKE_UP_STRATEGY)) {
            if (!PreferenceUtils.getBoolean(CommonPreference.GUIDE_IS_SHOWED)) {
                PreferenceUtils.setBoolean(CommonPreference.KEY_WAKE_UP_STRATEGY, true)
            } else {
                PreferenceUtils.setBoolean(CommonPreference.KEY_WAKE_UP_STRATEGY, false)
            }
            PreferenceUtils.setLong(CommonPreference.TIME_STAMP_WAKE_UP_DIALOG, 1L)
        } else {
            val dialogTimeStamp = PreferenceUtils.getLong(CommonPreference.TIME_STAMP_WAKE_UP_DIALOG)
            if (dialogTimeStamp != null && dialogTimeStamp == 1L) {
                PreferenceUtils.setLong(CommonPreference.TIME_STAMP_WAKE_UP_DIALOG, 2L)
            }
        }
    }

    /**
     * The wake-up strategy counts as on only when both the local flag from checkStrategySwitch and
     * the separate SWITCH key are true.
     */
    fun getStrategyBusSwitch(): Boolean {
        return PreferenceUtils.getBoolean(CommonPreference.KEY_WAKE_UP_STRATEGY) && PreferenceUtils.getBoolean(
            CommonPreference.SWITCH_WAKE_UP_STRATEGY
        )
    }

    /**
     * Value is in seconds; setAlarmOne multiplies it by 1000, so 3600 puts the alarm one hour from
     * now.
     */
    fun getWakeUpDuration(): Int {
        return PreferenceUtils.getInt(CommonPreference.DURATION_WAKE_UP_STRATEGY_ONE)
    }

    /**
     * Writes true only when no value is stored yet, and leaves any existing value alone, including
     * false. Once true, getBroadCastSwitch and getWakeDialogSwitch both return false.
     */
    fun checkSearchServiceUsed() {
        if (!PreferenceUtils.contains(CommonPreference.SEARCH_SERVICE_USED)) {
            PreferenceUtils.setBoolean(CommonPreference.SEARCH_SERVICE_USED, true)
        }
    }

    fun getSearchServiceUsed(): Boolean {
        return PreferenceUtils.getBoolean(CommonPreference.SEARCH_SERVICE_USED)
    }

    fun getBroadCastSwitch(): Boolean {
        return getStrategyBusSwitch() && !getSearchServiceUsed()
    }

    /**
     * Below Android O nothing is registered here, and unRegisterWakeUp applies the same version
     * check, so the two calls stay paired.
     */
    fun registerWakeUp(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (wakeReceiver == null) {
                wakeReceiver = WakeStrategyReceiver()
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("receiver.wakeup_strategy_one")
            intentFilter.addAction("receiver.wakeup_strategy_two")
            // The filter lists the two action strings that setAlarmOne and setAlarmTwo put on
            // their intents, so both alarms reach this receiver.
            context.registerReceiver(wakeReceiver, intentFilter)
        }
    }

    /**
     * The null check stops a second unregister call from passing an already released receiver to
     * the context.
     */
    fun unRegisterWakeUp(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (wakeReceiver != null) {
                context.unregisterReceiver(wakeReceiver)
                wakeReceiver = null
            }
        }
    }

    fun setAlarmOne(context: Context) {
        log("LOCAL_AWAKEN_MEET", "strategy", WAKE_UP_PUSH_1.toString())
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent()
        alarmIntent.action = "receiver.wakeup_strategy_one"
        // Request code 1 together with the action identifies this alarm. Calling this again yields
        // the same PendingIntent, and AlarmManager replaces the earlier alarm rather than adding a
        // second one.
        val pIntent =
            PendingIntent.getBroadcast(
                context,
                1,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        val triggerAtTime =
            System.currentTimeMillis() + getWakeUpDuration() * 1000
        // From M, setExactAndAllowWhileIdle lets the alarm fire during Doze. From KitKat, setExact
        // is needed because plain set may be deferred. Before KitKat, plain set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtTime,
                pIntent
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pIntent)
        } else {
            alarmManager[AlarmManager.RTC_WAKEUP, triggerAtTime] =
                pIntent
        }
    }

    /**
     * Request code 2 keeps this PendingIntent distinct from alarm one's.
     */
    fun setAlarmTwo(context: Context) {
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent()
        alarmIntent.action = "receiver.wakeup_strategy_two"
        val pIntent =
            PendingIntent.getBroadcast(
                context,
                2,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        // The Calendar starts at the current time, so only the hour, minute and second change and
        // the date stays today.
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = STRATEGY_TWO_ALARM_HOUR
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        val currentMillis = System.currentTimeMillis()
        // No alarm is set, and nothing is logged, once 19:00 has passed. At 18:30 the alarm fires
        // in 30 minutes, and at 20:00 nothing is scheduled for tomorrow.
        if (currentMillis < calendar.timeInMillis) {
            log("LOCAL_AWAKEN_MEET", "strategy", WAKE_UP_PUSH_2.toString())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pIntent
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    pIntent
                )
            } else {
                alarmManager[AlarmManager.RTC_WAKEUP, calendar.timeInMillis] =
                    pIntent
            }
        }
    }

    /**
     * The action must also equal setAlarmOne's, because cancel matches by intent action and
     * request code, not by the Intent object.
     */
    fun cancelAlarmOne(context: Context) {
        // Request code must match the one used in setAlarmOne
        val pIntent = PendingIntent.getBroadcast(
            context,
            1,
            Intent("receiver.wakeup_strategy_one"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val manager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        manager.cancel(pIntent)
    }

    fun cancelAlarmTwo(context: Context) {
        // Request code must match the one used in setAlarmTwo
        val pIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            2,
            Intent("receiver.wakeup_strategy_two"),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val manager: AlarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        manager.cancel(pIntent)
    }

    /**
     * hasRegister is set before setup so that a later handleApplicationAwake knows to undo it.
     */
    fun handleApplicationBackGround(context: Context) {
        if (getBroadCastSwitch()) {
            hasRegister = true
            registerWakeUp(context)
            setAlarmOne(context)
            setAlarmTwo(context)
        }
    }

    /**
     * The receiver is unregistered before the alarms are cancelled. The flag is cleared in every
     * case, so repeated awake calls do nothing.
     */
    fun handleApplicationAwake(context: Context) {
        if (hasRegister) {
            unRegisterWakeUp(context)
            cancelAlarmOne(context)
            cancelAlarmTwo(context)
        }
        hasRegister = false
    }

    /**
     * Both builders use request code 0 with the same clear-top target. FLAG_UPDATE_CURRENT
     * replaces the extras of a matching pending intent, and FLAG_ONE_SHOT lets it be sent only
     * once. The title is passed as an empty string.
     */
    fun createAwakeNotificationTwo(context: Context): Notification {
        val content: String =
            context.getString(R.string.wake_up_strategy_two_content)
        val intent: Intent = IndexActivity.createClearTopIntent(context)
        NotificationHelper.setCommonParam(intent, WAKE_UP_PUSH_MID, WAKE_UP_PUSH_2, WAKE_UP_FROM_PUSH)
        return NotificationHelper.createNotification(
            context,
            "",
            content,
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * Same as createAwakeNotificationTwo except for the content string and the strategy number 1.
     */
    fun createAwakeNotificationOne(context: Context): Notification {
        val content: String =
            context.getString(R.string.wake_up_strategy_one_content)
        val intent: Intent = IndexActivity.createClearTopIntent(context)
        NotificationHelper.setCommonParam(intent, WAKE_UP_PUSH_MID, WAKE_UP_PUSH_1, WAKE_UP_FROM_PUSH)
        return NotificationHelper.createNotification(
            context,
            "",
            content,
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    /**
     * The whole dialog build is wrapped in try, so any exception means no dialog appears and
     * nothing is reported.
     */
    private fun showAwakeDialog(activity: Activity) {
        if (activity.isFinishing) {
            return
        }
        try {
            log("LOCAL_AWAKEN_DIALOG_SHOW")
            val alertDialogView =
                LayoutInflater.from(activity).inflate(R.layout.wake_up_dialog_layout, null)
            val dialog = Dialog(activity, R.style.common_alert_dialog_theme)
            val content = alertDialogView.findViewById<TextView>(R.id.wake_content)
            val textString = activity.getString(R.string.wake_up_dialog_content)
            // If the localized text has fewer than 9 characters, setSpan throws, which the outer
            // catch turns into no dialog.
            val spannable = SpannableStringBuilder(textString)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#FF9B00"))
            // Highlight characters 4 to 9 of the dialog text
            spannable.setSpan(colorSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.text = spannable
            val close: View = alertDialogView.findViewById(R.id.close)
            val goCam: View = alertDialogView.findViewById(R.id.wake_go_cam)
            close.setOnClickListener {
                log("LOCAL_AWAKEN_DIALOG_CLOSE")
                dialog.dismiss()
            }
            // Tapping this opens the camera asynchronously. The dialog closes only after the
            // camera opens; on failure it stays open behind the permission dialog.
            goCam.setOnClickListener {
                log("LOCAL_AWAKEN_DIALOG_CLICK")
                try {
                    val inflater = activity.layoutInflater
                    val view: View =
                        inflater.inflate(R.layout.common_camera_preview, null)
                    val preview = view as CameraPreview
                    // A null result, a nonzero status or a missing camera all count as failure and
                    // lead to the permission-settings dialog. In that dialog, the right button
                    // opens the permission manager and the left button does nothing.
                    val callback: ResultCallback<CameraPreOpener.CameraOpenResult> = ResultCallback<CameraPreOpener.CameraOpenResult> { it ->
                        if (it == null || it.status != 0
                            || it.camera == null
                        ) {
                            PermissionDialogUtil.showCameraPermissionSettingDialog(
                                activity,
                                object : DialogUtil.ButtonClickListener {
                                    override fun OnRightButtonClick() {
                                        IntentUtils.startPermissionManager(
                                            activity
                                        )
                                    }

                                    override fun OnLeftButtonClick() {}
                                })
                            return@ResultCallback
                        }
                        // The opened camera is attached to the inflated preview and handed to
                        // CameraPreviewUtils before FuseCameraActivity starts.
                        preview.CAMERA_ID = it.cameraId
                        preview.camera = it.camera
                        CameraPreviewUtils.getInstance().setPreview(preview)
                        activity.startActivity(
                            FuseCameraActivity.createIntent(
                                activity
                            )
                        )
                        // This call must follow startActivity for the custom enter and exit
                        // animations to apply.
                        activity.overridePendingTransition(
                            R.anim.camera_activity_anim_in,
                            R.anim.camera_activity_anim_out
                        )
                        dialog.dismiss()
                    }
                    // Failures such as the preview layout not inflating to a CameraPreview are
                    // swallowed by the catch below, so the tap does nothing.
                    FuseCameraActivity.loadCameraPreview(callback)
                } catch (e: Exception) {
                }
            }
            // Back press and a tap outside the dialog both dismiss it, with no log entry, unlike
            // the close button.
            dialog.setContentView(alertDialogView)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window?.setWindowAnimations(R.style.CommonDialogAnim)
            dialog.show()
        } catch (e: Exception) {
        }
    }

    fun handleEnterWakeUp(context: Activity) {
        showAwakeDialog(context)
        // The timestamp is stored even when the dialog was skipped or failed. getWakeDialogSwitch
        // then returns false until local midnight passes.
        PreferenceUtils.setLong(
            CommonPreference.TIME_STAMP_WAKE_UP_DIALOG,
            System.currentTimeMillis()
        )
    }

    /**
     * True only when the strategy is on, the search service is unused, and a timestamp is stored
     * that is not the sentinel 1 and is earlier than today's midnight. For example, a timestamp
     * from yesterday, or the value 2, gives true, and one from this morning gives false.
     */
    fun getWakeDialogSwitch(): Boolean {
        if (getStrategyBusSwitch() && !getSearchServiceUsed() && PreferenceUtils.contains(
                CommonPreference.TIME_STAMP_WAKE_UP_DIALOG
            )
        ) {
            val dialogTimeStamp = PreferenceUtils.getLong(CommonPreference.TIME_STAMP_WAKE_UP_DIALOG)
            if (dialogTimeStamp != null && dialogTimeStamp == 1L) {
                return false
            }
            if (dialogTimeStamp < TimeUtils.getLocalTodayZeroTimeMillis()) {
                return true
            }
        }
        return false
    }

}
