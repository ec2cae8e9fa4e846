/*
 * Records a click on an ad list item. It pulls two query parameters from the item's ad URL through
 * UrlParams and logs an ADX_ITEM_CLICK stat event with the item's fields. It then hands the item's
 * third-party click URLs and a parameter array to AdTracker for reporting. The shared INSTANCE is
 * the entry point, and the class keeps no state of its own.
 */
package app.adtrack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.AdxAdExchange2;
import com.dradenor.imp.models.IMPCommonData;

import util.Logger2;
import app.navigation.ImpNavigator;

import java.util.Arrays;

public final class AdClickTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AdClickTracker INSTANCE = new AdClickTracker();

    /**
     * listItem must not be null, since its fields are read directly; trackParam may be empty.
     */
    public final void trackClick(AdxAdExchange2.ListItem listItem, String... trackParam) {

// If a hot patch installed through changeQuickRedirect supports this call, the patch runs instead
// and the method returns here.
if (PatchProxy.proxy(new Object[]{listItem, trackParam}, this, changeQuickRedirect, false, 16989, new Class[]{AdxAdExchange2.ListItem.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }

        String flowPond = UrlParams.getQueryParam(listItem.adurl, "flowPond");
        String lastfrom = UrlParams.getQueryParam(listItem.adurl, "lastfrom");

        // Null item fields become empty strings so every value in the stat event is non-null; the
        // from key takes dspname while the psId key takes psid.
        String psId = listItem.dspname != null ? listItem.dspname : "";
        String psidAlt = listItem.psid != null ? listItem.psid : "";
        String adtitle2 = listItem.adtitle != null ? listItem.adtitle : "";
        String adtitle2Safe = listItem.adtitle2 != null ? listItem.adtitle2 : "";

        String img = listItem.img != null ? listItem.img : "";
        String pvid = listItem.pvid != null ? listItem.pvid : "";
        String psid = psidAlt != null ? psidAlt : "";

        String crtvid = String.valueOf(listItem.creativeid);
        if (crtvid == null) {
            crtvid = "";
        }

        ImpNavigator navigator = ImpNavigator.INSTANCE;
        IMPCommonData impCommonData = navigator.getAppInfo().getImpCommonData();
        // A missing impCommonData also gives an empty app id instead of an exception.
        String appId = impCommonData != null ? impCommonData.getAppIdForImpLogMonitor() : null;
        if (appId == null) {
            appId = "";
        }
        String cuid = navigator.getAppInfo().getCuid();

        // The arguments after the event name alternate key then value.
        StatLogger.logStatEvent("ADX_ITEM_CLICK", "from",
                psId, "psId", psidAlt, "isBackground", "0", "adtitle",
                adtitle2, "adtitle2", adtitle2Safe, "img",
                img, "pvid", pvid, "psid",
                psid, "crtvid", crtvid, "flowPond",
                flowPond, "lastfrom", lastfrom, "plat",
                appId, "cuid", cuid, "adurl",
                listItem.adurl != null ? listItem.adurl : "", "isBackground", "0");

        Logger2.log("====>Ad Click");

        // The __IP__ and __POST_TIME__ placeholders always come before the caller's parameters.
        String[] allParams;
        // Example: trackParam {"__X__", "7"} gives {"__IP__", "", "__POST_TIME__", current millis,
        // "__X__", "7"}, six entries in name/value order.
        if (trackParam.length == 0) {
            allParams = new String[] {"__IP__", "", "__POST_TIME__", String.valueOf(System.currentTimeMillis())};
        } else {
            String[] prefix = {"__IP__", "", "__POST_TIME__", String.valueOf(System.currentTimeMillis())};
            allParams = new String[prefix.length + trackParam.length];
            System.arraycopy(prefix, 0, allParams, 0, prefix.length);
            System.arraycopy(trackParam, 0, allParams, prefix.length, trackParam.length);
        }

        AdTracker.reportTrackers(listItem, "ADX_ITEM_CLICK_BACK", AdTracker.appendTimestamps(listItem.thirdclickurl), Arrays.copyOf(allParams, allParams.length));

    }
}
