/*
 * Builds the badge view for the test badge screen, or returns a view supplied by a Robust hot-fix
 * patch when one is installed for this method.
 */
package app.badge;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.badge.BadgeTextView;
import com.syronix.design.test.TestBadgeActivity;

public final class BadgeFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static BadgeTextView createBadge(TestBadgeActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 7289, new Class[]{Context.class}, BadgeTextView.class);
        // A supported result means a patch already built the view, so the default construction
        // below is skipped.
        if (result.isSupported) {
            return (BadgeTextView) result.result;
        }
        return new BadgeTextView(activity).setTextSize(10).setBadgeGravity(53).setShape(2);
    }
}
