/*
 * Handles flips of the practice background-music switch. Each flip moves the switch to its new
 * state and turns background music on or off through the shared PracticeSoundManager instance. It
 * then logs an EVM_011 event with "set" as "1" and "isOn" as "1" or "0".
 */
package com.dradenor.parent.activity.practice.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.PracticeSoundManager;
import analytics.Analytics;
import com.dradenor.parent.widget.SwitchView;

public final class BackgroundMusicSwitchListener implements SwitchView.OnStateChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create the listener.
     */
    BackgroundMusicSwitchListener() {
    }

    @Override
    public void onOpened(SwitchView view) {
        // When PatchProxy reports the call as supported, a redirected implementation has already
        // run and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18808, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.toggleSwitch(true);
        }
        PracticeSoundManager.Companion.getInstance().switchPracticeBackgroundMusic(true);
        Analytics.onEvent("EVM_011", "set", "1", "isOn", "1");
    }

    @Override
    public void onClosed(SwitchView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18809, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view skips only the switch update; the music is still turned off and the event is
        // still logged.
        if (view != null) {
            view.toggleSwitch(false);
        }
        PracticeSoundManager.Companion.getInstance().switchPracticeBackgroundMusic(false);
        Analytics.onEvent("EVM_011", "set", "1", "isOn", "0");
    }
}
