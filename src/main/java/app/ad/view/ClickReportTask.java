/*
 * Runnable that sends one click report for a flow ad when it runs. It combines the click position,
 * provider value and motion data captured at construction with the dispatcher's entry report info,
 * view and ad code position, and passes them all to ReportAdnInfo.
 */
package app.ad.view;

import com.homework.fastad.common.model.AdnReport;
import com.homework.fastad.common.tool.ReportAdnInfo;
import adconfig.AdType;
import app.motion.AccData;
import app.motion.ClickMotion;

public final class ClickReportTask implements Runnable {
    public final AdEventDispatcher adRender;
    public final int clickX;
    public final int AdNetworkProvider;
    public final ClickMotion reportHandler;
    public final AccData AdReportingCallback;

    /**
     * The values are stored unchanged, so the report uses the data as it was when the task was
     * built, whenever it runs.
     */
    public ClickReportTask(AdEventDispatcher adEventDispatcher, int clickX, int adNetworkProvider, ClickMotion reportHandler, AccData adReportingCallback) {
        this.adRender = adEventDispatcher;
        this.clickX = clickX;
        this.AdNetworkProvider = adNetworkProvider;
        this.reportHandler = reportHandler;
        this.AdReportingCallback = adReportingCallback;
    }

    @Override
    public final void run() {
        // If reportInfo is null, a null click payload is passed and the report is still sent
        // instead of throwing.
        AdnReport reportInfo = this.adRender.entry.reportInfo;
        ReportAdnInfo.INSTANCE.report(AdType.FLOW, reportInfo != null ? reportInfo.click : null, this.adRender.view, this.clickX, this.AdNetworkProvider, this.adRender.adSource.getAdCodePos(), this.reportHandler, this.AdReportingCallback);
    }
}
