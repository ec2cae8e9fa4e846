/*
 * Deferred action that, when called, adds the records list to the wrong book through the
 * activity's wrongBookHelper. The activity and list are captured at construction and read only at
 * call time, so the list is used as it stands when call runs.
 */
package app.fuse.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.search.SearchRecordDetailActivity;

import java.util.ArrayList;

import callback.Action;

/**
 * Add search record wrong questions action.
 * 添加搜搜记录错题
 */
public final class SearchRecordAction implements Action {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SearchRecordDetailActivity activity;

    public final ArrayList records;

    public SearchRecordAction(SearchRecordDetailActivity activity, ArrayList records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public final void call() {
        SearchRecordDetailActivity activity;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity = this.activity;
        // The same activity supplies the helper and is also passed to addToWrongBook as its second
        // argument.
        activity.wrongBookHelper.addToWrongBook(records, activity);
    }
}
