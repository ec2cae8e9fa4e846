/*
 * Handles a failed chapter request for the math initiation chapter fragment. It tells the
 * fragment's callback that loading finished, then refreshes the fragment's pull view, passing
 * whether any chapter data is loaded.
 */
package com.dradenor.parent.activity.practice;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PracticeChapterFragmentErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PracticeMathInitiationChapterFragment fragment;

    public PracticeChapterFragmentErrorListener(PracticeMathInitiationChapterFragment practiceMathInitiationChapterFragment) {
        this.fragment = practiceMathInitiationChapterFragment;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
    public final void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 22344, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        PracticeMathInitiationChapterFragment fragment = this.fragment;
        PracticeMathInitiationChapterFragment.Callback callback = fragment.callback;
        // The callback runs even on failure so the host can leave its loading state; the chapter
        // activity's callback switches to its content view.
        if (callback != null) {
            callback.onLoadFinished();
        }
        // The first argument is true only while no chapters are loaded; the remaining two are
        // fixed as true and false.
        PracticeMathInitiationChapterFragment.pullViewOf(fragment).refresh(fragment.chapterData.isEmpty(), true, false);
    }
}
