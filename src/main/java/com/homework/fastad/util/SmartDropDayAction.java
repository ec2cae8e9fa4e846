/*
 * Holds two zero-argument actions selected by caseId, with payload and extra cast per case. Case 0
 * builds the SmartDrop day-change log from the store and the new day string. Any other case
 * creates a Baidu native ad manager for a half-flow express adapter and its code position. The
 * constructor takes extra before payload, unlike the field order.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.SmartDropStateStore;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.alrato.baidu.BDHalfFlowExpressAdapter;
import com.homework.fastad.model.CodePos;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import adconfig.DebugConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SmartDropDayAction implements Function0 {
    public final int caseId;
    public final Object payload;
    public final Serializable extra;

    public SmartDropDayAction(int caseId, Serializable extra, Object payload) {
        this.caseId = caseId;
        this.payload = payload;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                SmartDropStateStore store = (SmartDropStateStore) this.payload;
                String newDay = (String) this.extra;
                // A Robust redirect for method id 4594 may supply the message instead of the code
                // below.
                PatchProxyResult logResult = PatchProxy.proxy(new Object[]{store, newDay}, null, SmartDropStateStore.changeQuickRedirect, true, 4594, new Class[]{SmartDropStateStore.class, String.class}, String.class);
                if (logResult.isSupported) {
                    return (String) logResult.result;
                }
                // oldDay and count are read from the store at invoke time. If the store has
                // already been reset to the new day, this logs the new state instead of the old
                // one.
                String oldDay = store.bizDate;
                int count = store.stateMap.size();
                return android.support.v4.media.b.i("SmartDrop 跨天清空 oldDay=", oldDay, ", newDay=", newDay, ", count=").append(count).toString();
            default:
                BDHalfFlowExpressAdapter adapter = (BDHalfFlowExpressAdapter) this.payload;
                CodePos codePos = (CodePos) this.extra;
                BaiduNativeManager nativeManager;
                // useAppContext picks the application context from DebugConfig over the adapter's
                // host context; either one is used with the code position id.
                if (adapter.useAppContext) {
                    nativeManager = new BaiduNativeManager(DebugConfig.getContext(), codePos.codePosId);
                } else {
                    nativeManager = new BaiduNativeManager(adapter.getHostContext(), codePos.codePosId);
                }
                // The manager is stored on the adapter first, and then the adapter's wifi-only
                // video cache setting is copied onto it.
                adapter.nativeManager = nativeManager;
                nativeManager.setCacheVideoOnlyWifi(adapter.isCacheVideoOnlyWifi());
                return Unit.INSTANCE;
        }
    }
}
