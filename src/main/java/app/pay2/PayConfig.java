/*
 * Process-wide WeChat and QQ app ids; PayManager overwrites them from each order's JSON before
 * calling those SDKs.
 */
package app.pay2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 支付配置参数
 */
public final class PayConfig {
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String qqWalletScheme = "qwalletYOUR_QQ_APP_ID";
    public static ChangeQuickRedirect changeQuickRedirect;
}
