/*
 * One click listener that routes to four actions by type. Type 0 plays US audio on a word detail
 * view, 1 closes a search result dialog and navigates for the right return button, and 2 forwards
 * a region item click. Any other value forwards a pronounce click on the translate view. arg1 and
 * arg2 are cast per type and must match it.
 */
package com.homework.translate.word;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.utils.DialogHelper;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.practice.PracticeNewModelActivity;
import com.dradenor.parent.activity.user.tab.UFListFunctionsView;
import com.dradenor.parent.common.net.model.v1.ParentUserMypage;
import com.dradenor.parent.whole.common.net.model.v1.SearchSubmitTranslate;
import com.dradenor.parent.whole.widget.PronounceView;
import com.dradenor.parent.whole.widget.TranslateView;

import analytics.Analytics;
import app.calrevan.host.NavigationHelper;
import app.calrevan.host.SearchResultBridge;
import app.net.errors.SearchResultHolder;

public final class RouteClickListener implements View.OnClickListener {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public RouteClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WordDetailView.playUsAudio((WordDetailView) this.arg1, (String) this.arg2, view);
                return;
            case 1:
                SearchResultHolder searchResultHolder = (SearchResultHolder) this.arg1;
                SearchResultBridge searchResultBridge = (SearchResultBridge) this.arg2;
                Object[] args = new Object[]{searchResultHolder, searchResultBridge, view};
                ChangeQuickRedirect changeQuickRedirect = DialogHelper.changeQuickRedirect;
                // As with the left button, a patch on the outer call skips everything, while a
                // patch on the bridge call still lets the dialog close.
                if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 16080, new Class[]{SearchResultHolder.class, DialogHelper.EmptyCallback.class, View.class}, Void.TYPE).isSupported) {
                    searchResultHolder.dismiss();
                    if (!PatchProxy.proxy(new Object[0], searchResultBridge, SearchResultBridge.changeQuickRedirect, false, 28332, new Class[0], Void.TYPE).isSupported) {
                        Analytics.logEvent("KS_FUSE_SEARCH_RETURN_BACK_RIGHT_BUTTON_CLICK");
                        // The bridge supplies both the navigation helper and the host activity
                        // whose context starts the intents.
                        NavigationHelper navigationHelper = searchResultBridge.presenter;
                        Activity hostActivity = searchResultBridge.activity;
                        // go back to the index page, then open the practice page on top of it
                        if (!PatchProxy.proxy(new Object[]{hostActivity, new Integer(1)}, navigationHelper, NavigationHelper.changeQuickRedirect, false, 28329, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            hostActivity.startActivity(IndexActivity.createClearTopIntent(hostActivity, 0, -1, -1, 13, 0));
                            hostActivity.startActivity(PracticeNewModelActivity.Companion.createIntent(hostActivity, 11211, 1,
                                    "\u53e3\u7b97\u7ec3\u4e60", 5));
                        }
                        // true is sent even when a patch handled the navigation, since this call
                        // is outside that check; the left-button listener sends false.
                        searchResultBridge.resultCallback.invoke(Boolean.valueOf(true));
                    }
                }
                return;
            case 2:
                UFListFunctionsView.onRegionItemClick((UFListFunctionsView) this.arg1, (ParentUserMypage.SubRegionItem.RegionListItem) this.arg2, view);
                return;
            default:
                TranslateView.onPronounceClick((PronounceView) this.arg1, (SearchSubmitTranslate) this.arg2, view);
                return;
        }
    }
}
