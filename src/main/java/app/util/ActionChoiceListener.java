package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.ImpNaActivity$handlePageAction$4$1;

import app.navigation.IntCallback;

/**
 * 行动选择监听器
 */
public final class ActionChoiceListener implements IntCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 选择后执行的操作
     */
    public final ImpNaActivity$handlePageAction$4$1 action;

    public ActionChoiceListener(ImpNaActivity$handlePageAction$4$1 action) {
        this.action = action;
    }

    @Override
    public void onIndexChanged(int choice) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(choice)}, this, changeQuickRedirect, false, 17334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only choice 1 runs the action; every other index is ignored.
        if (choice == 1) {
            this.action.invoke();
        }
    }
}
