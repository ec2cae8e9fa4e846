/*
 * Holds two relative web paths that carry the same fixed query flags; they are public non-final
 * statics, so any code can replace them.
 */
package app.net.errors;

import com.meituan.robust.ChangeQuickRedirect;

public final class WebUrls {
    public static String chineseUrl = "/ks/fe-welvirex/chinese?ZybHideTitle=1&ZybStatusBarStyle=light&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String mathUrl = "/ks/fe-welvirex/math?ZybHideTitle=1&ZybStatusBarStyle=light&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1";
}
