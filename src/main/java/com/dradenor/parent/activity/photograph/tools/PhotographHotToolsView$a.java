/*
 * Handles a tap on one hot tool slot. Taps closer together than interval milliseconds are dropped.
 * An accepted tap either goes to b_2.a().a with the host view's context or passes the item's
 * jumpUrl to j.a, and then sends event ET1_005 with the slot's position, title and group id. The
 * host view creates one instance per slot in bindView, each with a fresh LongRef and an interval
 * of 800.
 */
package com.dradenor.parent.activity.photograph.tools;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ParentAppToolmodule;
import com.dradenor.parent.e.c_2;
import com.dradenor.parent.user.b_2;
import com.dradenor.parent.utils.j;

public final class PhotographHotToolsView$a implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. It starts at 0 and belongs
     * to this listener alone, because bindView creates a new LongRef for each one.
     */
    final Ref.LongRef lastClickTime;
    final long interval;
    final ParentAppToolmodule.ListItem listItem;
    final PhotographHotToolsView hostView;
    final int position;

    public PhotographHotToolsView$a(Ref.LongRef lastClickTime, long interval, ParentAppToolmodule.ListItem listItem, PhotographHotToolsView hostView, int position) {
        this.lastClickTime = lastClickTime;
        this.interval = interval;
        this.listItem = listItem;
        this.hostView = hostView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // When PatchProxy reports the call as supported, the whole click body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17227, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With interval 800 and a last accepted tap at 5000, a tap at 5500 (difference 500) is
        // dropped, while one at 5900 (difference 900) is accepted and becomes the new reference
        // time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Ignore clicks repeated within the interval
        if (elapsedRealtime - lastClickTime.element > interval) {
            lastClickTime.element = elapsedRealtime;
            // The b_2 path is taken only when the item's isLogin flag equals 1 and b_2.a().h()
            // returns false; in every other case jumpUrl is passed to j.a.
            if (listItem.isLogin == 1L && !b_2.a().h()) {
                b_2.a().a(hostView.getContext());
            } else {
                j.a(j.a, hostView.getContext(), 8, listItem.jumpUrl, null, 8, null);
            }
            // Keys and values alternate in the array: location, BoxIconTitle and groupid, each
            // followed by its value. The event is sent for every accepted tap, whichever branch
            // ran.
            String[] strArr = new String[6];
            strArr[0] = "location";
            strArr[1] = String.valueOf(position);
            strArr[2] = "BoxIconTitle";
            String str2 = listItem.title == null ? "" : listItem.title;
            Intrinsics.checkNotNullExpressionValue(str2, "listItem.title");
            strArr[3] = str2;
            strArr[4] = "groupid";
            strArr[5] = String.valueOf(listItem.groupId);
            c_2.a("ET1_005", strArr);
        }
    }
}
