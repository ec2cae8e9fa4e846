package media;

import android.view.View;

import com.dradenor.parent.R;

/** Pager helpers: the page position that a recycled page view shows now, kept on the view. */
public final class MediaScanner {

    private MediaScanner() {
    }

    /** Records that the page view now shows the page at position. */
    public static void setPosition(View view, int position) {
        view.setTag(R.id.recycle_pager_position, position);
    }
}
