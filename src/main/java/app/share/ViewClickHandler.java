package app.share;

import android.view.View;

/**
 * Click listener that consumes a click: 0 for the share dialog's weibo channel, 1 and the rest for
 * the translate reading card and the fuse upload layout, whose own listeners are empty as well.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int type;

    public ViewClickHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        // Consumes the click without further action, whatever the type.
    }
}
