/*
 * Accepts broadcasts but does nothing with them: onReceive has an empty body, so every delivered
 * intent is dropped.
 */
package com.dradenor.parent.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;

public class ParentBaiduTechainPushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onReceive(Context context, Intent intent) {

    }
}
