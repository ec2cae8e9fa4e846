/*
 * Shows one achievement-unlocked banner over an Activity as a window added through WindowManager,
 * then slides it away. show builds the view and the layout parameters, then posts to the main
 * looper to add the window and start a 500 ms slide-in. When the slide-in ends, a handler waits
 * 2000 ms and runs hideNoticeAnimation. When its slide-out ends, it hides the view and calls
 * removeNotice. The instance keeps at most one noticeView: a new show first removes the previous
 * banner, and removeNotice clears the field even when removal throws.
 */
package com.huawei.hms.jos.games.achievement;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.log.HMSLog;

/**
 * 成就完成提示
 */
public class AchievementFinishNotice {
    /**
     * The banner currently held, or null when none is held; the posted runnable compares against
     * it to detect that a later call replaced or removed it.
     */
    private AchievementNoticeView noticeView;

    /**
     * Eagerly created instance returned by getInstance; the hide callback also goes through it to
     * remove the banner.
     */
    private static AchievementFinishNotice instance = new AchievementFinishNotice();

    /**
     * Set by show from the Activity's current configuration and read when the vertical offset is
     * chosen.
     */
    private boolean isPortrait;

    public static AchievementFinishNotice getInstance() {
        return instance;
    }

    /**
     * 显示成就解锁提示UI
     *
     * @param noticeContext 用于显示提示UI的Activity。
     * @param achievementId 提示中显示的成就名称。
     */
    public void show(final Activity noticeContext, String achievementId) {
        // A null or empty id is not rejected; it becomes an empty string, so the banner still
        // shows, with an empty name.
        if (TextUtils.isEmpty(achievementId)) {
            HMSLog.e("AchievementFinishNotice", "achievementName is null");
            achievementId = "";
        }

        // A finishing or destroyed Activity cannot host a new window, so nothing is shown and the
        // current banner is left alone.
        if (noticeContext == null || noticeContext.isFinishing() || noticeContext.isDestroyed()) {
            HMSLog.e("AchievementFinishNotice", "activity is invalid");
            return;
        }

        // Only one banner is kept: the previous window is removed and the field cleared before the
        // new view is created.
        if (null != noticeView) {
            HMSLog.e("AchievementFinishNotice", "achievementNotice is not null");

            // 移除上一个成就弹窗
            removeNotice(noticeContext);
        }
        try {
            final WindowManager.LayoutParams params = createLayoutParams(noticeContext);

            noticeView = new AchievementNoticeView(noticeContext, achievementId);
            // Anchored to the top-start corner and offset 8 dp across and 24 dp down, or 32 dp
            // down when the stored orientation flag is portrait; dpToPx converts these to pixels
            // for this Activity.
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = ClientInfoUtil.dpToPx(noticeContext, 8.0f);
            params.y = ClientInfoUtil.dpToPx(noticeContext, 24.0f);
            if (isPortrait) {
                params.y = ClientInfoUtil.dpToPx(noticeContext, 32.0f);
            }

            isPortrait = noticeContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? true : false;
            final WindowManager windowManager = (WindowManager) noticeContext.getSystemService(Context.WINDOW_SERVICE);
            final View topNoticeView = noticeView.getTopNoticeView();
            // Captures this call's view, so the posted runnable can tell whether it is still the
            // current banner when it runs.
            final AchievementNoticeView currentView = noticeView;

            // Adding the window and starting the animation run on the main thread, after show has
            // returned; the view itself is built on the calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    // Skips the add when a later show or removeNotice has replaced or cleared
                    // noticeView before this runnable ran, so a stale banner is not attached.
                    if (windowManager != null && currentView == noticeView) {
                        windowManager.addView(currentView, params);
                        showNoticeAnimation(noticeContext, topNoticeView);
                    }
                }
            });

        } catch (Throwable ex) {

            // A failure while building or posting hides the view and removes it; removeNotice
            // copes with a view that was never added, because it catches the removal exception.
            HMSLog.e("AchievementFinishNotice", "show Async achievementNotice exception");
            if (null != noticeView) {
                noticeView.setVisibility(View.GONE);
            }
            removeNotice(noticeContext);
        }
    }

    private void showNoticeAnimation(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        HMSLog.i("AchievementFinishNotice", "showAchievementNotice start.");

        // A from-X delta of -1.0 relative to self starts the content one full width to the left of
        // its resting place; both Y deltas are zero, so it moves only horizontally.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new NoOpAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Handler() binds to the looper of the thread that delivers the animation
                // callback, which for view animations is the UI thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        hideNoticeAnimation(context, view);
                    }
                }, 2000);
            }
        });
        view.startAnimation(animation);
    }

    final void hideNoticeAnimation(final Context context, final View view) {
        // Returns early when the view is already GONE, so a hide that fires after the banner was
        // dismissed does nothing.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        HMSLog.i("AchievementFinishNotice", "hideAchievementNotice start.");

        // Mirror of the slide-in: moves from the resting place to one width left.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new NoOpAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding before removal keeps the view from snapping back to its resting position
                // when the animation stops.
                view.setVisibility(View.GONE);
                AchievementFinishNotice.getInstance().removeNotice(context);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * An Activity context on API 26 and above gets an application-type window; any other context,
     * and older releases, get the toast type with not-touch-modal added. All variants wrap their
     * content, are laid out in screen coordinates and never take focus, so key input keeps going
     * to the game.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams params = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context instanceof Activity) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
            }
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
        }

        return params;
    }

    /**
     * 移除TopNoticeView
     * 
     * @param context
     *            用于获取WindowManager的Context
     */
    final void removeNotice(Context context) {
        // Without a context or a view there is nothing to remove.
        if (null == context || null == noticeView) {
            return;
        }

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // removeView throws when the view is not attached, for example when the posted add
                // never ran; the catch logs this, and finally still clears the field so the next
                // show starts from nothing.
                windowManager.removeView(noticeView);
            }
        } catch (Exception ex) {
            HMSLog.e("AchievementFinishNotice", "remove achievementNotice exception");
        } finally {
            noticeView = null;
        }
    }

    /**
     * Empty listener, so subclasses override only the callbacks they need; as an inner class, each
     * instance holds a reference to the enclosing notice.
     */
    public class NoOpAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
