/*
 * When the multi-search guide view is dismissed, writes false to the HAS_SHOW_MULTI_GUIDE
 * preference through PreferenceHelper.
 */
package calrevan.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.calrevan.widget.CommonGuideView2;

import app.prefs.PreferenceHelper;

/**
 * 
 * @name GuideDismissListener
 * @description 引导消失回调
 */
public final class GuideDismissListener implements CommonGuideView2.SimpleGuideListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onDismiss() {
        // The preference write happens only when no hot patch has taken over onDismiss.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15549, new Class[0], Void.TYPE).isSupported) {
            PreferenceHelper.putBoolean(CommonPreference.HAS_SHOW_MULTI_GUIDE, false);
        }
    }
}
