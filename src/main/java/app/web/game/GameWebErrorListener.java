/*
 * When a game page finishes loading, switches the game activity's page loader to the no-network
 * view if an error was received, or to the main view otherwise.
 */
package app.web.game;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.parent.activity.game.GameBaseActivity;

public final class GameWebErrorListener extends HybridWebView.PageStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final GameBaseActivity activity;

    public GameWebErrorListener(GameBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20349, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // isReceivedError is inherited from PageStatusListener. If the activity has no page
        // loader, either outcome is ignored.
        if (isReceivedError) {
            ListStateController listStateController = this.activity.pageLoader;
            if (listStateController != null) {
                listStateController.showView(ListStateController.ListState.NO_NETWORK_VIEW);
                return;
            }
            return;
        }
        ListStateController listStateController2 = this.activity.pageLoader;
        if (listStateController2 != null) {
            listStateController2.showView(ListStateController.ListState.MAIN_VIEW);
        }
    }
}
