package com.dradenor.parent.whole.utils;

import android.text.TextUtils;
import android.view.View;

import com.dradenor.parent.whole.activity.AbstractSearchActivity;
import com.dradenor.parent.whole.web.actions.ChangeCollectionAction;

/**
 * The result page's wrong-question book button: the shown question goes into the book, or out of
 * it when it is there already (a wid other than "0"); the button then shows the new state.
 */
public final class AddWrongBookClickListener implements View.OnClickListener, ChangeCollectionAction.OnWebCollectionResultListener {
    public final AbstractSearchActivity activity;

    public AddWrongBookClickListener(AbstractSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tid = activity.getCurrentId();
        String wid = activity.getWrongId(tid);
        if (TextUtils.isEmpty(wid) || wid.equals("0")) {
            activity.addToWrongNotebook(tid, this);
        } else {
            activity.deleteFromWrongNotebook(tid, wid, this);
        }
    }

    @Override
    public void collectionResultListener(String wid) {
        SearchActionHelper.getInstance().updateWrongBookButton(activity, wid);
    }
}
