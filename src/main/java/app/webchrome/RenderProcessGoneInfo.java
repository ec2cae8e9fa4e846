/*
 * Wraps the framework RenderProcessGoneDetail for the delegate's render-process callback. Each
 * query returns a patch's answer when one handles it, otherwise reads the detail, defaulting to
 * false or 0 when the detail is null.
 */
package app.webchrome;

import android.webkit.RenderProcessGoneDetail;

import androidx.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebUtilsHolder;

public final class RenderProcessGoneInfo extends WebUtilsHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final RenderProcessGoneDetail renderDetail;

    public RenderProcessGoneInfo(RenderProcessGoneDetail renderDetail) {
        this.renderDetail = renderDetail;
    }

    /**
     * Needs API 26; true means the renderer crashed, while false means the system killed it, for
     * example to reclaim memory.
     */
    @RequiresApi(26)
    public final boolean didCrash() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7227, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        RenderProcessGoneDetail renderProcessGoneDetail = this.renderDetail;
        return renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash();
    }

    @RequiresApi(26)
    public final int getRendererPriority() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7228, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        RenderProcessGoneDetail renderProcessGoneDetail = this.renderDetail;
        if (renderProcessGoneDetail != null) {
            return renderProcessGoneDetail.rendererPriorityAtExit();
        }
        return 0;
    }
}
