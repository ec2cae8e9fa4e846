/*
 * Finds the TextureView that a gesture controller draws into. It follows controller to its video
 * view, and from there to the render view. It returns null at the first missing or non-matching
 * link. A Robust patch may answer the call first and replace the whole lookup.
 */
package player.view;

import android.view.TextureView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.base.videoview.BaseVideoView;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.VideoView;

import player.animation.AnimationHolder;
import app.gesture2.PinchDetector;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;
import video.render.VideoRenderView;

public class VideoTextureHolder implements GestureVideoController.TextureProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AnimationHolder state;
    public ControlWrapper controller;
    /** Told when a pinch zoom begins. */
    public PinchDetector.GestureCallback scaleListener;

    public final TextureView getTextureView() {
        VideoView videoView;
        ControlWrapper controlWrapper = this.controller;
        // If a hot patch handles this method, its result is returned and the lookup below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33457, new Class[0], TextureView.class);
        if (result.isSupported) {
            return (TextureView) result.result;
        }
        TextureView textureView = null;
        // A null controller or video view yields null without any cast.
        if (!(controlWrapper == null || (videoView = controlWrapper.videoView) == null)) {
            BaseVideoView baseVideoView = (BaseVideoView) (!(videoView instanceof BaseVideoView) ? null : videoView);
            if (baseVideoView != null) {
                if (!(videoView instanceof BaseVideoView)) {
                    videoView = null;
                }
                BaseVideoView baseVideoView2 = (BaseVideoView) videoView;
                // Only BaseVideoView exposes a render view, so any other VideoView type ends the
                // lookup here.
                VideoRenderView renderView = (baseVideoView2 == null || baseVideoView2.getRenderView() == null) ? null : baseVideoView2.getRenderView();
                // A render view backed by some other surface type also gives null.
                if (renderView instanceof TextureView) {
                    textureView = (TextureView) renderView;
                }
            }
        }
        return textureView;
    }
}
