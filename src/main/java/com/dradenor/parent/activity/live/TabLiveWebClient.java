/*
 * Page-status listener that mirrors a TabLiveCourseFragment's web page load onto the fragment's
 * list-state view. A load error shows the retry state, and a finished page shows the main view.
 * Each callback passes up to three patch guards before switching the view: its own, the fragment's
 * static accessor and the fragment's instance method. A patch at any level skips the rest.
 */
package com.dradenor.parent.activity.live;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;

public final class TabLiveWebClient extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment whose pageStatusView is switched; it is set once in the constructor.
     */
    public final TabLiveCourseFragment fragment;

    public TabLiveWebClient(TabLiveCourseFragment tabLiveCourseFragment) {
        this.fragment = tabLiveCourseFragment;
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i), str, str2}, this, changeQuickRedirect, false, 20672, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copied to a local so the static and instance guards below both receive the same
        // fragment.
        TabLiveCourseFragment fragment = this.fragment;
        // Switch the fragment's list state to the retry view
        if (!PatchProxy.proxy(new Object[]{fragment}, null, TabLiveCourseFragment.changeQuickRedirect, true, 20670, new Class[]{TabLiveCourseFragment.class}, Void.TYPE).isSupported) {
            // Inner guard for the fragment's own method, reached only when the static accessor
            // above is not patched.
            if (!PatchProxy.proxy(new Object[0], fragment, TabLiveCourseFragment.changeQuickRedirect, false, 20663, new Class[0], Void.TYPE).isSupported) {
                ListStateController stateController = fragment.pageStatusView;
                // When the fragment has no status view yet, the error is ignored and nothing is
                // shown.
                if (stateController != null) {
                    stateController.showView(ListStateController.ListState.LOADING_ERROR_RETRY);
                }
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 20671, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TabLiveCourseFragment fragment = this.fragment;
        // Switch the fragment's list state to the main view
        if (!PatchProxy.proxy(new Object[]{fragment}, null, TabLiveCourseFragment.changeQuickRedirect, true, 20669, new Class[]{TabLiveCourseFragment.class}, Void.TYPE).isSupported) {
            // The view shows whichever callback ran last, so onPageFinished after onReceivedError
            // replaces the retry view with the main view.
            if (!PatchProxy.proxy(new Object[0], fragment, TabLiveCourseFragment.changeQuickRedirect, false, 20665, new Class[0], Void.TYPE).isSupported) {
                ListStateController stateController = fragment.pageStatusView;
                if (stateController != null) {
                    // With a null status view the call is a no-op, as in onReceivedError.
                    stateController.showView(ListStateController.ListState.MAIN_VIEW);
                }
            }
        }
    }
}
