package app.share;

import android.view.View;

import com.homework.translate.reading.widget.TranslateReadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.calrevan.widget.FuseUploadLayout;

/**
 * Click listener whose type picks the behaviour: 0 does nothing, 1 ignores the click via
 * TranslateReadingView, anything else uses FuseUploadLayout.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int type;

    public ViewClickHandler(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i == 0) {
            // Consumes the click without further action.
            ChangeQuickRedirect redirect = ShareHelper2.changeQuickRedirect;
        } else if (i != 1) {
            FuseUploadLayout.onDefaultClick(view);
        } else {
            TranslateReadingView.ignoreClick(view);
        }
    }
}
