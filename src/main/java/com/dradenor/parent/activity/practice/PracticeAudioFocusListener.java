/*
 * Reacts to audio focus changes for the practice background music player. Any loss value pauses
 * playback through the player. Any gain value resumes the player's MediaPlayer if it is idle and
 * marks that playback should continue. Other values, such as 0, change nothing.
 */
package com.dradenor.parent.activity.practice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.meituan.robust.PatchProxy;

public final class PracticeAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final PracticeBackgroundMusicPlayer audioPlayer;

    public PracticeAudioFocusListener(PracticeBackgroundMusicPlayer practiceBackgroundMusicPlayer) {
        this.audioPlayer = practiceBackgroundMusicPlayer;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        PracticeBackgroundMusicPlayer audioPlayer = this.audioPlayer;
        // The first check goes through the player's static redirect, so a patch can take over the
        // whole focus handling.
        if (PatchProxy.proxy(new Object[]{audioPlayer, new Integer(focusChange)}, null, PracticeBackgroundMusicPlayer.changeQuickRedirect, true, 22512,
                new Class[]{PracticeBackgroundMusicPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Focus lost (transient, transient with ducking, or permanent)
        if (focusChange == -3 || focusChange == -2 || focusChange == -1) {
            audioPlayer.pausePlayback();
            return;
        }
        // Focus gained
        if (focusChange == 1 || focusChange == 2 || focusChange == 3 || focusChange == 4) {
            // A second patch check guards only the resume step; if a patch handles it, shouldPlay
            // is not set here.
            if (PatchProxy.proxy(new Object[0], audioPlayer, PracticeBackgroundMusicPlayer.changeQuickRedirect, false, 22505, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
            // start() is called only when a player exists and is not already playing, so a
            // repeated gain does not call it twice.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                MediaPlayer player = audioPlayer.mediaPlayer;
                if (player != null) {
                    player.start();
                }
            }
            // The flag is set on every gain value, even when no MediaPlayer exists yet.
            audioPlayer.shouldPlay = true;
        }
    }
}
