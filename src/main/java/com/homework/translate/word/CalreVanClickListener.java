/*
 * One click listener that routes to three actions by type. Type 0 plays English audio on a word
 * detail view, and 1 closes a search result dialog and reports a left-button return. Any other
 * value forwards to the photograph view's ad item handler. arg1 and arg2 are cast per type, so
 * they must match the type chosen at construction.
 */
package com.homework.translate.word;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.utils.DialogHelper;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographImpView;
import com.dradenor.parent.common.net.model.v1.AdxAdExchange;

import analytics.Analytics;
import app.calrevan.host.SearchResultBridge;
import app.net.errors.SearchResultHolder;

public final class CalreVanClickListener implements View.OnClickListener {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public CalreVanClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WordDetailView.playEnglishAudio((WordDetailView) this.arg1, (String) this.arg2, view);
                return;
            case 1:
                SearchResultHolder searchResultHolder = (SearchResultHolder) this.arg1;
                SearchResultBridge searchResultBridge = (SearchResultBridge) this.arg2;
                Object[] args = new Object[]{searchResultHolder, searchResultBridge, view};
                ChangeQuickRedirect changeQuickRedirect = DialogHelper.changeQuickRedirect;
                // The checks are nested: a patch on the outer call skips everything, while a patch
                // on the inner call still closes the dialog but skips the event and the callback.
                if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 16079, new Class[]{SearchResultHolder.class, DialogHelper.EmptyCallback.class, View.class}, Void.TYPE).isSupported) {
                    searchResultHolder.dismiss();
                    if (!PatchProxy.proxy(new Object[0], searchResultBridge, SearchResultBridge.changeQuickRedirect, false, 28331, new Class[0], Void.TYPE).isSupported) {
                        Analytics.logEvent("KS_FUSE_SEARCH_RETURN_BACK_LEFT_BUTTON_CLICK");
                        // The left button passes false here, while RouteClickListener's
                        // right-button branch passes true after navigating.
                        searchResultBridge.resultCallback.invoke(Boolean.valueOf(false));
                    }
                }
                return;
            default:
                PhotographImpView.onAdItemClick((PhotographImpView) this.arg1, (AdxAdExchange.ListItem) this.arg2, view);
                return;
        }
    }
}
