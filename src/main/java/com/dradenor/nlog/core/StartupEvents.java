/*
 * Holds a singleton, a fixed set of four launch event names, and a nested holder that lazily
 * resolves the AdReportProvider service. InstanceHolder's static initializer runs on first access
 * to its instance, so the ServiceLocator lookup happens only then, unless a patch supplies the
 * provider.
 */
package com.dradenor.nlog.core;

import app.nlog.AdReportProvider;

import java.util.Arrays;
import java.util.HashSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import locator.ServiceLocator;

import java.util.Set;

public final class StartupEvents {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StartupEvents instance = new StartupEvents();
    /**
     * Only the reference is final; the HashSet itself stays mutable and gives constant-time
     * membership checks on event names.
     */
    public static final Set<String> startupEvents = new HashSet<>(Arrays.asList("$LAUNCH_FIRST$", "$USER_FIRST_STARTAPP_IDFA$", "$SECOND_STARTAPP$", "$DEEPLINK_STARTAPP$"));

    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final AdReportProvider instance;

        static {
            // The holder object is created only so it can be passed as the receiver to PatchProxy.
            InstanceHolder instanceHolder = new InstanceHolder();
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], instanceHolder, changeQuickRedirect, false, 18703, new Class[0], AdReportProvider.class);
            if (patchProxyResult.isSupported) {
                instance = (AdReportProvider) patchProxyResult.result;
            } else {
                instance = ServiceLocator.getService(AdReportProvider.class);
            }
        }

    }
}
