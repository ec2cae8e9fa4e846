/*
 * Routes an integer result to one of three handlers chosen by type, casting target and argument to
 * the types that handler expects. Type 0 finishes a local-save click from the share dialog. On
 * code 0 it reports the click, logs an analytics event, opens PosterActivity with a PosterBean
 * built from the helper's share parameters and closes the dialog; on any other code it only closes
 * the dialog. Type 1 goes to ChooseUserPortraitAction, and every other type goes to
 * SettingsVersionUpgradeAction.
 */
package app.share;

import android.app.Activity;
import android.view.View;

import analytics.Analytics;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.poster.PosterActivity;
import com.dradenor.parent.activity.poster.PosterBean;
import com.dradenor.parent.activity.web.actions.ChooseUserPortraitAction;
import com.dradenor.parent.activity.web.actions.SettingsVersionUpgradeAction;

import common.ResultCallback;

public final class PosterClickRouter implements ResultCallback {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The constructor does not check that target and argument match type, so a mismatch surfaces
     * as a ClassCastException in callback.
     */
    public PosterClickRouter(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void callback(Object obj) {
        switch (this.type) {
            case 0: {
                ShareHelper2.LocalSaveClickListener listener = (ShareHelper2.LocalSaveClickListener) this.target;
                View view = (View) this.argument;
                Integer integer = (Integer) obj;
                ShareHelper2 helper = listener.helper;
                // The patch check wraps the whole branch, so a patched call also skips the dialog
                // dismissal.
                if (!PatchProxy.proxy(new Object[]{view, integer}, listener, ShareHelper2.LocalSaveClickListener.changeQuickRedirect, false, 30776,
                        new Class[]{View.class, Integer.class}, Void.TYPE).isSupported) {
                    if (integer.intValue() == 0) {
                        if (!PatchProxy.proxy(new Object[]{view}, listener, ShareHelper2.LocalSaveClickListener.changeQuickRedirect, false,
                                30775, new Class[]{View.class}, Void.TYPE).isSupported) {
                            int id = view.getId();
                            ShareHelper2.ShareParams params = helper.params;
                            ShareHelper2.reportShareClick(id, params.type, params.link, params.imageUrl);
                            Analytics.onEventWithParam("SHARE_BUILD_POSTER_CLICK", "posterId", helper.params.posterId);
                            ShareHelper2.ShareParams p = helper.params;
                            // The bean carries the poster id, content, title, link and image URL
                            // along with the poster-specific fields, all read from params at click
                            // time.
                            PosterBean posterBean = new PosterBean(p.posterId, p.content, p.title, p.link, p.imageUrl, p.origin,
                                    p.posterConfig, p.posterIcon, p.posterTitle, p.posterText, p.posterQrcode);
                            Activity activity = helper.params.activity;
                            activity.startActivity(PosterActivity.createIntent(activity, posterBean));
                            // overridePendingTransition takes effect only after startActivity, and
                            // the second argument 0 means no exit animation.
                            helper.params.activity.overridePendingTransition(2130772093, 0);
                            helper.dismissDialog();
                        }
                    } else {
                        helper.dismissDialog();
                    }
                }
                return;
            }
            case 1:
                ChooseUserPortraitAction.onDeletePortraitClick((ChooseUserPortraitAction) this.target, (Activity) this.argument, (Integer) obj);
                return;
            default:
                SettingsVersionUpgradeAction.handleUpdateCallback((Activity) this.target, (HybridWebView.JsCallback) this.argument, (Integer) obj);
                return;
        }
    }
}
