/*
 * Runnable that carries one int value to one target and runs the matching reaction later, chosen
 * by kind. Kind 0 treats the target as an AudioFocusHelper and the value as an audio focus change.
 * Any other kind treats the target as a KeyboardPopupWindow and passes the value to
 * applyKeyboardHeight. AudioFocusHelper posts kind 0 tasks to its handler, and in that branch the
 * task reads and clears the helper's shouldResume and isPausedByFocus flags and drives the player
 * through its VideoView.
 */
package com.dradenor.sdk.player.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.keyboard.KeyboardPopupWindow;
import com.dradenor.parent.keyboard.KeyboardPopupWindow.KeyboardListener;
import com.dradenor.sdk.player.controller.VideoView;

import java.lang.ref.WeakReference;

public final class FocusDispatchTask implements Runnable {
    /**
     * Cast in run according to kind, so a target of the wrong type throws ClassCastException.
     */
    public final Object target;
    public final int kind;
    public final int value;

    public FocusDispatchTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        Class intClass = Integer.TYPE;
        switch (kind) {
            case 0:
                AudioFocusHelper audioFocusHelper = (AudioFocusHelper) target;
                Object[] args = {audioFocusHelper, Integer.valueOf(value)};
                ChangeQuickRedirect changeQuickRedirect = AudioFocusHelper.changeQuickRedirect;
                Class voidClass = Void.TYPE;
                // Either patch hook can take over this branch, and if one does, nothing below
                // runs.
                if (PatchProxy.proxy(args, null, changeQuickRedirect, true, 33487, new Class[]{AudioFocusHelper.class, intClass}, voidClass).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(value)}, audioFocusHelper, AudioFocusHelper.changeQuickRedirect, false, 33484, new Class[]{intClass}, voidClass).isSupported) {
                    return;
                }
                PatchProxyResult result = PatchProxy.proxy(new Object[0], audioFocusHelper, AudioFocusHelper.changeQuickRedirect, false, 33481, new Class[0], WeakReference.class);
                // The helper holds the player weakly, so a null referent means the view is gone
                // and the event is dropped.
                VideoView controller = (VideoView) (result.isSupported ? (WeakReference) result.result : (WeakReference) audioFocusHelper.player.getValue()).get();
                if (controller != null) {
                    // Values follow the platform focus codes: -3 is a loss that allows ducking, -2
                    // a transient loss, -1 a loss, 1 a gain and 2 a transient gain. Any other
                    // value does nothing.
                    if (value != -3) {
                        if (value != -2 && value != -1) {
                            if (value == 1 || value == 2) {
                                // focus (re)gained: resume what was deferred or paused by a focus loss
                                if (audioFocusHelper.shouldResume || audioFocusHelper.isPausedByFocus) {
                                    controller.start();
                                    audioFocusHelper.shouldResume = false;
                                    audioFocusHelper.isPausedByFocus = false;
                                }
                                // Restores full volume after a duck. This runs on every gain, even
                                // when nothing is resumed, and leaves muted players alone.
                                if (!controller.isMute()) {
                                    controller.setVolume(1.0F, 1.0F);
                                }
                            }
                        } else if (controller.isPlaying()) {
                            // Only a playing video is paused and flagged, so a later gain does not
                            // start a video the user had stopped.
                            audioFocusHelper.isPausedByFocus = true;
                            controller.pause();
                        }
                    } else if (controller.isPlaying() && !controller.isMute()) {
                        // transient loss that allows ducking: lower the volume
                        controller.setVolume(0.1F, 0.1F);
                    }
                }
                return;
            default:
                KeyboardPopupWindow keyboardPopupWindow = (KeyboardPopupWindow) target;
                Object[] keyboardArgs = {keyboardPopupWindow, Integer.valueOf(value)};
                ChangeQuickRedirect keyboardRedirect = KeyboardListener.changeQuickRedirect;
                Class keyboardVoidClass = Void.TYPE;
                if (PatchProxy.proxy(keyboardArgs, null, keyboardRedirect, true, 29490, new Class[]{KeyboardPopupWindow.class, intClass}, keyboardVoidClass).isSupported) {
                    return;
                }
                // The content frame's current measured height becomes maxHeight before
                // applyKeyboardHeight runs with the value.
                keyboardPopupWindow.maxHeight = keyboardPopupWindow.contentFrame.getMeasuredHeight();
                KeyboardPopupWindow.applyKeyboardHeight(keyboardPopupWindow, value);
                return;
        }
    }
}
