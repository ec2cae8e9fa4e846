/*
 * Process-wide map from each activity to its cached ad item. Its entries stay until they are
 * explicitly removed, and it is shared by the lookup and dismiss code.
 */
package com.dradenor.imp.module.ad;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.imp.models.AdxAdExchange2;

import java.util.HashMap;

public final class AdActivityCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AdActivityCache instance = new AdActivityCache();
    public static final HashMap<Activity, AdxAdExchange2.ListItem> cache = new HashMap<>();
}
