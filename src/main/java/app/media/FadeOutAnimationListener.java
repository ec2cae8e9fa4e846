/*
 * Pairs a fade of the host's close view with another animation: on start it runs the stored alpha
 * animation on the close view, and on end it calls the host's dismissHints().
 */
package app.media;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class FadeOutAnimationListener implements Animation.AnimationListener {
    public final ImagePreviewView host;
    public final AlphaAnimation animation;

    public FadeOutAnimationListener(ImagePreviewView host, AlphaAnimation animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (host.closeView != null) {
            host.closeView.startAnimation(this.animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs even when closeView is null, so hints are dismissed whether or not a close
        // view exists.
        host.dismissHints();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
