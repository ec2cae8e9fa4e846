/*
 * Converts each battery broadcast into a charge percentage and applies it as the level of the
 * icon's drawable, so the icon's look follows the charge.
 */
package com.dradenor.sdk.player.ui.component.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BatteryReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ImageView batteryIcon;

    public BatteryReceiver(ImageView imageView) {
        batteryIcon = imageView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A hot patch that claims this call through PatchProxy replaces the whole body.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 34150, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            // Multiplying before dividing keeps integer precision: level 1 of scale 3 gives 100 /
            // 3 = 33, where dividing first would give 0; level 45 of scale 100 gives 45.
            int level = (extras.getInt("level") * 100) / extras.getInt("scale");
            batteryIcon.getDrawable().setLevel(level);
        }
    }
}
