/*
 * Third click dispatcher of the same shape, with cases 0 to 16 plus a default, spread over camera,
 * result, login, practice, search, ad and dialog screens. onClick casts target to the branch's
 * type and either calls a static handler or runs the body inline. Inline bodies are wrapped in a
 * PatchProxy.proxy check that skips them when a hot patch reports isSupported. The only exception
 * is the default reward-ad branch, which runs without one. Case 13 ends the whole process, so
 * nothing queued after that click can be relied on.
 */
package com.dradenor.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.alrato.api.reward.RewardAd1Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.alrato.flow.feedback.FeedBackClickHandler;
import com.homework.fastad.util.AdCountdown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity;
import com.dradenor.calrevan.search.FuseNewResultView;
import com.dradenor.calrevan.search.multi.CalreVanMultiIndicatorDialog;
import com.dradenor.parent.activity.classes.ClassHomeFragment;
import com.dradenor.parent.activity.init.OverseasForbiddenDialogActivity;
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogVerifyCodeView;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExecView;
import com.dradenor.parent.activity.practice.main.PracticeKnowledgeActivity;
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity;
import com.dradenor.parent.activity.search.fuse.AbstractPaperSubmitActivity;
import com.dradenor.parent.activity.user.tab.UFActiveCenterView;
import com.dradenor.parent.activity.wrong.OralWrongQuestionActivity;
import com.dradenor.parent.utils.OverseasUtils;
import com.dradenor.parent.whole.activity.PicManySearchActivity;
import com.dradenor.parent.whole.utils.SearchCountUpdater;
import com.dradenor.parent.whole.utils.SearchPreference;
import app.exercise.result.ResultPageViewHolder;
import app.net.errors.StatsLogger;
import handwriting.share.HandwritingSharePanel;
import analytics.Analytics;
import appcontext.AppContextHolder;
import com.bigkoo.pickerview.view.TimePickerView;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CameraViewTapListener implements View.OnClickListener {
    /**
     * 0 to 16 have their own cases; every other value resumes a reward ad.
     */
    public final int clickType;
    /**
     * Cast per branch, so its class must agree with clickType or the click throws
     * ClassCastException.
     */
    public final Object target;

    public CameraViewTapListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraViewControlLayout.onControlTap((CameraViewControlLayout) obj, view);
                return;
            case 1:
                Function0 function0 = (Function0) obj;
                // Here the target itself is the action: a Function0 invoked on click, with the
                // patch lookup keyed on V3CorrectResultActivity's redirect field.
                if (!PatchProxy.proxy(new Object[]{function0, view}, null, V3CorrectResultActivity.changeQuickRedirect, true, 14490, new Class[]{Function0.class, View.class}, Void.TYPE).isSupported) {
                    function0.invoke();
                    return;
                }
                return;
            case 2:
                FuseNewResultView fuseNewResultView = (FuseNewResultView) obj;
                if (!PatchProxy.proxy(new Object[]{fuseNewResultView, view}, null, FuseNewResultView.changeQuickRedirect, true, 15086, new Class[]{FuseNewResultView.class, View.class}, Void.TYPE).isSupported) {
                    // onDataReady may be unset, in which case the click does nothing.
                    Function0<?> function02 = fuseNewResultView.getOnDataReady();
                    if (function02 != null) {
                        function02.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ClassHomeFragment classHomeFragment = (ClassHomeFragment) obj;
                if (!PatchProxy.proxy(new Object[]{classHomeFragment, view}, null, ClassHomeFragment.changeQuickRedirect, true, 19885, new Class[]{ClassHomeFragment.class, View.class}, Void.TYPE).isSupported) {
                    // Re-requests the role info, passing true.
                    classHomeFragment.loadRoleInfo(true);
                    return;
                }
                return;
            case 4:
                LoginDialogVerifyCodeView.onClearVerifyCodeClick((LoginDialogVerifyCodeView) obj, view);
                return;
            case 5:
                PracticeKnowledgeActivity practiceKnowledgeActivity = (PracticeKnowledgeActivity) obj;
                if (!PatchProxy.proxy(new Object[]{practiceKnowledgeActivity, view}, null, PracticeKnowledgeActivity.changeQuickRedirect, true, 22925, new Class[]{PracticeKnowledgeActivity.class, View.class}, Void.TYPE).isSupported) {
                    practiceKnowledgeActivity.loadPage();
                    return;
                }
                return;
            case 6:
                AbstractPaperSubmitActivity abstractPaperSubmitActivity = (AbstractPaperSubmitActivity) obj;
                if (!PatchProxy.proxy(new Object[]{abstractPaperSubmitActivity, view}, null, AbstractPaperSubmitActivity.changeQuickRedirect, true, 24095, new Class[]{AbstractPaperSubmitActivity.class, View.class}, Void.TYPE).isSupported) {
                    abstractPaperSubmitActivity.finish();
                    // overridePendingTransition is called straight after finish() so the two
                    // animation resources apply to this exit rather than the default transition.
                    abstractPaperSubmitActivity.overridePendingTransition(2130772003, 2130772004);
                    return;
                }
                return;
            case 7:
                UFActiveCenterView.onActiveCenterClick((UFActiveCenterView) obj, view);
                return;
            case 8:
                PicManySearchActivity picManySearchActivity = (PicManySearchActivity) obj;
                ChangeQuickRedirect changeQuickRedirect = PicManySearchActivity.changeQuickRedirect;
                // getClass() is called only so that a null target throws NullPointerException
                // before the patch check.
                picManySearchActivity.getClass();
                // Instance-level patch lookup with only the view as argument, unlike the static
                // lookups in the other branches.
                if (!PatchProxy.proxy(new Object[]{view}, picManySearchActivity, PicManySearchActivity.changeQuickRedirect, false, 31080, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Closing the crop guide logs the event with the search id and cuid. It stores
                    // now as the last show time, increments the close counter with argument 3, and
                    // then hides the guide layout.
                    Analytics.logEvent("PS_N48_3_2", "msid", picManySearchActivity.getSid(), "cuid", AppContextHolder.getCuid());
                    SearchPreference.PIC_MANY_LAST_CROP_GUIDE_SHOW_TIME.set(System.currentTimeMillis());
                    SearchCountUpdater.incrementCounter(SearchPreference.PIC_MANY_LAST_CROP_GUIDE_CLOSE_TIMES, 3);
                    picManySearchActivity.guideLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            case 9:
                PracticeTingsuanLoadingActivity practiceTingsuanLoadingActivity = (PracticeTingsuanLoadingActivity) obj;
                if (!PatchProxy.proxy(new Object[]{practiceTingsuanLoadingActivity, view}, null, PracticeTingsuanLoadingActivity.changeQuickRedirect, true, 23483, new Class[]{PracticeTingsuanLoadingActivity.class, View.class}, Void.TYPE).isSupported) {
                    practiceTingsuanLoadingActivity.requestPermissionAndLoad();
                    return;
                }
                return;
            case 10:
                OralWrongQuestionActivity oralWrongQuestionActivity = (OralWrongQuestionActivity) obj;
                if (!PatchProxy.proxy(new Object[]{oralWrongQuestionActivity, view}, null, OralWrongQuestionActivity.changeQuickRedirect, true, 27237, new Class[]{OralWrongQuestionActivity.class, View.class}, Void.TYPE).isSupported) {
                    // The date picker may not have been created yet; then there is nothing to
                    // dismiss.
                    TimePickerView timePickerView = oralWrongQuestionActivity.getDatePicker();
                    if (timePickerView != null) {
                        timePickerView.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                ResultPageViewHolder resultPageViewHolder = (ResultPageViewHolder) obj;
                if (!PatchProxy.proxy(new Object[]{resultPageViewHolder, view}, null, ResultPageViewHolder.changeQuickRedirect, true, 13817, new Class[]{ResultPageViewHolder.class, View.class}, Void.TYPE).isSupported) {
                    // The view holder is dismissed before its onDismiss listener runs, and a null
                    // listener is skipped.
                    resultPageViewHolder.dismiss();
                    Function0 onDismiss = resultPageViewHolder.onDismiss;
                    if (onDismiss != null) {
                        onDismiss.invoke();
                        return;
                    }
                    return;
                }
                return;
            case 12:
                FeedBackClickHandler feedBackClickHandler = (FeedBackClickHandler) obj;
                if (!PatchProxy.proxy(new Object[]{feedBackClickHandler, view}, null, FeedBackClickHandler.changeQuickRedirect, true, 3478, new Class[]{FeedBackClickHandler.class, View.class}, Void.TYPE).isSupported) {
                    // Feedback is handled first and the handler dismissed afterwards.
                    feedBackClickHandler.handleFeedback();
                    feedBackClickHandler.dismiss();
                    return;
                }
                return;
            case 13:
                OverseasForbiddenDialogActivity overseasForbiddenDialogActivity = (OverseasForbiddenDialogActivity) obj;
                if (!PatchProxy.proxy(new Object[]{overseasForbiddenDialogActivity, view}, null, OverseasForbiddenDialogActivity.changeQuickRedirect, true, 20607, new Class[]{OverseasForbiddenDialogActivity.class, View.class}, Void.TYPE).isSupported) {
                    // The shared OverseasUtils instance is null-checked through getClass() and
                    // then goes through its own instance-level patch check before leaving the app.
                    OverseasUtils overseasUtils = OverseasUtils.instance;
                    overseasUtils.getClass();
                    if (!PatchProxy.proxy(new Object[]{overseasForbiddenDialogActivity}, overseasUtils, OverseasUtils.changeQuickRedirect, false, 30165, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        // This sends the user to the home screen in a new task
                        // (FLAG_ACTIVITY_NEW_TASK), closes every activity in this
                        // affinity, then kills the process; killProcess runs even when the
                        // activity is null.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (overseasForbiddenDialogActivity != null) {
                            overseasForbiddenDialogActivity.startActivity(intent);
                        }
                        if (overseasForbiddenDialogActivity != null) {
                            overseasForbiddenDialogActivity.finishAffinity();
                        }
                        Process.killProcess(Process.myPid());
                        return;
                    }
                    return;
                }
                return;
            case 14:
                HandwritingSharePanel handwritingSharePanel = (HandwritingSharePanel) obj;
                if (!PatchProxy.proxy(new Object[]{handwritingSharePanel, view}, null, HandwritingSharePanel.changeQuickRedirect, true, 4913, new Class[]{HandwritingSharePanel.class, View.class}, Void.TYPE).isSupported) {
                    // getDialog() is dereferenced directly, so the panel must still hold a dialog
                    // when tapped.
                    handwritingSharePanel.getDialog().dismiss();
                    return;
                }
                return;
            case 15:
                PhotographSyncExecView.onEnChapterClick((PhotographSyncExecView) obj, view);
                return;
            case 16:
                CalreVanMultiIndicatorDialog calreVanMultiIndicatorDialog = (CalreVanMultiIndicatorDialog) obj;
                if (!PatchProxy.proxy(new Object[]{calreVanMultiIndicatorDialog, view}, null, CalreVanMultiIndicatorDialog.changeQuickRedirect, true, 15553, new Class[]{CalreVanMultiIndicatorDialog.class, View.class}, Void.TYPE).isSupported) {
                    StatsLogger.log("FUSE_MULTI_PIC_SELECT_CLOSE");
                    // The close is logged before cancel() runs.
                    calreVanMultiIndicatorDialog.cancel();
                    return;
                }
                return;
            default:
                // Default branch resumes a reward ad: it clears the paused flag first, then
                // resumes the video player and the countdown, each only if present.
                RewardAdBaseActivity rewardAdBaseActivity = (RewardAd1Activity) obj;
                rewardAdBaseActivity.setPaused(false);
                BaseVideoPlayLayout baseVideoPlayLayout = rewardAdBaseActivity.videoPlayLayout;
                if (baseVideoPlayLayout != null) {
                    baseVideoPlayLayout.onResume();
                }
                AdCountdown adCountdown = rewardAdBaseActivity.countdown;
                if (adCountdown != null) {
                    adCountdown.resume();
                    return;
                }
                return;
        }
    }
}
