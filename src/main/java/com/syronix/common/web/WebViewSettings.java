/*
 * Null-tolerant facade over a platform WebSettings: when the wrapped settings are null, each
 * instance method does nothing, or returns an empty user agent. Most setters first ask the Robust
 * patch hook and skip the call when the hook handles it. The enable-style methods take no argument
 * and pass a fixed value. Changing the user agent also notifies the optional UserAgentListener,
 * and a static helper reads the platform default agent without needing an instance.
 */
package com.syronix.common.web;

import android.content.Context;
import android.webkit.WebSettings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class WebViewSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, since the constructor stores whatever it is given; every instance method checks
     * it before use.
     */
    public final WebSettings settings;
    /**
     * Optional and set from outside; only setUserAgentString tells it, after the new string has
     * been applied.
     */
    public UserAgentListener userAgentListener;

    public enum ColumnMode {
        NORMAL,
        @Deprecated
        SINGLE_COLUMN,
        @Deprecated
        NARROW_COLUMNS,
        TEXT_AUTOSIZING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public WebViewSettings(WebSettings webSettings) {
        this.settings = webSettings;
    }

    /**
     * Static, so it works without a wrapped WebSettings; the result is the platform default for
     * that context.
     */
    public static String getDefaultUserAgent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7001, new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : WebSettings.getDefaultUserAgent(context);
    }

    public final String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], String.class);
        // Two nested conditionals: a patch result wins, then null settings yield an empty string
        // instead of null.
        return result.isSupported ? (String) result.result : this.settings != null ? this.settings.getUserAgentString() : "";
    }

    public final void setAllowFileAccess(boolean z) {
        // The patch hook is asked before the null test, so a patch runs even when no settings are
        // wrapped.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6944, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setAllowFileAccess(z);
    }

    public final void setAllowFileAccessFromFileURLs(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6986, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setAllowFileAccessFromFileURLs(z);
    }

    public final void setAllowUniversalAccessFromFileURLs(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setAllowUniversalAccessFromFileURLs(z);
    }

    public final void enableDomStorage() {
        // The hook is given true, the value this method always applies, although the method itself
        // takes no argument.
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 6990, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setDomStorageEnabled(true);
    }

    public final void setJavaScriptEnabled(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6984, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setJavaScriptEnabled(z);
    }

    public final void setLoadWithOverviewMode(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6948, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setLoadWithOverviewMode(z);
    }

    public final void enableLoadImages() {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 6978, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setLoadsImagesAutomatically(true);
    }

    /**
     * Blocks insecure subresources in secure pages under the never-allow mixed content mode.
     */
    public final void setMixedContentModeNormal() {
        // Mode is WebSettings.MIXED_CONTENT_NEVER_ALLOW.
        if (PatchProxy.proxy(new Object[]{WebSettings.MIXED_CONTENT_NEVER_ALLOW}, this, changeQuickRedirect, false, 7006, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Deprecated
    public final void disableSavePassword() {
        if (this.settings != null) {
            // No patch hook guards this deprecated platform call.
            this.settings.setSavePassword(false);
        }
    }

    public final synchronized void resetTextZoom() {
        // 100 is the text zoom in percent for unscaled text; unlike the other setters, the null
        // test is a separate step after the hook.
        if (PatchProxy.proxy(new Object[]{100}, this, changeQuickRedirect, false, 6950, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.settings != null) {
            this.settings.setTextZoom(100);
        }
    }

    public final void setUseWideViewPort() {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 6952, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        this.settings.setUseWideViewPort(true);
    }

    /** The page's wide viewport on or off (the form the pages call; the one above turns it on). */
    public final void setUseWideViewPort(boolean use) {
        // Unlike the no-argument form, this skips the patch hook and can also turn the wide
        // viewport off.
        if (this.settings != null) {
            this.settings.setUseWideViewPort(use);
        }
    }

    public final void setUserAgentString(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6999, new Class[]{String.class}, Void.TYPE).isSupported || this.settings == null) {
            return;
        }
        // The platform settings change first and the listener is told afterwards; it is not told
        // at all when the settings are null or the first hook handles the call.
        this.settings.setUserAgentString(str);
        // Notify the listener of the new user agent.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7014, new Class[]{String.class}, Void.TYPE).isSupported) {
            UserAgentListener listener = this.userAgentListener;
            if (listener != null) {
                listener.onUserAgentChanged(str);
            }
        }
    }

    public final void blockNetworkImage() {
        if (this.settings != null) {
            // Stops images from network URLs loading; no patch hook guards it.
            this.settings.setBlockNetworkImage(true);
        }
    }

    public final void enableDatabase() {
        // Enables the database storage API; like the setters after it, this has no patch hook.
        if (this.settings != null) {
            this.settings.setDatabaseEnabled(true);
        }
    }

    public final void enableFileAccess() {
        // Same platform call as setAllowFileAccess(true), but without the patch hook.
        if (this.settings != null) {
            this.settings.setAllowFileAccess(true);
        }
    }

    /** The page's own media features: with them on, its sound and video start without a tap (the game pages); off for the preloaded and embedded views. */
    public final void setFeatureEnabled(boolean enabled) {
        if (this.settings != null) {
            // The flag is inverted: enabled true sets requires-gesture to false, so media may
            // start without a tap, while false requires one.
            this.settings.setMediaPlaybackRequiresUserGesture(!enabled);
        }
    }

    /** With the cache off every page loads from the network. */
    public final void setCacheEnabled(boolean enabled) {
        if (this.settings != null) {
            // True selects LOAD_DEFAULT and false selects LOAD_NO_CACHE.
            this.settings.setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        }
    }

    /** Pages load from the cache while it is valid, else from the network. */
    public final void applyCacheMode() {
        // Same effect as setCacheEnabled(true); neither consults the patch hook.
        if (this.settings != null) {
            this.settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }
}
