/*
 * Hides the soft keyboard on the school search screen as soon as the user starts dragging the
 * result list.
 */
package app.school;

import android.widget.AbsListView;

import app.prefs.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.school.SearchSchoolActivity;

public final class SchoolSearchScrollListener implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SearchSchoolActivity activity;

    public SchoolSearchScrollListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(scrollState)}, this, changeQuickRedirect, false, 23977, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // State 1 is SCROLL_STATE_TOUCH_SCROLL, so the keyboard closes when a finger drag begins;
        // fling and idle states leave it as it is.
        if (scrollState == 1) {
            AppUtils.hideKeyboard(this.activity);
        }
    }
}
