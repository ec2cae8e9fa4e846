/*
 * When the host preview's animation starts, it runs the stored alpha animation on the host's close
 * view and makes that view visible; end and repeat do nothing.
 */
package app.media;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class FadeInAnimationListener implements Animation.AnimationListener {
    public final ImagePreviewView host;
    public final AlphaAnimation animation;

    public FadeInAnimationListener(ImagePreviewView host, AlphaAnimation animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // With no close view, the start callback does nothing.
        if (host.closeView != null) {
            // this.animation is the stored fade, not the callback's parameter, which shares its
            // name.
            host.closeView.startAnimation(this.animation);
            host.closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
