/*
 * Applies a single-search response to the current pager page on the UI thread. It makes the result
 * layout visible, then picks the page data from the response's mainPageInfo list according to the
 * KEY_ZHENG_YE_PAI_DUO_JIE_GUO preference.
 */
package com.dradenor.parent.whole.activity;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.whole.utils.BubbleUtils;
import app.prefs.PreferenceHelper;

public final class MainPageInfoUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CropSearchWorker owner;
    public final ParentsearchOcrSinglesearch result;

    public MainPageInfoUpdater(CropSearchWorker cropSearchWorker, ParentsearchOcrSinglesearch parentsearchOcrSinglesearch) {
        this.owner = cropSearchWorker;
        this.result = parentsearchOcrSinglesearch;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31090, new Class[0], Void.TYPE).isSupported) {
            if (this.owner.activity.resultLayout.getVisibility() != View.VISIBLE) {
                this.owner.activity.resultLayout.setVisibility(View.VISIBLE);
            }
            ParentsearchOcrSinglesearch parentsearchOcrSinglesearch = this.result;
            // A null response, null answers, or a null or empty mainPageInfo list all give the
            // page an empty string.
            if (parentsearchOcrSinglesearch == null || parentsearchOcrSinglesearch.answers == null || this.result.answers.mainPageInfo == null || this.result.answers.mainPageInfo.size() <= 0) {
                this.owner.activity.pagerAdapter.updatePageData(this.owner.activity.getCurrentPosition(), "");
            } else if (PreferenceHelper.getBoolean(CommonPreference.KEY_ZHENG_YE_PAI_DUO_JIE_GUO)) {
                this.owner.activity.pagerAdapter.updatePageData(this.owner.activity.getCurrentPosition(), BubbleUtils.joinAnswers(this.result.answers.mainPageInfo));
            } else {
                this.owner.activity.pagerAdapter.updatePageData(this.owner.activity.getCurrentPosition(), this.result.answers.mainPageInfo.get(0));
            }
        }
    }
}
