// Stand-in for com.dueeeke.videoplayer.player.d, the audio-focus helper of the DKPlayer library under an
// obfuscated name (not served). a() asks the platform AudioManager for music focus; on a loss it pauses the
// player it was given, and on regaining focus it starts it again if a start was asked for (d) or the loss
// had paused it. Callers give focus up themselves: d = false, then c.abandonAudioFocus(helper).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioManager;

import com.dueeeke.videoplayer.controller.e_2;

public class d implements AudioManager.OnAudioFocusChangeListener {
    public final e_2 player;
    public AudioManager c;
    /** A start was asked for and waits on focus. */
    public boolean d;
    public boolean pausedForLoss;
    public int currentFocus;

    public d(Context context, e_2 player) {
        this.player = player;
        this.c = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Requests focus; returns whether it is held. */
    public boolean a() {
        if (currentFocus == AudioManager.AUDIOFOCUS_GAIN) {
            return true;
        }
        if (c == null) {
            return false;
        }
        int result = c.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            currentFocus = AudioManager.AUDIOFOCUS_GAIN;
            return true;
        }
        d = true;
        return false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (currentFocus == focusChange) {
            return;
        }
        currentFocus = focusChange;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                if (d || pausedForLoss) {
                    player.start();
                    d = false;
                    pausedForLoss = false;
                }
                player.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player.isPlaying()) {
                    pausedForLoss = true;
                    player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player.isPlaying()) {
                    player.setVolume(0.1f, 0.1f);
                }
                break;
            default:
                break;
        }
    }
}
