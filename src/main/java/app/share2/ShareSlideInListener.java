package app.share2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dradenor.parent.activity.share.ShareActivity;

/**
 * Ends the share panel's fade-in: the background that ShareViewHider kept hidden slides up from
 * below into place.
 */
public final class ShareSlideInListener extends AnimatorListenerAdapter {
    public final ShareActivity activity;

    public ShareSlideInListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The panel's listener is cleared so that finish()'s zoom-out doesn't run this again.
        activity.contentPanel.animate().setListener(null);
        View background = activity.backgroundView;
        if (background == null) {
            return;
        }
        background.setTranslationY(background.getHeight());
        background.setVisibility(View.VISIBLE);
        background.animate().translationY(0).setDuration(300).start();
    }
}
