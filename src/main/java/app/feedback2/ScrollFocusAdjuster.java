/*
 * Resizes a MaxHeightScrollView holding the contact and suggestion fields when its
 * ScrollHeightListener reports a size change. Above the 100 threshold the cap becomes 300 dp and a
 * ScrollToFieldTask is posted to scroll down and refocus a field; otherwise the presenter's
 * maxScrollHeight is restored.
 */
package app.feedback2;

import android.widget.EditText;

import com.homework.alrato.flow.feedback.FeedBackPresenter;
import com.homework.alrato.util.ScrollHeightListener;
import com.homework.alrato.view.MaxHeightScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import display.DensityUtils;

public final class ScrollFocusAdjuster implements ScrollHeightListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MaxHeightScrollView scrollView;
    public final EditText mEtContact;
    public final FeedBackPresenter feedbackFlow;
    public final EditText mEtSuggest;

    public ScrollFocusAdjuster(MaxHeightScrollView maxHeightScrollView, EditText editText, FeedBackPresenter feedBackPresenter, EditText editText2) {
        this.scrollView = maxHeightScrollView;
        this.mEtContact = editText;
        this.feedbackFlow = feedBackPresenter;
        this.mEtSuggest = editText2;
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 3523, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first argument is compared: i = 150 caps at 300 dp and scrolls, while i = 100
        // or less restores the default height.
        if (i > 100) {
            this.scrollView.setMaxHeight(DensityUtils.dpToPx(300.0f));
            // Focus is read now, so the field active when the size changed is the one refocused
            // later.
            boolean focused = this.mEtContact.isFocused();
            scrollView.post(new ScrollToFieldTask(this.scrollView, focused, this.mEtContact, this.mEtSuggest));
            return;
        }
        this.scrollView.setMaxHeight(this.feedbackFlow.maxScrollHeight);
    }
}
