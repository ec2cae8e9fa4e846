/*
 * Runnable whose kind selects the work, with source and target untyped and cast per kind. For kind
 * 0, source is a ReadyGoView and target a PracticeMainActivity. The view is hidden, the activity
 * is marked as past the countdown, and background music starts when its preference switch is on.
 * Then either the next question is shown or a paused timer resumes, and the screen is rendered.
 * Other kinds treat source as a Context and target as an Intent.
 */
package com.dradenor.parent.activity.practice.main;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.PracticeBackgroundMusicPlayer;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.IntentUtil;
import com.dradenor.parent.widget.ReadyGoView;

import task.TaskExecutor;
import app.prefs.GuideViewHelper;
import app.prefs.PreferenceHelper;

// Kind 0 starts the practice once the ready-go view finishes; any other kind starts an activity.
public final class PracticeMainStartRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object target;

    public PracticeMainStartRunnable(int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.source = obj;
        this.target = obj2;
    }

    @Override
    public final void run() {
        Context context;
        switch (this.kind) {
            case 0:
                ReadyGoView readyGoView = (ReadyGoView) this.source;
                PracticeMainActivity activity = (PracticeMainActivity) this.target;
                if (PatchProxy.proxy(new Object[]{readyGoView, activity}, null, PracticeMainActivity.changeQuickRedirect, true, 23044, new Class[]{ReadyGoView.class, PracticeMainActivity.class}, Void.TYPE).isSupported) {
                    return;
                }
                GuideViewHelper.hide(readyGoView);
                activity.readyGoFinished = true;
                if (PreferenceHelper.getBoolean(CommonPreference.PRACTICE_BACKGROUND_MUSIC_SWITCH)) {
                    PracticeBackgroundMusicPlayer.Companion.getInstance().playBackgroundMusic();
                }
                activity.onReadyGoEnd();
                PracticeQuestionsController controller = activity.questionsController;
                // Questions go first: the timer branch runs only when there is no controller or it
                // is finished.
                if (controller != null && !controller.finished) {
                    activity.nextQuestion(true);
                } else if (activity.timerInfo != null && !PatchProxy.proxy(new Object[0], activity, PracticeMainActivity.changeQuickRedirect, false, 23024, new Class[0], Void.TYPE).isSupported && activity.timerPaused) {
                    // The start time resets on the elapsedRealtime clock; timerPaused is cleared
                    // after posting, so later runs skip the resume until it is set again.
                    activity.timerStartTime = SystemClock.elapsedRealtime();
                    TaskExecutor.post(activity.timerRunnable);
                    activity.timerPaused = false;
                }
                activity.renderData();
                return;
            default:
                // A null context makes this branch do nothing; the intent is not checked for null.
                if (!PatchProxy.proxy(new Object[]{this.source, this.target}, null, IntentUtil.changeQuickRedirect, true, 30043, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported && (context = (Context) this.source) != null) {
                    context.startActivity((Intent) this.target);
                    return;
                }
                return;
        }
    }
}
