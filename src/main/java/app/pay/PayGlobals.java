/*
 * Holds process-wide payment flags: startPay refuses to run until initialized is true, and paying
 * marks a payment in progress until a result or failure clears it.
 */
package app.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PayGlobals {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否已初始化
    public static volatile boolean initialized = false;

    // 支付中状态
    public static volatile boolean paying = false;

    public static boolean isDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9804, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Touching the holder loads PaySupport's singleton; without a redirect, this reports
        // false.
        PaySupport.SupportHolder.instance.getClass();
        return false;
    }
}
