/*
 * Holds a StatUrlBuilder in a public field as an AdxSplashAd task; it declares no behaviour of its
 * own.
 */
package app.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.utils.StatUtil;

import ads.tracking.AdxSplashAd;

public final class ResizeCallbackHolder implements AdxSplashAd.Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StatUtil.StatUrlBuilder resizeCallback;
}
