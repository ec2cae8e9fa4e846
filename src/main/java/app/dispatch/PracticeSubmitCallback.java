/*
 * Success listener for a practice submission. When the response arrives, it asks the bound
 * activity to load its result page.
 */
package app.dispatch;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.common.net.model.v1.Submitonline;

public final class PracticeSubmitCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeResultActivity activity;

    public PracticeSubmitCallback(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // The two PatchProxy checks run in order, first on the raw response and then on it cast to
        // Submitonline. If either is supported, loadResultPage is skipped. The cast runs only when
        // the first check is not supported, and then a response of another type throws.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23449, new Class[]{Object.class}, Void.TYPE).isSupported
                || PatchProxy.proxy(new Object[]{(Submitonline) response}, this, changeQuickRedirect, false, 23448, new Class[]{Submitonline.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.loadResultPage();
    }
}
