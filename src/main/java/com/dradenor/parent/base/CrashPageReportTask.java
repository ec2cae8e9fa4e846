package com.dradenor.parent.base;

import com.dradenor.parent.utils.CrashReportHelper;
import com.syronix.rlog.logger.AppDotEvent;

/**
 * Reports the page that stayed in front for a while (ActivityPauseTracker's check): its activity
 * class and, for a web page, its URL without the query, as a runtime-log event.
 */
public final class CrashPageReportTask implements Runnable {
    private final String activityName;
    private final String pageUrl;

    public CrashPageReportTask(String activityName, String pageUrl) {
        this.activityName = activityName;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        AppDotEvent event = new AppDotEvent("crashPage");
        event.setExt1(activityName);
        event.setExt2(pageUrl);
        CrashReportHelper.INSTANCE.sendEvent(event);
    }
}
