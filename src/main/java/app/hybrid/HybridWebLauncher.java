/*
 * Submitter component that, on submitForm, passes the activity, URLs, name, data, extra value,
 * list and JS callback unchanged to the share method of the app provider held by
 * HybridConfigManager. setConfig only delegates to BaseStateView, which keeps the callback. Both
 * methods first defer to a Robust patch when one is supported.
 */
package app.hybrid;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import hybrid.HybridConfigManager;

public final class HybridWebLauncher extends BaseStateView implements HybridSubmitter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void setConfig(web.Callback2 callback) {
        // When a patch handles this call, the base class never receives the callback.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 9711, new Class[]{web.Callback2.class}, Void.TYPE).isSupported) {
            super.setConfig(callback);
        }
    }

    /**
     * Forwards every argument unchanged; the share is made by the app's provider that
     * HybridConfigManager holds, not by this class.
     */
    @Override
    public final void submitForm(FragmentActivity activity, String webUrl, String coverUrl, String name, String data, String shareUrl, String extra, List returnErrorCategory, HybridWebView.JsCallback loginContent) {
        // The patch descriptor declares Activity for the first parameter, which a FragmentActivity
        // satisfies as a subclass.
        if (!PatchProxy.proxy(new Object[]{activity, webUrl, coverUrl, name, data, shareUrl, extra, returnErrorCategory, loginContent}, this, changeQuickRedirect, false, 9712, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            HybridConfigManager.getInstance().getAppProvider().share(activity, webUrl, coverUrl, name, data, shareUrl, extra, returnErrorCategory, loginContent);
        }
    }
}
