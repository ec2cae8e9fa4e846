/*
 * Toggles a saved record for the activity's current search when clicked. It reads the search id,
 * looks up the record id the activity keeps for it in recordIds, and deletes that record when one
 * exists or adds one otherwise. Two PatchProxy checks run first, one for this listener and one
 * keyed to the activity, and either can end the click early.
 */
package com.dradenor.parent.whole.utils;

import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.common.ui.widget.ActivityCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;

public final class SearchAnswerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final AbstractSearchActivity activity;

    public SearchAnswerClickListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31609, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This second check uses the activity as target with the activity's own redirect, so a
        // patch on the activity can also take over the whole click.
        if (PatchProxy.proxy(new Object[0], activity, AbstractSearchActivity.changeQuickRedirect, false, 30916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String searchId = activity.getCurrentSearchId();
        // Without a current search id there is nothing to add or delete, so the click does
        // nothing.
        if (TextUtils.isEmpty(searchId)) {
            return;
        }
        String recordId = (String) activity.recordIds.get(searchId);
        // an id of "0" means no record exists yet
        if (!TextUtils.isEmpty(recordId) && !recordId.equals("0")) {
            activity.deleteRecord(searchId, recordId, new ActivityCallback(activity));
            return;
        }
        // A missing or empty record id lands here as well, and a new record is added for the
        // search id.
        activity.addRecord(searchId, new androidx.fragment.app.c(activity));
    }
}
