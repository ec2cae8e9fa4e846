/*
 * One click listener class shared by nine unrelated screens. The int type passed at construction
 * selects a branch, which casts the held target to that screen's class and runs its action. Types
 * 0 to 7 each have their own case, and every other value goes to the reward-ad activity. Most
 * branches first ask PatchProxy whether a patch handles the call and skip their body if so. The
 * branches share no state beyond the target and the clicked view.
 */
package com.dradenor.calrevan.search;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.alrato.api.reward.RewardAd3Activity;
import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.util.AdCountdown;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.model.FuseMultiDataManager;
import com.dradenor.calrevan.search.model.FuseMultiModel;
import com.dradenor.calrevan.search.model.CalreVanResult;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.init.PersonalAdsSettingActivity;
import com.dradenor.parent.activity.init.PersonalAdsStatementActivity;
import com.dradenor.parent.activity.live.TabLiveCourseFragment;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExerciseRecyclerAdapter;
import com.dradenor.parent.activity.practice.PracticeResultAllRightView;
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity;
import com.dradenor.parent.base.ParentWebViewDelegate;
import com.dradenor.parent.whole.widget.CorrectTitleView;

import java.io.File;

import app.config.WxMiniProgramLauncher;
import app.search.ui.CalreVanHelper;
import app.photograph2.PhotographSyncExeItem;
import app.net.errors.StatsLogger;
import app.prefs.FileUtils;

/* Shared click listener; the type chosen at construction selects the target's handler. */
public final class ResultClickHandler implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object and cast in each branch; a target whose class does not match the type throws
     * ClassCastException on the first click.
     */
    public final Object target;

    public ResultClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns after its action, so no branch falls through into another.
        switch (this.type) {
            case 0:
                FuseNewResultView fuseNewResultView = (FuseNewResultView) this.target;
                if (!PatchProxy.proxy(new Object[]{fuseNewResultView, view}, null, FuseNewResultView.changeQuickRedirect, true, 15076, new Class[]{FuseNewResultView.class, View.class}, Void.TYPE).isSupported) {
                    FrameLayout contentLayout = fuseNewResultView.getContainer();
                    // A null search result is a normal case here, and it decides where the image
                    // path comes from.
                    CalreVanResult searchResult = fuseNewResultView.getSearchResult();
                    // Without a container nothing happens, not even the stats event.
                    if (contentLayout != null) {
                        // resultstyle is 3 when a search result exists and 0 when the path has to
                        // come from the multi-data model.
                        StatsLogger.log("GO1_002", "resultstyle", searchResult != null ? "3" : "0");
                        String imagePath;
                        if (searchResult != null) {
                            imagePath = searchResult.getImgPath();
                        } else {
                            // Without a search result, the image path comes from the shared
                            // multi-data model of the view's current page, and it may be null.
                            FuseMultiModel multiModel = FuseMultiDataManager.Companion.getInstance().getModel(fuseNewResultView.getCurrentPage());
                            imagePath = multiModel != null ? multiModel.getPath() : null;
                        }
                        // A null path passes null to FileUtils.process in place of a File.
                        FileUtils.process(imagePath != null ? new File(imagePath) : null);
                        // The host's panel delegate is closed only after the file step, and only
                        // if one is set.
                        ParentWebViewDelegate delegate = CalreVanHelper.account;
                        if (delegate != null) {
                            delegate.close();
                        }
                    }
                }
                return;
            case 1:
                final TabLiveCourseFragment tabLiveCourseFragment = (TabLiveCourseFragment) this.target;
                // Cases 1, 3, 5 and 6 follow one pattern: when the patch check reports the call
                // handled, the branch returns without acting.
                if (!PatchProxy.proxy(new Object[]{tabLiveCourseFragment, view}, null, TabLiveCourseFragment.changeQuickRedirect, true, 20668, new Class[]{TabLiveCourseFragment.class, View.class}, Void.TYPE).isSupported) {
                    tabLiveCourseFragment.loadPage();
                    return;
                }
                return;
            case 2:
                // Cases 2 and 4 call static handlers on the target directly, with no patch check
                // in this class.
                PracticeResultAllRightView.retryLoad((PracticeResultAllRightView) this.target, view);
                return;
            case 3:
                final PracticeLoadingActivity practiceLoadingActivity = (PracticeLoadingActivity) this.target;
                if (!PatchProxy.proxy(new Object[]{practiceLoadingActivity, view}, null, PracticeLoadingActivity.changeQuickRedirect, true, 22945, new Class[]{PracticeLoadingActivity.class, View.class}, Void.TYPE).isSupported) {
                    practiceLoadingActivity.loadQuestions();
                    return;
                }
                return;
            case 4:
                CorrectTitleView.handleClick((CorrectTitleView) this.target, view);
                return;
            case 5:
                final IndexActivity indexActivity = (IndexActivity) this.target;
                if (!PatchProxy.proxy(new Object[]{indexActivity, view}, null, IndexActivity.changeQuickRedirect, true, 20434, new Class[]{IndexActivity.class, View.class}, Void.TYPE).isSupported) {
                    // The dialog is dismissed before the launcher is called, and each click builds
                    // a fresh launcher for this activity.
                    indexActivity.getDialogUtil().dismissDialog();
                    new WxMiniProgramLauncher(indexActivity).call();
                    return;
                }
                return;
            case 6:
                PersonalAdsSettingActivity personalAdsSettingActivity = (PersonalAdsSettingActivity) this.target;
                if (!PatchProxy.proxy(new Object[]{personalAdsSettingActivity, view}, null, PersonalAdsSettingActivity.changeQuickRedirect, true, 20614, new Class[]{PersonalAdsSettingActivity.class, View.class}, Void.TYPE).isSupported) {
                    // Each click opens the statement screen with an explicit intent from the
                    // settings activity.
                    personalAdsSettingActivity.startActivity(new Intent(personalAdsSettingActivity, PersonalAdsStatementActivity.class));
                    return;
                }
                return;
            case 7:
                PhotographSyncExeItem photographSyncExeItem = (PhotographSyncExeItem) this.target;
                // The patch check here uses the adapter's redirect field, while the target is the
                // item.
                if (!PatchProxy.proxy(new Object[]{photographSyncExeItem, view}, null, PhotographSyncExerciseRecyclerAdapter.changeQuickRedirect, true, 22100, new Class[]{PhotographSyncExeItem.class, View.class}, Void.TYPE).isSupported) {
                    android.view.View.OnClickListener onClickListener = photographSyncExeItem.getSecondOnClickListener();
                    // The item's second listener receives the same clicked view; when no listener
                    // is set, the click does nothing.
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any type outside 0 to 7 lands here, so a wrong type value also casts the target
                // to RewardAd3Activity.
                RewardAd3Activity rewardAd3Activity = (RewardAd3Activity) this.target;
                // Dismissing, resuming playback and resuming the countdown are each skipped only
                // on their own null, so a missing dialog does not stop the video or the countdown
                // from resuming.
                if (rewardAd3Activity.dialog != null) {
                    rewardAd3Activity.dialog.dismiss();
                }
                BaseVideoPlayLayout baseVideoPlayLayout = rewardAd3Activity.videoPlayLayout;
                if (baseVideoPlayLayout != null) {
                    baseVideoPlayLayout.onResume();
                }
                AdCountdown adCountdown = rewardAd3Activity.countdown;
                if (adCountdown != null) {
                    adCountdown.resume();
                    return;
                }
                return;
        }
    }
}
