/*
 * Holds ad position ids and an app id as string constants, some of them paired into comma-joined
 * lists. The Companion has only a private constructor, so the values are read through the static
 * fields.
 */
package com.dradenor.parent.adx;

public final class AdposIdUtils {
    public static final Companion Companion = new Companion();
    public static final String PHOTOGRAPH_POP = "801";

    public static final String PHOTOGRAPH_FEED = "804";

    public static final String PHOTOGRAPH_BANNER1 = "807";
    public static final String PHOTOGRAPH_BANNER2 = "808";
    /**
     * The combined value joins the two single ids above with a comma and no spaces, and the
     * NEW_BANNER pair below uses the same form.
     */
    public static final String PHOTOGRAPH_BANNER = "807,808";

    public static final String PHOTOGRAPH_NEW_BANNER1 = "915";
    public static final String PHOTOGRAPH_NEW_BANNER2 = "916";
    public static final String PHOTOGRAPH_NEW_BANNER = "915,916";

    public static final String RECOMMEND_AD = "810";

    public static final String USER_ITEM = "809";

    public static final String ACTIVE = "805";

    public static final String YIKE = "297";

    public static final class Companion {
        private Companion() {
        }

    }

    /**
     * 广点通配置
     */
    public static final String GDT_APPID = "YOUR_GDT_APP_ID";

    public static final String SPLASH_POSID = "800";


}
