package playback;

import com.google.android.exoplayer2.video.VideoSize;

/**
 * Stands in for the video-size report of an ExoPlayer renderer event dispatcher under the name the
 * app's merged copies of its lambdas give it (androidx.core.location.c, case 4): the size a video
 * renderer decoded.
 */
public final class Payload {
    public final VideoSize videoSize;

    public Payload(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
