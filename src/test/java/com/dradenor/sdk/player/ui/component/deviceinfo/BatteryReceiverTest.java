/*
 * Registers a BatteryReceiver for ACTION_BATTERY_CHANGED and checks that it sets its icon's
 * drawable level to the charge in percent, level times 100 over scale. An intent without level and
 * scale leaves the level untouched.
 */
package com.dradenor.sdk.player.ui.component.deviceinfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The player's battery icon follows the battery broadcasts it is registered for. */
@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    @Test
    public void theIconShowsTheChargeInPercent() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView icon = new ImageView(context);
        // A ColorDrawable gives the icon a drawable whose level can be read back.
        icon.setImageDrawable(new ColorDrawable());
        BatteryReceiver receiver = new BatteryReceiver(icon);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 5));
        // Robolectric delivers registered broadcasts on the main looper, so the looper must run
        // before the level is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 3 of 5 gives 3 * 100 / 5 = 60.
        assertEquals(60, icon.getDrawable().getLevel());

        // a broadcast without extras leaves the icon as it is
        receiver.onReceive(context, new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals(60, icon.getDrawable().getLevel());
    }
}
