package webutils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holder of the hot-patch hooks of releasing a result page's web view (HandwritingResultPagerAdapter
 * asks them before it releases a page, and before it chooses to release directly or through a
 * blank page).
 */
public final class CommonLoginStatus {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final CommonLoginStatus INSTANCE = new CommonLoginStatus();
}
