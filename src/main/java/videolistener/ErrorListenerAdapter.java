/*
 * Routes MediaPlayer error callbacks by type. 0 sends them to LiteVideoView.onMediaError and any
 * other value to BaseVideoPlayLayout.handleError, and that handler's boolean becomes onError's
 * result.
 */
package videolistener;

import android.media.MediaPlayer;
import android.view.View;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.dradenor.parent.activity.video.widget.LiteVideoView;

public final class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {
    public final int type;
    public final View view;

    /**
     * The view must be a LiteVideoView when n is 0 and a BaseVideoPlayLayout otherwise, or onError
     * throws ClassCastException.
     */
    public ErrorListenerAdapter(View view, int n) {
        this.type = n;
        this.view = view;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int n, int n2) {
        switch (type) {
            case 0: {
                LiteVideoView liteVideoView = (LiteVideoView) this.view;
                return LiteVideoView.onMediaError(liteVideoView, mediaPlayer, n, n2);
            }
            default: {
                BaseVideoPlayLayout baseVideoPlayLayout = (BaseVideoPlayLayout) this.view;
                return BaseVideoPlayLayout.handleError(baseVideoPlayLayout, mediaPlayer, n, n2);
            }
        }
    }
}
