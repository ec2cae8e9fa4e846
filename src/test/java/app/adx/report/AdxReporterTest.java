/*
 * Reports one ad click through AdxReporter and reads the event back from Robolectric's ShadowLog
 * under the Analytics tag. The check is on the logged text, not on a network call. The item's URL
 * carries lastfrom and a Base64 flowPond, and the assertion expects flowPond decoded back to its
 * JSON.
 */
package app.adx.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dradenor.parent.common.net.model.v1.AdxAdExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

/** An ad click is reported with the lastfrom and the flowPond entries that its URL carries. */
@RunWith(RobolectricTestRunner.class)
public class AdxReporterTest {

    @Test
    public void clickReportCarriesTheAdUrlsLastfromAndFlowPond() {
        AdxAdExchange.ListItem item = new AdxAdExchange.ListItem();
        item.psid = "ps1";
        item.pvid = "pv1";
        item.creativeid = 7;
        // NO_WRAP keeps the encoding on one line, so no newline lands inside the query value.
        String flowPond = Base64.encodeToString("{\"src\":\"banner\"}".getBytes(), Base64.NO_WRAP);
        item.adurl = "https://ad.local/page?lastfrom=home&flowPond=" + flowPond;

        AdxReporter.getInstance().reportClick(item);

        List<String> clicks = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(Analytics.TAG)) {
            if (log.msg.startsWith("ADX_ITEM_CLICK ")) {
                clicks.add(log.msg); // the app's start logs its own events beside it
            }
        }
        assertEquals(1, clicks.size());
        String line = clicks.get(0);
        assertTrue(line, line.startsWith("ADX_ITEM_CLICK "));
        // The logged line is passed as the assertion message, so a failure shows the whole line.
        assertTrue(line, line.contains("psId=ps1") && line.contains("pvid=pv1") && line.contains("crtvid=7")
                && line.contains("lastfrom=home") && line.contains("flowPond={\"src\":\"banner\"}"));
    }
}
