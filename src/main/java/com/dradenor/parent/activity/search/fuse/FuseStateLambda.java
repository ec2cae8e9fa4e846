/*
 * Deferred action for one row of the homework paper list, invoked by the adapter's owner. It
 * resumes that paper's request in SearchResultManager, then refreshes the adapter row at the same
 * position with the manager's current result.
 */
package com.dradenor.parent.activity.search.fuse;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FuseStateLambda implements Function0 {
    public final SearchResultManager.PaperResult item;
    public final int position;
    public final HomeworkPaperAdapter adapter;

    public FuseStateLambda(SearchResultManager.PaperResult item, int position, HomeworkPaperAdapter adapter) {
        this.item = item;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public Object invoke() {
        // Boxed once so the same Integer is used for the patch arguments and the calls below.
        Integer valueOf = Integer.valueOf(position);
        HomeworkPaperAdapter homeworkPaperAdapter = adapter;
        SearchResultManager.PaperResult paperItem = item;
        Object[] args = {paperItem, valueOf, homeworkPaperAdapter};
        PatchProxyResult proxy = PatchProxy.proxy(
                args, null,
                HomeworkPaperAdapter.changeQuickRedirect, true, 24313,
                new Class[]{SearchResultManager.PaperResult.class, Integer.TYPE, HomeworkPaperAdapter.class}, Unit.class);
        // A handled call skips both the resume and the row update.
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        SearchResultManager.Companion paperStoreHolder = SearchResultManager.Companion;
        SearchResultManager instance = paperStoreHolder.requireInstance();
        String str;
        // A null paper or null submit id resumes with an empty id.
        if (paperItem == null || (str = paperItem.getSubmitId()) == null) {
            str = "";
        }
        instance.resumeRequest(valueOf.intValue(), str);
        // The result is read after resumeRequest, so the row gets what the manager holds once the
        // request has been resumed for that position.
        homeworkPaperAdapter.updateItem(valueOf.intValue(), paperStoreHolder.requireInstance().getResult(valueOf.intValue()));
        return Unit.INSTANCE;
    }
}
