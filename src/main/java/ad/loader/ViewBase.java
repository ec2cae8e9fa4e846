package ad.loader;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base of the ad view callbacks with the shared patch redirect field; each callback does nothing
 * unless a subclass overrides it.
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
