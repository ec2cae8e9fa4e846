/*
 * Wraps a framework WebResourceError for the delegate's resource-error callback; each getter
 * returns a patch's answer when one handles it, otherwise reads the wrapped error, which needs API
 * 23.
 */
package app.webchrome;

import android.webkit.WebResourceError;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebConfigHolder;

public final class WebResourceErrorInfo extends WebConfigHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not null when built by BridgeWebViewClient, which wraps only non-null errors; the getters
     * read it without a check.
     */
    public final WebResourceError error;


    public WebResourceErrorInfo(WebResourceError error) {
        this.error = error;
    }

    @RequiresApi(23)
    public final int getErrorCode() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7226, new Class[0], Integer.TYPE);
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : this.error.getErrorCode();
    }

    @RequiresApi(23)
    public final CharSequence getDescription() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7225, new Class[0], CharSequence.class);
        return patchProxyResult.isSupported ? (CharSequence) patchProxyResult.result : this.error.getDescription();
    }
}
