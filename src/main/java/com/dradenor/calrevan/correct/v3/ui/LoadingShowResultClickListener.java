/*
 * Dialog button handler that shows what has been corrected so far: it asks the loading activity's
 * session to build a V3CorrectResultData and hands it to openResult.
 */
package com.dradenor.calrevan.correct.v3.ui;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchController;

/**
 * Click listener that opens the result activity with completed tasks.
 * 展示已完成的结果
 */
public final class LoadingShowResultClickListener implements DialogInterface.OnClickListener {

    public final V3CorrectLoadingActivity activity;

    public LoadingShowResultClickListener(V3CorrectLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{activity, dialog, new Integer(which)}, null, V3CorrectLoadingActivity.changeQuickRedirect, true, 14391, new Class[]{V3CorrectLoadingActivity.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        V3CorrectBatchController session = activity.session;
        // Without a session there is nothing to build from, so the click does nothing.
        if (session == null) {
            return;
        }
        V3CorrectResultData result = session.buildResult();
        // A null result leaves the activity as it is instead of opening a result page.
        if (result == null) {
            return;
        }
        activity.openResult(result);
    }

}
