/*
 * Holds the WeChat app id constant, which is assigned once in the static initializer when the
 * class is first loaded.
 */
package ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.base.BaseConfig;

public final class WechatConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String APP_ID;

    static {
        ChangeQuickRedirect changeQuickRedirect = BaseConfig.changeQuickRedirect;
        APP_ID = "WECHAT_APP_ID";
    }
}
