package com.google.android.exoplayer2;

/**
 * Stands in for ExoPlayer's Player under its R8 name h1_2: b is Player.Listener with the R8 names of
 * the events the app's merged copies of the player's listener lambdas hand on (B: player error
 * changed, J: player error, H: loading changed, G: tracks changed, i: media metadata changed, t:
 * cues, f: device info changed); each hands on to the served listener's own event.
 */
public interface h1_2 {
    interface b extends Player.Listener {
        default void B(PlaybackException error) {
            onPlayerErrorChanged(error);
        }

        default void J(PlaybackException error) {
            if (error != null) {
                onPlayerError(error);
            }
        }

        default void H(boolean loading) {
            onIsLoadingChanged(loading);
        }

        default void G(Tracks tracks) {
            onTracksChanged(tracks);
        }

        default void f(DeviceInfo deviceInfo) {
            onDeviceInfoChanged(deviceInfo);
        }

        default void i(MediaMetadata mediaMetadata) {
            onMediaMetadataChanged(mediaMetadata);
        }

        @SuppressWarnings({"unchecked", "deprecation"})
        default void t(java.util.List<?> cues) {
            onCues((java.util.List<com.google.android.exoplayer2.text.Cue>) cues);
        }
    }
}
