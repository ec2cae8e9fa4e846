/*
 * Switches the max height of a MaxHeightScrollView when its ScrollHeightListener reports a size
 * change, taking the default height from a FeedBackClickHandler. Values above 100 cap the view at
 * 300 dp and post an AdShowRunnable built with 5, the scroll view and the suggestion field;
 * anything else restores the handler's maxScrollHeight.
 */
package app.feedback2;

import android.widget.EditText;

import com.homework.alrato.flow.feedback.FeedBackClickHandler;
import com.homework.alrato.util.ScrollHeightListener;
import com.homework.alrato.view.MaxHeightScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import display.DensityUtils;
import app.task3.AdShowRunnable;

public final class ScrollHeightAdjuster implements ScrollHeightListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MaxHeightScrollView scrollView;
    public final FeedBackClickHandler feedbackFlow;
    public final EditText mEtSuggest;

    public ScrollHeightAdjuster(MaxHeightScrollView maxHeightScrollView, FeedBackClickHandler feedBackClickHandler, EditText editText) {
        this.scrollView = maxHeightScrollView;
        this.feedbackFlow = feedBackClickHandler;
        this.mEtSuggest = editText;
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 3488, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: i = 101 takes the 300 dp branch, i = 100 falls through to the handler's height;
        // the second argument is unused.
        if (i > 100) {
            this.scrollView.setMaxHeight(DensityUtils.dpToPx(300.0f));
            scrollView.post(new AdShowRunnable(5, this.scrollView, this.mEtSuggest));
            return;
        }
        this.scrollView.setMaxHeight(this.feedbackFlow.maxScrollHeight);
    }
}
