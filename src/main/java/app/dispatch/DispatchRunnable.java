/*
 * Lets one Runnable class carry ten kinds of deferred work. The constructor stores a target and a
 * case number, and run() casts the target to what that case expects. The work includes re-applying
 * status bar and eye mode, refreshing a stream volume by reflection, resuming a paused ad timer,
 * reporting an opened camera preview, and placing a scroll-pick guide image. The guide branch
 * itself posts a DispatchTask back onto the guide's image view. Several branches consult
 * PatchProxy first and skip their body when a redirected implementation reports that it handled
 * the call.
 */
package app.dispatch;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import analytics.Analytics;

import app.media.ScrollPickGuide;
import app.prefs.PreferenceHelper;

import com.homework.alrato.common.tool.AdTimerTask;
import com.meituan.robust.PatchProxy;
import com.syronix.camel.ZybCameraView;
import com.dradenor.camera.preference.SearchPreference;
import com.dradenor.camera.view.CameraScanLayout;
import com.dradenor.parent.activity.photograph.PhotographTitleBarView;
import com.dradenor.parent.activity.photograph.banner.PhotographBannerView;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.user.widget.UserInfoInitPage;
import com.dradenor.parent.utils.EyeModeUtils;
import com.dradenor.sdk.player.ui.component.AiTagComponent;

import dimenUtils.DensityUtils;

