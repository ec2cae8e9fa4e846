/*
 * Runnable posted by ScrollFocusAdjuster: it scrolls the view to its bottom, then focuses the
 * contact field if that field was focused when the task was created, otherwise the suggestion
 * field.
 */
package app.feedback2;

import android.view.View;
import android.widget.EditText;

import com.homework.alrato.view.MaxHeightScrollView;
import com.meituan.robust.PatchProxy;

public final class ScrollToFieldTask implements Runnable {
    public final MaxHeightScrollView scrollView;
    /**
     * Snapshot of the contact field's focus taken before posting; later focus changes do not alter
     * it.
     */
    public final boolean mHasFocus;
    public final EditText mEtContact;
    public final EditText mEtSuggest;

    public ScrollToFieldTask(MaxHeightScrollView maxHeightScrollView, boolean z, EditText editText, EditText editText2) {
        this.scrollView = maxHeightScrollView;
        this.mHasFocus = z;
        this.mEtContact = editText;
        this.mEtSuggest = editText2;
    }

    @Override
    public final void run() {
        MaxHeightScrollView scrollView = this.scrollView;
        boolean hasFocus = this.mHasFocus;
        EditText contact = this.mEtContact;
        EditText suggest = this.mEtSuggest;
        // The redirect check uses ScrollFocusAdjuster's static changeQuickRedirect with a null
        // receiver; a supported result skips both scrolling and refocusing.
        if (PatchProxy.proxy(new Object[]{scrollView, new Byte((byte) (hasFocus ? 1 : 0)), contact, suggest}, null, ScrollFocusAdjuster.changeQuickRedirect, true, 3524, new Class[]{MaxHeightScrollView.class, Boolean.TYPE, EditText.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.FOCUS_DOWN scrolls to the bottom.
        scrollView.fullScroll(View.FOCUS_DOWN);
        if (hasFocus) {
            contact.requestFocus();
            return;
        }
        suggest.requestFocus();
    }
}
