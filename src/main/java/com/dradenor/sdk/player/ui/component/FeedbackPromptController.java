/*
 * Decides, when the viewer leaves the player, whether to open a feedback web page or to finish the
 * activity. setProgress keeps the latest duration and position. checkShowFeedback weighs those
 * values against preferences and the video bean's settings. It then either calls showFeedbackPage,
 * which loads feedbackUrl into feedbackWebView, or calls exitPage, which saves the position,
 * finishes the activity and reports the exit. maskDialog and feedbackWebView are public fields
 * assigned from outside this class.
 */
package com.dradenor.sdk.player.ui.component;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.dradenor.sdk.player.ui.util.TimeUtil;
import app.player.util.PlayerReporter;
import app.player.util.UrlUtils;
import app.prefs.IntParser;
import com.baidu.homework.common.utils.PreferenceUtils;
import app.video.VideoIdentityUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.BaseVipActivity;
import com.dradenor.sdk.player.ui.component.mask.MaskComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter;

/**
 * 视频播放结束反馈处理
 */

public final class FeedbackPromptController implements PlayerComponent {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MaskComponent maskDialog;
    public long duration;
    public long currentPosition;
    /**
     * Construction time in ms; shouldShowFeedbackForLoginUser requires more than 20000 ms to have
     * passed since then.
     */
    public final long openTime;
    public final BaseVipActivity activity;
    public FullScreenWebView feedbackWebView;
    public String feedbackUrl;
    /**
     * Set once the page has been loaded; checkShowFeedback then goes straight to exitPage, so this
     * controller offers the page at most once.
     */
    public boolean feedbackSubmitted;
    public final MultipleVideoBean videoBean;

    public FeedbackPromptController(BaseVipActivity activity, MultipleVideoBean videoBean) {
        this.activity = activity;
        this.videoBean = videoBean;
        // Copied once at construction; showFeedbackPage appends query parameters to this copy, not
        // to the bean.
        this.feedbackUrl = videoBean.getFeedBackUrl();
        this.openTime = System.currentTimeMillis();
    }

    public final void exitPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33797, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the position last passed to setProgress before the activity is finished.
        PreferenceUtils.putLong(PlayerPreference.KEY_VIDEO_PLAY_TIME, currentPosition);
        activity.finish();
        PlayerReporter.reportVideoInfo("PlayerSDK_Function_Exit", videoBean);
    }

    private boolean shouldShowFeedbackForLoginUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33798, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Login state comes from the IPlayerUIRouter service lookup, and a null router counts
            // as not logged in.
            IPlayerUIRouter router = (IPlayerUIRouter) androidx.collection.a_2.h(IPlayerUIRouter.class);
            // Example: a logged-in user with vip status 0 gets true 25 s after opening; the same
            // user gets false at 15 s, or with vip status 1.
            return router != null && router.isLogin()
                    && videoBean.getVipStatus() != 1
                    && (System.currentTimeMillis() - openTime) > 20000;
        }
    }

    public final void showFeedbackPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33799, new Class[]{}, Boolean.TYPE).isSupported) {
            return;
        }
        if (feedbackWebView != null) {
            // These two query flags set this exit-time load apart from the tap in
            // TitleReportGuideView, which loads the bean's URL unchanged.
            feedbackUrl = UrlUtils.appendQueryParam(feedbackUrl, "feedback_trigger", "1");
            feedbackUrl = UrlUtils.appendQueryParam(feedbackUrl, "isPassive", "1");
            if (TextUtils.isEmpty(feedbackUrl)) {
                return;
            }

            feedbackWebView.showView();
            feedbackWebView.loadUrl(feedbackUrl);
            // Set only after a load has started, so the next call to checkShowFeedback exits
            // directly.
            feedbackSubmitted = true;
        }
    }

    public final void checkShowFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33796, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        MultipleVideoBean bean = videoBean;
        if (bean == null) {
            exitPage();
        }
        // Feedback is considered only when it has not yet been shown, a URL exists, and the mask
        // exists but is not showing; otherwise control falls through to exitPage.
        if (!feedbackSubmitted && (!TextUtils.isEmpty(feedbackUrl)) && maskDialog != null && !maskDialog.maskShown) {
            String videoRate = bean.getVideoRate();
            // duration > 0 keeps the ratio below from dividing by zero; canSubmitFeedback excludes
            // a video and tid pair that already has feedback.
            if (!TextUtils.isEmpty(videoRate) && duration > 0 && VideoIdentityUtils.canSubmitFeedback(bean.getVideoId(), bean.getTid())) {
                boolean remind = PreferenceUtils.getBoolean(PlayerPreference.KEY_USER_RATE_DIALOG_NOT_REMIND_AGAIN);
                if (remind) {//不再提醒用户评分，直接退出
                    exitPage();
                    return;
                }

                // Example: position 90000 over duration 100000 gives 0.9; if parseRate returns
                // 0.8, the page opens without the login and interval checks below.
                if ((float) currentPosition * 1.0f / duration > IntParser.parseRate(videoRate)) {
                    bean.setFeedbackTrigger("1");//完播用户设置为主动触发
                    showFeedbackPage();
                    return;
                }

                // Interval rule: with an interval of 3 days and the last dialog 2 days ago, days
                // is 2 and the page is skipped; at 3 days or more, the login check decides.
                int iDay = PreferenceUtils.getInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY);
                String lastRateShowDate = PreferenceUtils.getString(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME);
                int days = TimeUtil.getExpendDays(lastRateShowDate, TimeUtil.getCurrentTime());

                if (!remind && days >= iDay) {//需要提问弹出,当前是登录用户（仅限登录用户提问调查）并且未开会员，当前时间与打开时间间隔大于20秒
                    if (shouldShowFeedbackForLoginUser()) {
                        bean.setFeedbackTrigger("1");
                        showFeedbackPage();
                        return;
                    }
                }
            }
        }

        // Every path that shows no page ends here.
        exitPage();
    }

    @Override
    public final void setProgress(int duration, int position) {
        // Stores the latest values for checkShowFeedback; until the first call, duration stays 0
        // and the progress branch there is skipped.
        this.duration = duration;
        this.currentPosition = position;
    }

    @Override
    public final void attach(@NonNull ControlWrapper controlWrapper) {

    }

    @Override
    public final View getView() {
        return null;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public final void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public final void onPlayStateChanged(PlayerState playState) {

    }

    @Override
    public final void onLockStateChanged(boolean isLocked) {

    }
}