// Shared runnable; caseId selects which owner's deferred work runs
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 8 have their own case, and any other value falls to
     * the default UserInfoInitPage branch.
     */
    public final int caseId;
    /**
     * Must be the type that the selected branch casts to. For case 1 it can be any object whose
     * own class declares updateVolumeAndNotifyIfChanged.
     */
    public final Object target;

    public DispatchRunnable(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        Object t = this.target;
        switch (this.caseId) {
            case 0:
                PracticeResultActivity practiceResultActivity = (PracticeResultActivity) t;
                // This PracticeResultActivity branch keys its redirect check on
                // ResultWebViewClient's changeQuickRedirect, not the activity's.
                if (!PatchProxy.proxy(new Object[]{practiceResultActivity}, null, ResultWebViewClient.changeQuickRedirect, true, 23446, new Class[]{PracticeResultActivity.class}, Void.TYPE).isSupported) {
                    // Re-applies the activity's current status bar color first, then eye mode
                    // taken from the global EyeModeUtils setting.
                    practiceResultActivity.setStatusBarColor(practiceResultActivity.getStatusBarColor());
                    if (!PatchProxy.proxy(new Object[]{practiceResultActivity}, null, EyeModeUtils.changeQuickRedirect, true, 29906, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        EyeModeUtils.setEyeMode(practiceResultActivity, EyeModeUtils.INSTANCE.isEyeMode());
                    }
                    return;
                }
                return;
            case 1:
                // ExoPlayer's volume-change receiver posts this: the stream volume manager (not
                // public in the library) refreshes its volume by its own method.
                try {
                    // getDeclaredMethod searches only the target's exact class, not its
                    // superclasses, and setAccessible lifts the access check. A missing method, or
                    // an exception thrown inside it, surfaces as an IllegalStateException wrapping
                    // the cause.
                    java.lang.reflect.Method refresh = t.getClass().getDeclaredMethod("updateVolumeAndNotifyIfChanged");
                    refresh.setAccessible(true);
                    refresh.invoke(t);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            case 2:
                AdTimerTask adTimerTask = (AdTimerTask) t;
                // Resumes only when the task is paused and not stopped.
                if (!PatchProxy.proxy(new Object[]{adTimerTask}, null, AdTimerTask.changeQuickRedirect, true, 2974, new Class[]{AdTimerTask.class}, Void.TYPE).isSupported && adTimerTask.isPaused && !adTimerTask.isStopped) {
                    adTimerTask.resumeTimer();
                    return;
                }
                return;
            case 3:
                // Cases 3 to 6 each hand the target to a static helper of the target's own class.
                CameraScanLayout.runDeferred((CameraScanLayout) t);
                return;
            case 4:
                PhotographTitleBarView.onPostRun((PhotographTitleBarView) t);
                return;
            case 5:
                AiTagComponent.runDeferred((AiTagComponent) t);
                return;
            case 6:
                PhotographBannerView.runDeferred((PhotographBannerView) t);
                return;
            case 7:
                ZybCameraView.PreviewTask previewTask = (ZybCameraView.PreviewTask) t;
                ZybCameraView zybCameraView = previewTask.this$0;
                // Both conditions are needed: the redirect check must not be supported, and
                // mPreviewListener must be non-null. Only then does onPreviewOpened run, followed
                // by access$1100 on the same camera view.
                if (!PatchProxy.proxy(new Object[0], previewTask, ZybCameraView.PreviewTask.changeQuickRedirect, false, 6414, new Class[0], Void.TYPE).isSupported && zybCameraView.mPreviewListener != null) {
                    zybCameraView.mPreviewListener.onPreviewOpened();
                    ZybCameraView.access$1100(zybCameraView);
                    return;
                }
                return;
            case 8:
                ScrollPickGuide scrollPickGuide = (ScrollPickGuide) t;
                if (!PatchProxy.proxy(new Object[0], scrollPickGuide, ScrollPickGuide.changeQuickRedirect, false, 12479, new Class[0], Void.TYPE).isSupported) {
                    // The holder keeps the pick bar's per-mode flags in its int array (locations).
                    int[] modes = scrollPickGuide.locations;
                    // A null or empty array ends the runnable with no guide and no event.
                    if (!PatchProxy.proxy(new Object[]{modes}, scrollPickGuide, ScrollPickGuide.changeQuickRedirect, false, 12476, new Class[]{int[].class}, Void.TYPE).isSupported && modes != null && modes.length > 0) {
                        int length = modes.length;
                        int i = 0;
                        while (true) {
                            if (i < length) {
                                if (modes[i] == 1) {
                                    break;
                                }
                                i++;
                            } else {
                                i = -1;
                                break;
                            }
                        }
                        // i is the index of the first entry equal to 1, or -1 when there is none.
                        // For example, modes {0, 2, 1} gives 2, while {0, 2} gives -1 and ends
                        // here.
                        if (i != -1) {
                            // The guide is shown only while IS_SHOW_MANY_GUIDE is false. When it
                            // is true, the runnable returns without logging.
                            if (!PreferenceHelper.getBoolean(SearchPreference.IS_SHOW_MANY_GUIDE)) {
                                if (!(scrollPickGuide.bottomOperationView == null || modes.length <= 0)) {
                                    // Repeats the same search, so guideIndex always equals i. That
                                    // index picks the child of the scroll pick view that the guide
                                    // is aligned to.
                                    int guideIndex = 0;
                                    while (true) {
                                        if (guideIndex >= modes.length) {
                                            guideIndex = -1;
                                            break;
                                        }
                                        if (1 == modes[guideIndex]) {
                                            break;
                                        }
                                        guideIndex++;
                                    }
                                    View childAt = scrollPickGuide.bottomOperationView.getScrollPickView().getChildAt(guideIndex);
                                    // ViewGroup.getChildAt returns null for an index with no
                                    // child, which skips placement.
                                    if (childAt != null) {
                                        int[] location = new int[2];
                                        childAt.getLocationInWindow(location);
                                        Rect rect = new Rect();
                                        childAt.getGlobalVisibleRect(rect);
                                        // The cast requires the image view to hold a
                                        // BitmapDrawable. getScaledWidth gives the bitmap's width
                                        // at the display density.
                                        int scaledWidth = ((BitmapDrawable) scrollPickGuide.imageView.getDrawable()).getBitmap().getScaledWidth(DensityUtils.getDisplayMetrics());
                                        int remainingWidth = DensityUtils.getDisplayMetrics().widthPixels - location[0];
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollPickGuide.imageView.getLayoutParams();
                                        // The guide is centred on the child, shifted 30dp left,
                                        // when it fits in the space to the child's right.
                                        // Otherwise it is pinned 15dp from the right edge. With
                                        // width 1080, location[0] 600, child width 120,
                                        // scaledWidth 300 and dp2px(30) = 90: remaining 480 > 300,
                                        // so leftMargin = 600 + 60 - 150 - 90 = 420.
                                        if (remainingWidth > scaledWidth) {
                                            layoutParams.leftMargin = ((location[0] + (rect.width() / 2)) - (scaledWidth / 2)) - DensityUtils.dp2px(30.0f);
                                        } else {
                                            layoutParams.leftMargin = (DensityUtils.getDisplayMetrics().widthPixels - scaledWidth) - DensityUtils.dp2px(15.0f);
                                        }
                                        scrollPickGuide.imageView.setLayoutParams(layoutParams);
                                        scrollPickGuide.imageView.setVisibility(View.VISIBLE);
                                        // After 3000 ms the image view runs DispatchTask case 10
                                        // with the same guide holder.
                                        scrollPickGuide.imageView.postDelayed(new DispatchTask(scrollPickGuide, 10), 3000);
                                    }
                                }
                                // The event is logged even when bottomOperationView or the child
                                // view is missing and no guide appears.
                                Analytics.logEvent("F53_001", String.valueOf(100));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                UserInfoInitPage.onDeleteInfoDelayed((UserInfoInitPage) t);
                return;
        }
    }
}
