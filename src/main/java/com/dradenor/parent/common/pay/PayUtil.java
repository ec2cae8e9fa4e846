/*
 * Holds the channel codes that startPay switches on and the channel classes use as message codes,
 * the string names of the channels, and app ids for the SDKs. The WeChat id is picked once, by
 * BaseApplication.isReleased(), when INSTANCE is created as the class loads; the static setter can
 * replace it for every caller afterward.
 */
package com.dradenor.parent.common.pay;

import com.dradenor.parent.base.BaseApplication;

/**
 * Title: 支付工具类<br>
 */

public final class PayUtil {

    public static final PayUtil INSTANCE = new PayUtil();

    public static final int PAY_TYPE_WEIXIN = 0;

    public static final int PAY_TYPE_ZHIFUBAO = 1;

    public static final int PAY_TYPE_QQWALLET = 2;

    public static final int PAY_TYPE_PARENT_PAY = 3;

    public static final int PAY_TYPE_HUAWEI = 13;

    public static final int PAY_TYPE_STUDY_COIN = 9; // 学币支付

    public static final String WEIXIN = "WX_APP";

    public static final String ZHIFUBAO = "ALI_APP";

    public static final String QQWALLET = "QQ";

    public static final String STUDY_COIN = "COIN"; // 学币支付

    public static final String PARENT_PAY = "WX_CODE"; // 家长支付

    private static String APP_ID_WX;

    public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";

    public static final String APP_ID_HUA_WEI = "YOUR_HUAWEI_APP_ID";

    private PayUtil() {
        // Runs once, from INSTANCE's initializer, so a later change of the release flag does not
        // switch the id.
        APP_ID_WX = BaseApplication.isReleased() ? "YOUR_WX_RELEASE_APP_ID" : "YOUR_WX_DEBUG_APP_ID";
    }

    public final String getAPP_ID_WX$app_patriarchRelease() {
        return APP_ID_WX;
    }

    public final void setAPP_ID_WX$app_patriarchRelease(String appId) {
        APP_ID_WX = appId;
    }

}
