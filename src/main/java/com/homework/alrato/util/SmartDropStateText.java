/*
 * Lazily builds a one-line log message for a SmartDrop snapshot. The data, code position id and
 * cool state are captured at construction, but the text is only formatted when invoke runs.
 */
package com.homework.alrato.util;

import com.homework.alrato.model.local.CoolState;
import com.homework.alrato.model.local.SmartDropData;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;

// 生成 SmartDrop SP 快照的日志文本
public final class SmartDropStateText implements Function0<String> {
    public final SmartDropData dropData;
    public final String codePosId;
    public final CoolState coolState;

    public SmartDropStateText(SmartDropData dropData, String codePosId, CoolState coolState) {
        this.dropData = dropData;
        this.codePosId = codePosId;
        this.coolState = coolState;
    }

    @Override
    public final String invoke() {
        String text;
        // A patch registered on SmartDropStateStore may return the whole text instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dropData, codePosId, coolState}, null, SmartDropStateStore.changeQuickRedirect, true, 4585, new Class[]{SmartDropData.class, String.class, CoolState.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        SmartDropData smartDropData = dropData;
        String str = codePosId;
        CoolState state = coolState;
        // A null codePosId or state prints as "null", and state goes through its toString, but a
        // null dropData throws here.
        text = "SmartDrop SP快照 day=" + smartDropData.getBizDate() + ", codePosId=" + str + ", state=" + state;
        return text;
    }
}
