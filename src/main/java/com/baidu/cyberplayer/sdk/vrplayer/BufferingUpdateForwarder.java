/*
 * Takes each buffering percent, passes a formatted message with level 2 to movieView.a, then
 * forwards the same percent to the listener held in movieView.v if one is set.
 */
package com.baidu.cyberplayer.sdk.vrplayer;

import com.baidu.cyberplayer.sdk.o;

public final class BufferingUpdateForwarder implements o {
    public final DuMediaMovieView movieView;

    public BufferingUpdateForwarder(DuMediaMovieView movieView) {
        this.movieView = movieView;
    }

    @Override
    public final void onBufferingUpdate(int percent) {
        movieView.a(2, String.format("onBufferingUpdate:percent=%d", percent));
        o listener = movieView.v;
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }
}
