/*
 * Holds a shared media id, empty until assigned, that every splash listener callback reads when
 * reporting.
 */
package ad.splash3;

import com.meituan.robust.ChangeQuickRedirect;

public final class AdConfigHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final AdConfigHolder INSTANCE = new AdConfigHolder();

    public static String mediaId = "";

}
