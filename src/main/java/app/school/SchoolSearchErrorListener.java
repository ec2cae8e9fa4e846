/*
 * Handles a failed school search request by taking the search screen out of its loading state and
 * showing its list.
 */
package app.school;

import android.view.View;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.school.SearchSchoolActivity;

public final class SchoolSearchErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SearchSchoolActivity activity;

    public SchoolSearchErrorListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 23983, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list refresh is told whether searchData is empty, along with the fixed flags true
        // and false; the loading indicator is hidden afterwards.
        SearchSchoolActivity activity = this.activity;
        activity.getSchoolList().refresh(activity.searchData.isEmpty(), true, false);
        activity.setLoadingVisible(false);
        // The container is shown after the error is handled, so the error state
        // is actually visible.
        activity.getContentLayout().setVisibility(View.VISIBLE);
    }
}
