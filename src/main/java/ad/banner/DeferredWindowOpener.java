/*
 * Runnable that either opens WeChat customer service with the label and extra, or opens a web
 * window for the url through OpenWindowWebAction with no JS callback. All inputs are captured at
 * construction, so the task can be created now and run later.
 */
package ad.banner;

import android.app.Activity;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.web.actions.OpenWindowWebAction;
import com.dradenor.parent.utils.WeChatCustomerServiceUtils;

import org.json.JSONObject;

/**
 * 窗口打开任务。
 *
 * <p>按标志打开微信客服，或以给定 url 打开 Web 窗口。</p>
 */
public final class DeferredWindowOpener implements Runnable {

    public final boolean useNativeWindow;
    public final Activity activity;
    public final String label;
    public final String extra;
    public final String url;

    public DeferredWindowOpener(
            boolean useNativeWindow,
            Activity activity,
            String label,
            String extra,
            String url
    ) {
        this.useNativeWindow = useNativeWindow;
        this.activity = activity;
        this.label = label;
        this.extra = extra;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // The boolean is passed to the patch as a Byte of 1 or 0, and a matching patch
            // replaces the whole run.
            if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (useNativeWindow ? 1 : 0)), activity, label, extra, url}, null, ActionHolder.changeQuickRedirect, true, 19275,
                    new Class[]{Boolean.TYPE, Activity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (useNativeWindow) {
                WeChatCustomerServiceUtils.openCustomerService(activity, label, extra);
                return;
            }
            // The web action reads its target from a JSON object whose "url" key holds the
            // captured url.
            JSONObject params = new JSONObject();
            params.put("url", url);
            new OpenWindowWebAction().onAction(activity, params, (com.baidu.homework.common.ui.widget.HybridWebView.JsCallback) null);
        } catch (Throwable e) {
            // JSONObject.put declares a checked JSONException that run cannot declare, so rethrow
            // passes it on unchanged instead of wrapping it.
            throw rethrow(e);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site as an unchecked type, so this cast lets any Throwable
        // escape without a throws clause; the method never returns normally.
        throw (T) thrown;
    }
}
