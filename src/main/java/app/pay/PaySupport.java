/*
 * Singleton record of which payment channels are available. All flags start false; PayHandler only
 * logs or toasts an unsupported channel and still attempts the payment.
 */
package app.pay;

import com.meituan.robust.ChangeQuickRedirect;

public final class PaySupport {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String defaultValue;
    public boolean alipaySupported;
    public boolean qqSupported;
    public boolean wechatSupported;

    public static final class SupportHolder {
        public static final PaySupport instance = new PaySupport();
    }

    public PaySupport() {
        this.defaultValue = "";
        this.wechatSupported = false;
        this.alipaySupported = false;
        this.qqSupported = false;
    }
}
