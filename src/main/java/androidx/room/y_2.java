/*
 * Supplies values with no captured target, chosen by the selector fixed at construction: a tracker
 * value, a report-parameter map, a share manager and a plugin action.
 */
package androidx.room;

import adconfig.DebugConfig;

import com.homework.alrato.util.ReportInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.web.actions.CustomShareAction;
import com.dradenor.parent.activity.web.actions.plugin.ImpPlugin;

import java.util.Map;

import kotlin.jvm.functions.Function0;

import lang.Pair;

import maps.MapBuilder;

public final class y_2 implements Function0 {

    public final int e0;

    public y_2(int i) {
        this.e0 = i;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.e0) {
            case 0:
                return TriggerBasedInvalidationTracker.d();
            case 1:
                java.lang.Object[] objArr = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect = ReportInfo.changeQuickRedirect;
                Class< ? >[] clsArr = new Class[0];
                PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 4472, clsArr, Map.class);
                // A patched map, when present, replaces the whole map built below.
                if (patchProxyResult.isSupported) {
                    return (Map) patchProxyResult.result;
                }
                ChangeQuickRedirect changeQuickRedirect2 = DebugConfig.changeQuickRedirect;
                // Builds a three-entry map on every call: eventTime is the current epoch
                // milliseconds as text, role is the fixed value pm, and uid comes from
                // DebugConfig. For example, at 1000 ms the first entry is eventTime="1000".
                return MapBuilder.of(new Pair("eventTime", java.lang.String.valueOf(java.lang.System.currentTimeMillis())), new Pair("role", "pm"), new Pair("uid", DebugConfig.Companion.getUid()));
            case 2:
                return CustomShareAction.createShareManager();
            default:
                return ImpPlugin.getFillHomeIndicatorAction();
        }
    }
}
