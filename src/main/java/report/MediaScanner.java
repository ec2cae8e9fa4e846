package report;

import app.nlog.AdReportProvider;

/**
 * The ad report settings that locator.ServiceRegistry registers for app.nlog.AdReportProvider.
 * The tree gives no ad report URL, so getAdReportUrl is left out and the class stays abstract:
 * the locator can't make one and a lookup of AdReportProvider gives null.
 */
public abstract class MediaScanner implements AdReportProvider {
}
