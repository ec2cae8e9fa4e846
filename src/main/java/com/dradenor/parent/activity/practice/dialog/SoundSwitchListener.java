/*
 * Handles flips of the practice answer-sound switch. Each flip moves the switch to its new state
 * and turns answer sounds on or off through the shared PracticeSoundManager instance. It then logs
 * an EVM_011 event with "set" as "0" and "isOn" as "1" or "0".
 */
package com.dradenor.parent.activity.practice.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.PracticeSoundManager;
import analytics.Analytics;
import com.dradenor.parent.widget.SwitchView;

public final class SoundSwitchListener implements SwitchView.OnStateChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package, such as the settings dialog, can create the
     * listener.
     */
    SoundSwitchListener() {
    }

    @Override
    public void onOpened(SwitchView view) {
        // A supported PatchProxy result means the call was handled elsewhere, and the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18806, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.toggleSwitch(true);
        }
        PracticeSoundManager.Companion.getInstance().switchPracticeAnswerSound(true);
        Analytics.onEvent("EVM_011", "set", "0", "isOn", "1");
    }

    @Override
    public void onClosed(SwitchView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18807, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view skips only the switch update; answer sounds are still turned off and the
        // event is still logged.
        if (view != null) {
            view.toggleSwitch(false);
        }
        PracticeSoundManager.Companion.getInstance().switchPracticeAnswerSound(false);
        Analytics.onEvent("EVM_011", "set", "0", "isOn", "0");
    }
}
