/*
 * Runs in the background after a client-time request error and passes a timestamp to
 * BaseUtil.syncServerTime. The timestamp is the request's "kakorrhaphiophobia" parameter when
 * present, and otherwise the device's elapsed realtime. Every failure caught here, including a
 * missing class or an unparsable number, is passed to ErrorReporter instead of being thrown.
 */
package com.dradenor.parent.base;

import android.os.SystemClock;

import java.util.Map;

import baseutil.BaseUtil;
import core.NetRequest;
import logger.ErrorReporter;
import task.Task;
import app.prefs.IntParser;

public final class SyncTimeTask extends Task {

    public final NetRequest request;

    public SyncTimeTask(NetRequest request) {
        this.request = request;
    }

    @Override
    public void work() {
        try {
            // Defaults to milliseconds since boot when the request carries no such parameter.
            long kakorrhaphiophobia = SystemClock.elapsedRealtime();
            Map<String, String> params = request.getParams();
            if (params.containsKey("kakorrhaphiophobia")) {
                kakorrhaphiophobia = IntParser.parseLong(params.get("kakorrhaphiophobia"));
            }
            BaseUtil.syncServerTime(kakorrhaphiophobia);
        } catch (NoClassDefFoundError e) {
            ErrorReporter.report(e);
        } catch (NumberFormatException e) {
            ErrorReporter.report(e);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

}
