/*
 * Lets visible fragments consume a back press before the activity handles it. Fragments are
 * scanned from last to first, so the most recently added one gets the first chance. A fragment
 * handles the press only if it is non-null, visible and user-visible, and implements
 * BackPressListener with onBackPressed returning true. If no fragment handles it, a non-empty back
 * stack is popped and the press counts as handled. The activity, the manager and each fragment can
 * each be taken over by a patch through PatchProxy. A true result means the press was consumed;
 * false means the activity should run its own back handling.
 */
package ui.back;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.base.BaseActivity;

import java.util.List;

/**
 * 按返回键处理
 */
public final class BackPressHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回true,并且已处理，返回false,未处理
     */
    public static boolean handleBackPressed(BaseActivity baseActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseActivity}, null, changeQuickRedirect, true, 19301, new Class[]{FragmentActivity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        FragmentManager manager = baseActivity.getSupportFragmentManager();
        PatchProxyResult managerResult = PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 19299, new Class[]{FragmentManager.class}, boolean.class);
        if (managerResult.isSupported) {
            return (Boolean) managerResult.result;
        } else if (manager == null) {
            return false;
        } else {
            List<Fragment> fragments = manager.getFragments();
            if (fragments == null) {
                return false;
            }
            // foreach fragments to handle back press
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                PatchProxyResult fragmentResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 19302, new Class[]{Fragment.class}, boolean.class);
                boolean handled = fragmentResult.isSupported ? ((Boolean) fragmentResult.result).booleanValue()
                        : fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                        && (fragment instanceof BackPressListener) && ((BackPressListener) fragment).onBackPressed();
                if (handled) {
                    return true;
                }
            }
            if (manager.getBackStackEntryCount() > 0) {
                // popBackStack is asynchronous: the pop happens later, but the press is reported
                // as handled now.
                manager.popBackStack();
                return true;
            }
            return false;
        }
    }
}
