package ad.loader;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base holding the shared patch redirect field; its ad view callbacks do nothing unless a subclass
 * overrides them.
 */
public abstract class ViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The ad view was shown. */
    public void onViewShown() {
    }

    /** The ad view was closed by the user. */
    public void onViewClosed() {
    }

    /** The ad view was hidden. */
    public void onViewHided() {
    }

    /** The ad view's load progress changed. */
    public void onProgressChanged(int progress) {
    }
}
