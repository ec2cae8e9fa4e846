/*
 * When invoked, reports a failed ad request for the session's ad position, with the time elapsed
 * since startTime and the error text, and then returns the Kotlin Unit value.
 */
package com.homework.alrato.strategy;

import com.baidu.homework.common.net.NetError;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.util.AdLogReporter;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import unit.UnitValue;

/**
 * 上报广告请求失败及其耗时。
 */
public final class RequestFailureAction implements Function0 {
    public final AdSession session;
    public final long startTime;
    public final NetError error;

    public RequestFailureAction(AdSession session, long startTime, NetError error) {
        this.session = session;
        this.startTime = startTime;
        this.error = error;
    }

    @Override
    public Object invoke() {
        // The patch check goes through AdSession's redirect field with all three captured values,
        // so a patch can return its own UnitValue instead of reporting.
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{session, startTime, error}, null,
                AdSession.changeQuickRedirect, true, 3920,
                new Class[]{AdSession.class, long.class, NetError.class}, UnitValue.class);
        if (result.isSupported) {
            return (UnitValue) result.result;
        }
        final AdPos adPos = session.adPos;
        // startTime must come from System.currentTimeMillis for this difference to be
        // milliseconds. For example, a start at 1000 and an invocation at 1450 reports 450.
        final long elapsed = System.currentTimeMillis() - startTime;
        String message;
        // A null error, or a null toString result, is reported as an empty message.
        if (error == null || (message = error.toString()) == null) {
            message = "";
        }
        AdLogReporter.reportAdRequest(adPos, elapsed, 3, message);
        return UnitValue.INSTANCE;
    }
}
