/*
 * A Function0 that builds one of two objects per call, the stored kind choosing the branch;
 * PracticeSoundManager passes kind 0 to create its shared instance. Both branches first offer the
 * call to PatchProxy and return the patch's result when it is supported. The feedback branch wraps
 * the preference read in a kotlin Result. It logs a failed read only in debug builds and falls
 * back to a default record.
 */
package com.dradenor.parent.activity.practice;

import com.homework.alrato.model.local.FeedBackTimesModel;
import com.homework.fastad.util.AlraToLaterPreference;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import adconfig.DebugConfig;
import app.feedback2.AdFeedbackManager;
import app.prefs.PreferenceHelper;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

// Kind 0 builds the sound manager; any other kind reads the stored feedback record.
public final class PracticeLazyFactory implements Function0 {
    /**
     * Set once in the constructor and read on every invoke.
     */
    public final int kind;

    public PracticeLazyFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, PracticeSoundManager.changeQuickRedirect, true, 22525, new Class[0], PracticeSoundManager.class);
                    return result.isSupported ? (PracticeSoundManager) result.result : new PracticeSoundManager();
                }
        }
        PatchProxyResult feedbackResult = PatchProxy.proxy(new Object[0], null, AdFeedbackManager.changeQuickRedirect, true, 3509, new Class[0], FeedBackTimesModel.class);
        if (feedbackResult.isSupported) {
            return (FeedBackTimesModel) feedbackResult.result;
        }
        Object readResult;
        try {
            // A throw here becomes a Result.Failure instead of leaving invoke.
            readResult = (FeedBackTimesModel) PreferenceHelper.getObject(AlraToLaterPreference.FEED_BACK_INFO, FeedBackTimesModel.class);
        } catch (Throwable th) {
            readResult = ResultKt.createFailure(th);
        }
        Throwable readError = readResult instanceof Result.Failure ? ((Result.Failure) readResult).exception : null;
        if (readError != null && DebugConfig.isDebug) {
            androidx.appcompat.app.LogTextHelper.l("读取反馈记录失败，使用默认记录：", readError.getMessage());
        }
        FeedBackTimesModel feedBackTimesModel = (FeedBackTimesModel) (readResult instanceof Result.Failure ? null : readResult);
        // A failed read and a null from getObject both yield a new FeedBackTimesModel, so this
        // unpatched path never returns null.
        return feedBackTimesModel == null ? new FeedBackTimesModel() : feedBackTimesModel;
    }
}
