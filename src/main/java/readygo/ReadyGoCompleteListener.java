package readygo;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.actions.StartReadyGoAnimAction;
import com.dradenor.parent.widget.ReadyGoView;

/** When the "ready go" overlay has played, it is taken away and the page is told (state 1). */
public final class ReadyGoCompleteListener implements ReadyGoView.OnReadyGoCompleteListener {
    private final ReadyGoView readyGoView;
    private final HybridWebView.JsCallback callback;

    public ReadyGoCompleteListener(ReadyGoView readyGoView, HybridWebView.JsCallback callback) {
        this.readyGoView = readyGoView;
        this.callback = callback;
    }

    @Override
    public void onReadyGoComplete() {
        StartReadyGoAnimAction.playReadyGoAnim(readyGoView, callback);
    }
}
