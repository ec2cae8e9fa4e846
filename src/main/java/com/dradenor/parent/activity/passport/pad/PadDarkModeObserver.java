package com.dradenor.parent.activity.passport.pad;

import android.graphics.Color;

import androidx.lifecycle.Observer;

/**
 * The pad practice page's observer of the practice list's dark mode (the event
 * SYN_PRACTICE_DARK_MODE_PAD_JUMP): the page's status bar turns black in dark mode and white
 * otherwise.
 */
public final class PadDarkModeObserver implements Observer<Boolean> {
    public final PadJumpSyncPracticeActivity activity;

    public PadDarkModeObserver(PadJumpSyncPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isDark) {
        activity.setStatusBarColor(Boolean.TRUE.equals(isDark) ? Color.BLACK : Color.WHITE);
    }
}
