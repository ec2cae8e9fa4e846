/*
 * Lets one View.OnClickListener class carry sixteen different click behaviours. The constructor
 * stores a target and a case number. onClick casts the target to the type that case expects and
 * runs that screen's own handling, such as submitting a practice, closing a dialog, starting the
 * camera, opening the ad-feedback dialog or resuming a reward ad. Any caseId outside 0 to 14
 * reaches the default branch, which treats the target as a SelectGradeDialog2. Nine of the
 * branches first ask PatchProxy whether a redirected implementation already handled the call, and
 * run their own body only when it did not.
 */
package app.dispatch;

import ads.AdActionRunner;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dialog.SidePaddingDialogBuilder;
import app.feedback2.AdFeedbackManager;
import app.photograph2.PhotographSyncExeItem;
import app.adx.report.EventLogUtils;

import com.alrato.api.reward.RewardAd2Activity;
import com.alrato.api.reward.RewardAd3Activity;
import com.alrato.api.reward.RewardAdBaseActivity;
import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.homework.fastad.flow.feedback.AlraToFeedBackFuncAdapter;
import com.homework.fastad.flow.feedback.FeedBackCallback;
import com.homework.alrato.flow.feedback.FeedBackClickHandler;
import com.homework.alrato.flow.feedback.FeedBackPresenter;
import com.homework.fastad.model.AdPos;
import com.homework.alrato.model.local.FeedBackModel;
import com.homework.fastad.util.AdCountdown;
import com.meituan.robust.PatchProxy;
import com.syronix.hybrid.cache.HitCacheObject$extracted$1;
import com.dradenor.calrevan.search.FuseResultPage;
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu;
import com.dradenor.parent.activity.camera.FuseDialogHelper;
import com.dradenor.parent.activity.camera.FusePhotographFragment;
import com.dradenor.parent.activity.mail.SendMailActivity;
import com.dradenor.parent.activity.passport.dialoglogin.LoginDialogOneKeyView;
import com.dradenor.parent.activity.photograph.syncexercises.PhotographSyncExerciseRecyclerAdapter;
import com.dradenor.parent.activity.poster.PosterActivity;
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.report.ReportActivity;
import com.dradenor.parent.activity.search.fuse.ClassCommentPanel;
import com.dradenor.parent.activity.user.tab.UFKeyFunctionsView;
import com.dradenor.parent.utils.dialog.DialogManager;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.SystemCameraActivity;
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior;

