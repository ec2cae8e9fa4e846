package app.feedback;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.widget.ClipControlEditText;

/**
 * Declares no listener methods here; only holds the patch redirect slot.
 */
public final class ClipEditTextListener implements ClipControlEditText.ClipListener {
    public static ChangeQuickRedirect changeQuickRedirect;
}
