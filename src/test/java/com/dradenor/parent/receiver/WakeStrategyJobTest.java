package com.dradenor.parent.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.IntentUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J54: the home screen's post-launch config check stores the server's wake-up strategy ("rouse"); when the app then
 * leaves the foreground the reminders are armed (the second one only before 19:00), the second one's alarm posts the
 * wake-up notification, and they are called off when the app comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WakeStrategyJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void remindersArmFromTheAppConfigWhenTheAppLeaves() throws Exception {
        start.reply("/parent/app/appconfig", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"rouse\":{\"switchStatus\":1,\"timeInterval\":30}}}");
        Intent home = IntentUtil.buildIntent(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, home).setup();
        // the home screen asks for the app config after its launch delay
        AppStart.idle();
        java.util.function.BooleanSupplier stored = () -> PreferenceUtils.getBoolean(CommonPreference.SWITCH_WAKE_UP_STRATEGY);
        // the config's reply comes on the request's own thread, which a busy machine may hold past one wait
        if (!AppStart.await(stored)) {
            AppStart.idle();
        }
        assertTrue(start.server.log().toString(), AppStart.await(stored));

        // the second reminder is armed only while it is before 19:00 of the local day; both sides of that check read
        // the JDK's clock (System.currentTimeMillis in the app's classes is not Robolectric's), so the test sets the
        // local time of day through the default time zone that Calendar reads
        TimeZone zone = TimeZone.getDefault();
        try {
            localHourNow(10);
            index.pause().stop();
            AlarmManager alarms = (AlarmManager) start.app.getSystemService(Context.ALARM_SERVICE);
            assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
            start.app.sendBroadcast(new Intent(WakeStrategyReceiver.WAKE_UP_TWO_ACTION));
            AppStart.idle();
            NotificationManager notifications = (NotificationManager) start.app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(1, shadowOf(notifications).getAllNotifications().size());
            // back in the app: the reminders are called off
            index.restart().resume();
            assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

            // leaving after 19:00: the first reminder alone
            localHourNow(20);
            index.pause().stop();
            List<ShadowAlarmManager.ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
            assertEquals(1, armed.size());
            assertEquals(WakeStrategyReceiver.WAKE_UP_ONE_ACTION, shadowOf(armed.get(0).operation).getSavedIntent().getAction());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A default time zone in which the local time is now hour:mm (whole hours from UTC). */
    private static void localHourNow(int hour) {
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3_600_000, "wake-test"));
    }
}
