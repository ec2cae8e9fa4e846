/*
 * Contract for a view that renders a player's video, handling size, rotation, scale type,
 * screenshots, player attachment and its Android View.
 */
package video.render;

import android.graphics.Bitmap;
import android.view.View;

import com.dradenor.sdk.player.player.VideoPlayer;

public interface VideoRenderView {

    void release();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int videoRotation);

    void setScaleType(int scaleType);

    Bitmap doScreenShot();

    Bitmap doVisibleAreaScreenShot();

    void attachToPlayer(VideoPlayer mPlayer);

    View getView();
}
