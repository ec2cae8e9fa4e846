/*
 * Fades a practice result page's title bar as its web view scrolls. Each scroll event maps the
 * vertical offset y onto three bands: transparent from 0 up to startOffset, a fade from
 * startOffset to endOffset, and opaque beyond that. Each band sets isTitleTransparent before
 * re-applying the status bar color, then sets the title text color and icon. PatchProxy can take
 * over the whole handling before any band runs.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;

public final class ScrollListener implements HybridWebView.ScrollChangeListener {
    /**
     * Offset where the fade starts. A y from 0 up to this value keeps alpha at 0.
     */
    public final int startOffset;
    public final PracticeResultActivity activity;
    public final int endOffset;
    /**
     * Divisor that turns the distance past startOffset into alpha. The quotient goes to
     * setContentAlpha as computed.
     */
    public final float ratio;
    /**
     * Offset inside the fade band from which isTitleTransparent becomes false.
     */
    public final int midOffset;

    public ScrollListener(int startOffset, PracticeResultActivity activity, int endOffset, float ratio, int midOffset) {
        this.startOffset = startOffset;
        this.activity = activity;
        this.endOffset = endOffset;
        this.ratio = ratio;
        this.midOffset = midOffset;
    }

    @Override
    public final void onScrollChanged(View view, int x, int y, int oldX, int oldY) {
        PracticeResultActivity activity = this.activity;
        // Both resources are read on every event, and every branch uses them unchanged.
        int iconRes = activity.getInitialIconRes();
        int textColorRes = activity.getInitialTextColorRes();
        Object[] args = {Integer.valueOf(this.startOffset), activity, Integer.valueOf(this.endOffset), Float.valueOf(this.ratio), Integer.valueOf(this.midOffset), view, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(oldX), Integer.valueOf(oldY)};
        if (!PatchProxy.proxy(args, null, PracticeResultActivity.changeQuickRedirect, true, 23425, new Class[]{Integer.TYPE, PracticeResultActivity.class, Integer.TYPE, Float.TYPE, Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Above the fade range: title bar fully transparent
            if (y >= 0 && y < this.startOffset) {
                activity.isTitleTransparent = true;
                activity.setStatusBarColor(activity.getStatusBarColor());
                activity.setContentAlpha(0.0f);
                activity.getTitleView().setTextColor(ContextCompat.getColor(activity, textColorRes));
                activity.updateTitleIcon(iconRes, iconRes);
                return;
            }
            // Inside the fade range: alpha follows the scroll position
            if (this.startOffset <= y && y <= this.endOffset) {
                // With startOffset 100 and ratio 200, y = 150 gives alpha (150 - 100) / 200 =
                // 0.25.
                activity.setContentAlpha((((float) (y - this.startOffset)) * 1.0f) / this.ratio);
                if (y >= this.midOffset) {
                    activity.isTitleTransparent = false;
                    activity.setStatusBarColor(activity.getStatusBarColor());
                    activity.getTitleView().setTextColor(ContextCompat.getColor(activity, textColorRes));
                    activity.updateTitleIcon(iconRes, iconRes);
                    return;
                }
                activity.isTitleTransparent = true;
                activity.setStatusBarColor(activity.getStatusBarColor());
                activity.getTitleView().setTextColor(ContextCompat.getColor(activity, textColorRes));
                activity.updateTitleIcon(iconRes, iconRes);
                return;
            }
            // Reached when y is past endOffset. With a non-negative startOffset, a negative y also
            // lands here and gets full alpha.
            activity.setContentAlpha(1.0f);
            activity.isTitleTransparent = false;
            activity.setStatusBarColor(activity.getStatusBarColor());
            activity.getTitleView().setTextColor(ContextCompat.getColor(activity, textColorRes));
            activity.updateTitleIcon(iconRes, iconRes);
        }
    }
}
