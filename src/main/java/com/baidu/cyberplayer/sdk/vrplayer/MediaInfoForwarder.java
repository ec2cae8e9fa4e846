/*
 * Handles player info events for a DuMediaMovieView. The three-argument onInfo passes a message to
 * movieView.a and hands the event to the listener in movieView.y if set. It then sends one more
 * message for codes 3, 701 and 702.
 */
package com.baidu.cyberplayer.sdk.vrplayer;

import com.baidu.cyberplayer.sdk.r_2;

public final class MediaInfoForwarder implements r_2 {
    public final DuMediaMovieView movieView;

    public MediaInfoForwarder(DuMediaMovieView movieView) {
        this.movieView = movieView;
    }

    @Override
    public final boolean onInfo(boolean flag, int what, int extra, Object obj) {
        // This overload ignores its arguments and reports the event as handled.
        return true;
    }

    @Override
    public final boolean onInfo(int what, int extra, Object obj) {
        movieView.a(1, String.format("onInfo:what=%d,extra=%d", what, extra));
        r_2 listener = movieView.y;
        if (listener != null) {
            listener.onInfo(what, extra, obj);
        }
        // 3: render start, 701: buffering start, 702: buffering end
        switch (what) {
        case 3:
            movieView.a(1, "onRenderStart");
            break;
        case 701:
            movieView.a(2, "onBufferingStart");
            break;
        case 702:
            movieView.a(2, "onBufferingEnd");
            break;
        }

        // Returns true for every what code, including codes the switch does not match.
        return true;
    }
}
