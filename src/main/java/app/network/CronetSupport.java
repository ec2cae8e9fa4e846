/*
 * Decides once whether Cronet may be used on this device. It rules out one specific model string,
 * any x86 ABI, one manufacturer, and models containing "Watch". A rejection is reported as an
 * unsupport event carrying the ABI list, and the result is cached for later calls.
 */
package app.network;

import android.os.Build;

import com.syronix.rlog.logger.CommonBaseEvent;

import java.util.Arrays;

import zyb.okhttp3.cronet.CronetUnsupportEvent;

public final class CronetSupport {

    public static Boolean supportedCache = null;
    public static boolean supportOverride = false;
    public static boolean unsupportOverride = false;

    public static boolean isSupported() {
        // Not synchronized, so concurrent first calls may each evaluate and report.
        if (supportedCache == null) {
            String abiString = Arrays.toString(Build.SUPPORTED_ABIS);
            boolean unsupported = "mi pad 2".equalsIgnoreCase(Build.MODEL)
                    || abiString.contains("x86")
                    || "ASR".equalsIgnoreCase(Build.MANUFACTURER)
                    || Build.MODEL.contains("Watch");

            if (unsupported) {
                CommonBaseEvent event = new CronetUnsupportEvent();
                event.setExt1(abiString);
                rlog.EventSender.send(event);
            }

            supportedCache = !unsupported;
        }

        return supportedCache.booleanValue();
    }

    /**
     * 域名解析查询类型
     */
    public enum QueryType {
        QueryType_Any,
        QueryType_IPv4,
        QueryTYpe_IPv6,
    }
}
