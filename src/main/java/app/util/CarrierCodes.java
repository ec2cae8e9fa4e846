/*
 * Static lookup from carrier display names to integer codes, with the unknown entry mapped to 0.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * 运营商代码映射
 */
public final class CarrierCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 运营商代码映射表
     */
    public static final HashMap<String, Integer> carrierCodes = new HashMap<String, Integer>() {
        {
            put("未知", 0);
            put("中国移动", 7012);
            put("中国联通", 70121);
            put("中国电信", 70123);
        }
    };
}
