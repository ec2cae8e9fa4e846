/*
 * On each seek completion, passes a fixed message to movieView.a, then calls the listener in
 * movieView.x if one is set.
 */
package com.baidu.cyberplayer.sdk.vrplayer;

import com.baidu.cyberplayer.sdk.w_2;

public final class SeekCompleteForwarder implements w_2 {
    public final DuMediaMovieView movieView;

    public SeekCompleteForwarder(DuMediaMovieView movieView) {
        this.movieView = movieView;
    }

    @Override
    public final void onSeekComplete() {
        movieView.a(1, "onSeekComplete");
        w_2 listener = movieView.x;
        if (listener != null) {
            listener.onSeekComplete();
        }
    }
}
