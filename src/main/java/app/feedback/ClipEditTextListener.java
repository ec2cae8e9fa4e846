package app.feedback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.activity.interlocution.EditTextClipListener;

/**
 * The report text box's clipboard listener: it takes no action on any clipboard event and only
 * holds the patch redirect slot.
 */
public final class ClipEditTextListener implements EditTextClipListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCopy() {
    }

    @Override
    public void onCut() {
    }

    @Override
    public void onPaste() {
    }

    @Override
    public void onPasteAsPlainText() {
    }

    @Override
    public void onSelectAll() {
    }
}
