/*
 * Adapts an index callback to a stored action: the action runs only when the chosen index is 1,
 * unless an installed patch takes over the call.
 */
package app.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.imp.PageActionLambda4Inner;

import app.navigation.IntCallback;

/**
 * 行动选择监听器
 */
public final class ActionChoiceListener implements IntCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 选择后执行的操作
     */
    public final PageActionLambda4Inner action;

    public ActionChoiceListener(PageActionLambda4Inner action) {
        this.action = action;
    }

    @Override
    public void onIndexChanged(int choice) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(choice)}, this, changeQuickRedirect, false, 17334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any other index, including 0 and negatives, is ignored without side effects.
        if (choice == 1) {
            this.action.invoke();
        }
    }
}
