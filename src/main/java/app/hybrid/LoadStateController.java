/*
 * Hybrid part that switches a ListStateController among content, loading, error-retry and
 * no-network views over the page container. init must run after setConfig, since it reads the
 * config's container and the activity. Each show method maps to one ListState and goes through
 * showState. The click listener given to the controller reloads the web view.
 */
package app.hybrid;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoadStateController extends BaseStateView implements StateViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs; showState skips its call while it is null.
     */
    public ListStateController statusView;

    @Override
    public final void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showState(ListStateController.ListState.MAIN_VIEW);
    }

    @Override
    public final void showLoadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showState(ListStateController.ListState.LOADING_ERROR_RETRY);
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showState(ListStateController.ListState.LOADING_VIEW);
    }

    @Override
    public final void showNoNetwork() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showState(ListStateController.ListState.NO_NETWORK_VIEW);
    }

    @Override
    public final void setConfig(web.Callback2 callback2) {
        if (PatchProxy.proxy(new Object[]{callback2}, this, changeQuickRedirect, false, 9690, new Class[]{web.Callback2.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setConfig(callback2);
    }

    @Override
    public final void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws NullPointerException if setConfig has not run, since config is still null.
        ViewGroup container = this.config.container;
        this.statusView = new ListStateController(this.activity, container, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9698, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reloads whichever web view setConfig last stored.
                LoadStateController.this.webView.reload();
            }
        });
    }

    /**
     * Every show method funnels through here; for example, showLoadError passes
     * LOADING_ERROR_RETRY on to showView.
     */
    public final void showState(ListStateController.ListState listState) {
        if (PatchProxy.proxy(new Object[]{listState}, this, changeQuickRedirect, false, 9697, new Class[]{ListStateController.ListState.class}, Void.TYPE).isSupported) {
            return;
        }
        ListStateController listStateController = this.statusView;
        // State changes made before init are dropped, not queued.
        if (listStateController != null) {
            listStateController.showView(listState);
        }
    }
}
