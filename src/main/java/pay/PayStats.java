/*
 * Reports payment analytics: start and failure events go to a stat listener as flat key/value
 * string arrays, and failures also go to an error sender. The three reporters are fetched once
 * from ServiceLocator when the class loads, and each send is skipped if its reporter is null.
 * reportPayStart stores the order id in shared static state, which reportPayError later attaches.
 * Every method but channelName first lets PatchProxy replace it.
 */
package pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import locator.ServiceLocator;
import app.nlog.NlogEventListener;
import app.nlog.NlogStatListener;
import app.pay.PaySupport;
import app.logging.EventSender;

public final class PayStats {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EventSender errorReporter = ServiceLocator.getService(EventSender.class);
    public static final NlogEventListener statReporter = ServiceLocator.getService(NlogEventListener.class);
    public static final NlogStatListener nlogReporter = ServiceLocator.getService(NlogStatListener.class);
    public static String orderId = "";
    public static String payInfo = "";

    /**
     * Builds eight fixed key/value entries for channel name, source, SDK version and payAppid,
     * appends the caller's extras, and sends the array with value 100. For example, sendPayStat(1,
     * "e", "s", "k", "v") yields ten entries that start with payChannel, ali and end with k, v.
     */
    public static void sendPayStat(int payChannel, String event, String source, String... extras) {
        if (!PatchProxy.proxy(new Object[]{event, Integer.valueOf(payChannel), source, extras}, null,
                changeQuickRedirect, true, 9907,
                new Class[]{String.class, Integer.TYPE, String.class, String[].class}, Void.TYPE).isSupported) {
            String channel = channelName(payChannel);
            String[] baseParams = new String[]{"payChannel", channel, "source", source, "paySdkVer",
                    "1.0.4-beta-1", "payAppid", PaySupport.SupportHolder.instance.defaultValue};
            if(statReporter != null) {
                // base params first, then the caller's extra params
                PatchProxyResult result = PatchProxy.proxy(new Object[]{baseParams, extras}, null,
                        changeQuickRedirect, true, 9909,
                        new Class[]{String[].class, String[].class}, String[].class);
                String[] params;
                // A patch may supply the merged array itself. Otherwise the array gets
                // extras.length + 8 slots, the eight base entries fill indices 0 to 7, and the
                // extras start at index 8.
                if (result.isSupported) {
                    params = (String[]) result.result;
                } else {
                    params = new String[extras.length + 8];
                    System.arraycopy(baseParams, 0, params, 0, 8);
                    System.arraycopy(extras, 0, params, 8, extras.length);
                }
                statReporter.onNlogStatEvent(event, 100, params);
            }
        }
    }

    /**
     * Forwards the caller's params unchanged to the separate nlogReporter, adds no base entries,
     * and does nothing when that reporter is null.
     */
    public static void sendNlogStat(String event, String... params) {
        if (!PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, 9908,
                new Class[]{String.class, String[].class}, Void.TYPE).isSupported &&nlogReporter != null ) {
            nlogReporter.onNlogStatEvent(event, 100, params);
        }
    }

    /**
     * Reports one failure along two paths. First an AppErrorEvent goes to errorReporter, inside a
     * nested patch check that can replace only that part. Then a zybpay_fail stat goes through
     * sendPayStat, which runs whether or not the nested part was patched.
     */
    public static void reportPayError(int payChannel, int errorCode, String source, String errorMsg) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(payChannel), source, Integer.valueOf(errorCode), errorMsg}, null,
                changeQuickRedirect, true, 9905,
                new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            String eventName = "zybpay_fail";
            if (!PatchProxy.proxy(new Object[]{eventName, Integer.valueOf(payChannel), source, Integer.valueOf(errorCode), errorMsg}, null,
                    changeQuickRedirect, true, 9906,
                    new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE,
                            String.class}, Void.TYPE).isSupported) {
                CommonBaseEvent event = new AppErrorEvent("zybpay_fail", errorCode);
                event.setErrorReason(errorMsg);
                // The detail text repeats the base stat fields plus payInfo as one comma-joined
                // string, while the stored order id goes into the event content.
                event.setExt1(
                        "payChannel:" + channelName(payChannel) + ",source" + source +
                                ",paySdkVer:1.0.4-beta-1,payAppid:" + PaySupport.SupportHolder.instance.defaultValue + ",payInfo:" + PayStats.payInfo);
                event.setContent(orderId);
                if(errorReporter != null) {
                    errorReporter.send(event);
                }
            }

            // The ten extras carry the error code as text, the message, orderId and payInfo, so
            // the final stat array has 18 entries.
            PayStats.sendPayStat(payChannel, "zybpay_fail", source, "payErrCode", "" + errorCode, "payErrDesc", errorMsg, "orderId", PayStats.orderId, "payInfo", PayStats.payInfo);
        }
    }

    public static void reportPayStart(int payChannel, String source, String orderId) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(payChannel), source, orderId}, null,
                changeQuickRedirect, true, 9902,
                new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            // Stored before sending so that a later reportPayError attaches the same id. For
            // example, reportPayStart(2, "home", "A1") sets orderId to A1 and sends zybpay_start
            // with payChannel wechat and ten entries.
            PayStats.orderId = orderId;
            PayStats.sendPayStat(payChannel, "zybpay_start", source, "orderId", orderId);
        }
    }

    /**
     * Maps a numeric pay channel to its stat label using fixed codes. Any code not listed, such as
     * 4, returns UN_KNOW.
     */
    public static String channelName(int channel) {
        switch (channel) {
            case 1: {
                return "ali";
            }
            case 2: {
                return "wechat";
            }
            case 3: {
                return "qq";
            }
            case 9: {
                return "xuebi";
            }
            case 12: {
                return "cmb";
            }
            case 15: {
                return "jd";
            }
            case 26: {
                return "huawei";
            }
            case 1121: {
                return "wechatSign";
            }
            case 1223: {
                return "aliPeriod";
            }
        }

        return "UN_KNOW";
    }
}
