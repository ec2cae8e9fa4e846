package app.share2;

import android.view.View;

import com.dradenor.parent.activity.share.ShareActivity;

/**
 * Posted on the share panel once it is laid out: keeps the background out of sight while the panel
 * fades in (ShareSlideInListener brings it in).
 */
public final class ShareViewHider implements Runnable {
    public final ShareActivity activity;

    public ShareViewHider(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View background = activity.backgroundView;
        if (background != null) {
            background.setVisibility(View.INVISIBLE);
        }
    }
}
