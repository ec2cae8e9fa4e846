/*
 * Response handler for a paper submission. On success it opens the class upload result screen with
 * the activity's page title and closes the submitting activity.
 */
package com.dradenor.parent.activity.search.fuse;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.classes.ClassUploadResultActivity;
import com.dradenor.parent.common.net.model.v1.Submitpaper;

public final class PaperSubmitCallback extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AbstractPaperSubmitActivity activity;

    public PaperSubmitCallback(AbstractPaperSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // Either patch hook can end the handling; the second cast throws ClassCastException if the
        // response is not a Submitpaper.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false,
                24100, new Class[]{Object.class}, Void.TYPE).isSupported
                || PatchProxy.proxy(new Object[]{(Submitpaper) response}, this, changeQuickRedirect, false,
                24099, new Class[]{Submitpaper.class}, Void.TYPE).isSupported) {
            return;
        }
        AbstractPaperSubmitActivity abstractPaperSubmitActivity = this.activity;
        // The response body is not read; only reaching onResponse matters here.
        abstractPaperSubmitActivity.startActivity(ClassUploadResultActivity.createIntent(abstractPaperSubmitActivity, abstractPaperSubmitActivity.getPageTitle()));
        // Finishing after starting the result screen leaves the submit screen out of the back
        // stack.
        abstractPaperSubmitActivity.finish();
    }
}
