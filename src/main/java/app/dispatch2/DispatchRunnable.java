/*
 * Packs one of five deferred actions into a single Runnable. The constructor stores a kind code
 * with a target and an argument, and run switches on the kind, casts both objects to the types
 * that branch expects, and calls into them. Kind 1 builds a search record from a search result and
 * saves it. Kinds 0 and 2 pass the argument to a call on the target, kind 3 stores it as the
 * target's config, and any other kind reports an error to a camera preview task.
 */
package app.dispatch2;

import android.content.Context;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nis.quicklogin.c$a;
import com.syronix.camel.ZybCameraView;
import com.syronix.zpm.bean.ZPMBean;
import com.dradenor.parent.whole.activity.AbstractSearchActivity;
import com.dradenor.parent.whole.activity.SearchResult;
import com.dradenor.parent.whole.model.SearchRecordModel;

import app.launch.SearchResultDecoder;

import app.prefs.TimeUtils;

import cache.download.ModuleManager;

public final class DispatchRunnable implements Runnable {
    public final Object argument;
    /**
     * Selects the branch in run; any value other than 0 to 3 falls to the default camera-error
     * branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing is checked here: a target or argument of the wrong type for the kind fails with a
     * ClassCastException only when run executes.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchRecordModel searchRecordModel;
        switch (this.kind) {
            case 0:
                com.meizu.cloud.pushsdk.b.a_2.a((com.meizu.cloud.pushsdk.b.a_2) this.target, (Context) this.argument);
                return;
            case 1: {
                AbstractSearchActivity abstractSearchActivity = (AbstractSearchActivity) this.target;
                SearchResult searchResult = (SearchResult) this.argument;
                // Robust hot-fix hooks: a supported patch replaces the original body
                if (PatchProxy.proxy(new Object[]{searchResult}, abstractSearchActivity, AbstractSearchActivity.changeQuickRedirect, false, 30938, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A second hook lets a patch supply the record itself; the save below still runs
                // with whatever record it returns.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{searchResult}, abstractSearchActivity, AbstractSearchActivity.changeQuickRedirect, false, 30900, new Class[]{SearchResult.class}, SearchRecordModel.class);
                if (proxyResult.isSupported) {
                    searchRecordModel = (SearchRecordModel) proxyResult.result;
                } else {
                    // A null search result leaves the record at its defaults, and that empty
                    // record is still saved.
                    searchRecordModel = new SearchRecordModel();
                    if (searchResult != null) {
                        searchRecordModel.resultCnt = searchResult.count;
                        searchRecordModel.height = searchResult.extraCount;
                        searchRecordModel.width = searchResult.extraFlag;
                        searchRecordModel.url = searchResult.picUrl;
                        searchRecordModel.query = searchResult.hint;
                        // The sid comes from the activity's own current search result, not from
                        // the argument.
                        searchRecordModel.sid = abstractSearchActivity.searchResult.keyword;
                        searchRecordModel.time = TimeUtils.getServerTimeMillis();
                        searchRecordModel.type = abstractSearchActivity.getSearchType();
                        searchRecordModel.uid = SearchResultDecoder.getUserIdLong();
                        searchRecordModel.subjectId = searchResult.totalPages;
                    }
                }
                byte[] extraBytes = abstractSearchActivity.getExtraBytes();
                com.dradenor.parent.whole.record.SearchRecordUtil.saveSearchRecord(searchRecordModel, extraBytes);
                return;
            }
            case 2:
                ((c$a) this.target).onSuccess((String) this.argument);
                return;
            case 3:
                ((ModuleManager) this.target).config = (ZPMBean) this.argument;
                return;
            default:
                ((ZybCameraView.PreviewTask) this.target).onError(2, (String) this.argument);
                return;
        }
    }
}