import auction.AdFreeType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared click listener; caseId selects which owner's click handling runs
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 14 have their own case, and every other value
     * falls to the default branch.
     */
    public final int caseId;
    /**
     * Owner of the clicked view. Its runtime type must match the cast in the branch that caseId
     * picks, or onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher2(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object t = this.target;
        // Each branch returns right after its work, so no case falls through into the next one.
        switch (this.caseId) {
            case 0:
                PracticeResultActivity practiceResultActivity = (PracticeResultActivity) t;
                // PatchProxy.proxy returns a result whose isSupported is true when a redirected
                // implementation already ran. Only when it is false does submitPractice run here,
                // and the same test guards the later branches.
                if (!PatchProxy.proxy(new Object[]{practiceResultActivity, v}, null, PracticeResultActivity.changeQuickRedirect, true, 23420, new Class[]{PracticeResultActivity.class, View.class}, Void.TYPE).isSupported) {
                    practiceResultActivity.submitPractice();
                    return;
                }
                return;
            case 1:
                // In this case the target is a TextView, and it goes to a static helper together
                // with the clicked view.
                HitCacheObject$extracted$1.handleClick((TextView) t, v);
                return;
            case 2:
                ((FuseResultPage) t).onClick(v);
                return;
            case 3:
                ImpNaPayViewXiFu.handleClick((ImpNaPayViewXiFu) t, v);
                return;
            case 4:
                FuseDialogHelper.DialogCallback dialogCallback = (FuseDialogHelper.DialogCallback) t;
                if (!PatchProxy.proxy(new Object[]{dialogCallback, v}, null, FuseDialogHelper.changeQuickRedirect, true, 19656, new Class[]{FuseDialogHelper.DialogCallback.class, View.class}, Void.TYPE).isSupported) {
                    // FuseDialogHelper.dialog is static state shared with that helper; a null
                    // value is skipped rather than dismissed.
                    DialogManager dialogManager = FuseDialogHelper.dialog;
                    if (dialogManager != null) {
                        dialogManager.dismiss();
                    }
                    // dialogCallback is the cast target, and casting null succeeds, so this test
                    // only matters when the dispatcher was built with a null target.
                    if (dialogCallback != null) {
                        dialogCallback.onNoAnswer();
                    }
                    // Marks the next search as started from the no-answer dialog (source 3) after it closes and the
                    // callback runs.
                    FusePhotographFragment.Companion.setSearchSource(3);
                    return;
                }
                return;
            case 5:
                ((LoginDialogOneKeyView) t).startOtherLogin(true);
                return;
            case 6:
                PosterActivity posterActivity = (PosterActivity) t;
                if (!PatchProxy.proxy(new Object[]{posterActivity, v}, null, PosterActivity.changeQuickRedirect, true, 22238, new Class[]{PosterActivity.class, View.class}, Void.TYPE).isSupported) {
                    posterActivity.savePosterWithPermission(3);
                    return;
                }
                return;
            case 7:
                ClassCommentPanel panel = (ClassCommentPanel) t;
                if (!PatchProxy.proxy(new Object[]{panel, v}, null, ClassCommentPanel.changeQuickRedirect, true, 24198, new Class[]{ClassCommentPanel.class, View.class}, Void.TYPE).isSupported) {
                    // The bottom sheet is set to state 4 before the comment dialog opens. A null
                    // bottomSheetBehavior still lets the dialog open.
                    ViewPagerBottomSheetBehavior<View> bottomSheetBehavior = panel.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(4);
                    }
                    panel.showCommentDialog();
                    return;
                }
                return;
            case 8:
                ((UFKeyFunctionsView) t).getKeyItems().get(UFKeyFunctionsView.PIGAIJILU).getOnClickListener().onClick(v);
                return;
            case 9:
                ReportActivity reportActivity = (ReportActivity) t;
                if (!PatchProxy.proxy(new Object[]{reportActivity, v}, null, ReportActivity.changeQuickRedirect, true, 23881, new Class[]{ReportActivity.class, View.class}, Void.TYPE).isSupported) {
                    // Any open popup is dismissed first. The camera activity then starts, and its
                    // result returns to reportActivity with request code 1000.
                    PopupWindow popupWindow = reportActivity.popupWindow;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    reportActivity.startActivityForResult(SystemCameraActivity.createCameraIntent(reportActivity, BitmapUtil.PhotoSource.CAMERA, 6), 1000);
                    return;
                }
                return;
            case 10:
                AlraToFeedBackFuncAdapter alraToFeedBackFuncAdapter = (AlraToFeedBackFuncAdapter) t;
                if (!PatchProxy.proxy(new Object[]{alraToFeedBackFuncAdapter, v}, null, AlraToFeedBackFuncAdapter.changeQuickRedirect, true, 3497, new Class[]{AlraToFeedBackFuncAdapter.class, View.class}, Void.TYPE).isSupported) {
                    FeedBackCallback feedBackCallback = alraToFeedBackFuncAdapter.selectionListener;
                    // Four nested PatchProxy checks follow, one each for the adapter, the
                    // callback, AdFeedbackManager and the presenter. Each level continues only
                    // when its check is not supported, and every exit simply returns.
                    if (feedBackCallback != null && !PatchProxy.proxy(new Object[0], feedBackCallback, FeedBackCallback.changeQuickRedirect, false, 3483, new Class[0], Void.TYPE).isSupported) {
                        AdFeedbackManager adFeedbackManager = AdFeedbackManager.INSTANCE;
                        // The click handler supplies every presenter input: the activity, ad
                        // position, feedback model, action runner and result callback.
                        FeedBackClickHandler feedBackClickHandler = feedBackCallback.clickHandler;
                        Activity activity = feedBackClickHandler.activity;
                        AdPos adPos = feedBackClickHandler.adPos;
                        FeedBackModel feedBackModel = feedBackClickHandler.feedBackModel;
                        AdActionRunner adActionRunner = feedBackClickHandler.actionRunner;
                        Function1<AdFreeType, kotlin.Unit> resultCallback = feedBackClickHandler.resultCallback;
                        if (!PatchProxy.proxy(new Object[]{activity, adPos, feedBackModel, feedBackClickHandler, adActionRunner, resultCallback}, adFeedbackManager, AdFeedbackManager.changeQuickRedirect, false, 3502, new Class[]{Activity.class, AdPos.class, FeedBackModel.class, FeedBackClickHandler.class, Function0.class, Function1.class}, Void.TYPE).isSupported) {
                            // A new presenter is built on every click; nothing in this branch
                            // keeps or reuses it.
                            FeedBackPresenter feedBackPresenter = new FeedBackPresenter(activity, adPos, feedBackModel, feedBackClickHandler, adActionRunner, resultCallback);
                            // Dialog creation is skipped once the activity is finishing. A null
                            // dialogBuilder also ends the click without showing anything.
                            if (!PatchProxy.proxy(new Object[0], feedBackPresenter, FeedBackPresenter.changeQuickRedirect, false, 3513, new Class[0], Void.TYPE).isSupported && !activity.isFinishing()) {
                                SidePaddingDialogBuilder sidePaddingDialogBuilder = feedBackPresenter.dialogBuilder;
                                if (sidePaddingDialogBuilder != null) {
                                    sidePaddingDialogBuilder.create();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 11:
                SendMailActivity sendMailActivity = (SendMailActivity) t;
                if (!PatchProxy.proxy(new Object[]{sendMailActivity, v}, null, SendMailActivity.changeQuickRedirect, true, 20692, new Class[]{SendMailActivity.class, View.class}, Void.TYPE).isSupported) {
                    // The back-click event is logged before finish() is called, so it is recorded
                    // even though the activity closes.
                    EventLogUtils.logParams("SEND_MAIL_BACK_BT_CLICK");
                    sendMailActivity.finish();
                    return;
                }
                return;
            case 12:
                PhotographSyncExeItem photographSyncExeItem = (PhotographSyncExeItem) t;
                if (!PatchProxy.proxy(new Object[]{photographSyncExeItem, v}, null, PhotographSyncExerciseRecyclerAdapter.changeQuickRedirect, true, 22102, new Class[]{PhotographSyncExeItem.class, View.class}, Void.TYPE).isSupported) {
                    // Delegates to the item's own listener. An item without a listener makes the
                    // click do nothing.
                    View.OnClickListener onClickListener = photographSyncExeItem.getOnClickListener();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                // RewardAd2Activity is handled through its base type. The branch clears the paused
                // flag, then resumes the video layout and the countdown when each is present. No
                // PatchProxy check runs here.
                RewardAdBaseActivity rewardAdBaseActivity = (RewardAd2Activity) t;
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
            case 14:
                RewardAd3Activity rewardAd3Activity = (RewardAd3Activity) t;
                // onAdClose(false) runs before finish(), so its work happens while the activity
                // has not yet begun finishing.
                rewardAd3Activity.onAdClose(false);
                rewardAd3Activity.finish();
                return;
            default:
                // Any unexpected caseId also lands here, so a wrong number shows up as a
                // ClassCastException unless the target is a SelectGradeDialog2.
                SelectGradeDialog2 selectGradeDialog2 = (SelectGradeDialog2) t;
                if (!PatchProxy.proxy(new Object[]{selectGradeDialog2, v}, null, SelectGradeDialog2.changeQuickRedirect, true, 22691, new Class[]{SelectGradeDialog2.class, View.class}, Void.TYPE).isSupported) {
                    selectGradeDialog2.dismiss();
                    // After the dialog is dismissed, the action callback receives "1" and null.
                    // getAction() is not null-checked.
                    selectGradeDialog2.getAction().onCallback("1", null);
                    return;
                }
                return;
        }
    }
}
