package app.player.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

/**
 * SVIP promotion eligibility check based on
 * MultipleVideoBean.getSvipBubble()/getSvipUrl() null/empty validation.
 */
public final class SvipChecker {
    /**
     * Set by the Robust patch runtime; while it is null the method below runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true if the video has SVIP promotion data (non-empty bubble text and URL).
     */
    public static final boolean hasSvipPromo(MultipleVideoBean bean) {
        // A patched body returns its result boxed as a Boolean, which is unboxed below.
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 34330, new Class[]{MultipleVideoBean.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        // The bubble text and the URL must both be non-empty; either one alone does not count as a
        // promotion.
        if (bean == null) return false;
        CharSequence bubble = bean.getSvipBubble();
        if (bubble == null || bubble.length() == 0) return false;
        CharSequence url = bean.getSvipUrl();
        return url != null && url.length() > 0;
    }
}
