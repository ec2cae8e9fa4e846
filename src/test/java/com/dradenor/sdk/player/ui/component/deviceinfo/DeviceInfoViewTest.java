/*
 * Builds a DeviceInfoView under a landscape configuration and checks the strip. It starts visible
 * and names a connected Wi-Fi network WIFI after updateNetType. It sets its battery icon level
 * from broadcasts while its receiver is registered, and it turns GONE when told of a portrait
 * configuration. The active network and the broadcasts come from Robolectric shadows, so the view
 * sees only what the test sets.
 */
package com.dradenor.sdk.player.ui.component.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.sdk.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The strip over a landscape video: connection type, time and battery; hidden in portrait. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoViewTest {

    @Test
    @Config(qualifiers = "land")
    public void theStripNamesTheConnectionFollowsTheBatteryAndHidesInPortrait() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, which updateNetType then reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        DeviceInfoView view = new DeviceInfoView(context);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.updateNetType();
        assertEquals("WIFI", ((TextView) view.findViewById(R.id.net)).getText().toString());

        view.registerBatteryReceiver();
        // 15 of 100 is 15 percent, the level expected on the icon.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, ((ImageView) view.findViewById(R.id.battery_icon)).getDrawable().getLevel());
        // Unregistered after the check, so the receiver does not stay registered on the
        // application context.
        view.unRegisterBatteryReceiver();

        // Copies the current configuration with only the orientation changed and hands it to the
        // view as a configuration change.
        Configuration portrait = new Configuration(context.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        view.onConfigurationChanged(portrait);
        assertEquals(View.GONE, view.getVisibility());
    }
}
