/*
 * Routes MediaPlayer prepared callbacks by type. 0 sends them to LiteVideoView.onMediaPrepared and
 * any other value to BaseVideoPlayLayout.handlePrepared, passing along the prepared player.
 */
package videolistener;

import android.media.MediaPlayer;
import android.view.View;

import com.homework.alrato.common.player.BaseVideoPlayLayout;
import com.dradenor.parent.activity.video.widget.LiteVideoView;

public final class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {
    public final int type;
    public final View view;

    /**
     * The view must be a LiteVideoView when n is 0 and a BaseVideoPlayLayout otherwise, or
     * onPrepared throws ClassCastException.
     */
    public PreparedListenerAdapter(View view, int n) {
        this.type = n;
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (type) {
            case 0: {
                LiteVideoView liteVideoView = (LiteVideoView) this.view;
                LiteVideoView.onMediaPrepared(liteVideoView, mediaPlayer);
                break;
            }
            default: {
                BaseVideoPlayLayout baseVideoPlayLayout = (BaseVideoPlayLayout) this.view;
                BaseVideoPlayLayout.handlePrepared(baseVideoPlayLayout, mediaPlayer);
            }
        }
    }
}
