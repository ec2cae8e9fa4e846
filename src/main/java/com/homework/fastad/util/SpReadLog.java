/*
 * Builds the SmartDrop log line written after saved state is read from preferences. It puts the
 * saved day and entry count beside the store's current day, discard flag and restored entry count,
 * and a Robust patch may supply the line first.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.SmartDropStateStore;

import com.homework.alrato.model.local.CoolState;
import com.homework.alrato.model.local.SmartDropData;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class SpReadLog implements Function0 {
    public final SmartDropData data;
    public final SmartDropStateStore manager;
    public final boolean matching;

    public SpReadLog(SmartDropData data, SmartDropStateStore manager, boolean matching) {
        this.data = data;
        this.manager = manager;
        this.matching = matching;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean matching = this.matching;
        // The boolean is boxed as a Byte of 1 or 0 so it can pass through PatchProxy's Object
        // array.
        Byte matchingFlag = new Byte((byte) (matching ? 1 : 0));
        SmartDropData data = this.data;
        SmartDropStateStore manager = this.manager;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, manager, matchingFlag}, null, SmartDropStateStore.changeQuickRedirect, true, 4595, new Class[]{SmartDropData.class, SmartDropStateStore.class, boolean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null read is allowed: savedDay logs null and savedCount stays 0, as it also does when
        // the saved map is null.
        String savedDay = data != null ? data.getBizDate() : null;
        String today = manager.bizDate;
        boolean discard = manager.discard;
        int savedCount = 0;
        if (data != null) {
            Map<String, CoolState> coolStateMap = data.getCoolStateMap();
            if (coolStateMap != null) {
                savedCount = coolStateMap.size();
            }
        }
        // restoredCount reads the live store map, so the line shows saved and restored counts side
        // by side, for example savedCount=4, restoredCount=0.
        int restoredCount = manager.stateMap.size();
        return android.support.v4.media.b.i("SmartDrop SP读取 savedDay=", savedDay, ", today=", today, ", discard=")
                .append(discard).append(", matching=").append(matching).append(", savedCount=").append(savedCount)
                .append(", restoredCount=").append(restoredCount).toString();
    }
}
