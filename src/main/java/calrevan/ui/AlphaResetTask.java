/*
 * A Runnable that moves the multi-search activity to a stored position through applyPushTransition
 * with false, then sets the page-count view back to full opacity. A position of -1 makes it do
 * nothing, not even the alpha reset.
 */
package calrevan.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.multi.CalreVanMultiActivity;

/**
 * 
 * @name AlphaResetTask
 * @description 切换到指定位置并恢复透明度
 */
public final class AlphaResetTask implements Runnable {
    public final int position;
    public final CalreVanMultiActivity activity;

    public AlphaResetTask(int position, CalreVanMultiActivity activity) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The task and the transition each have their own patch check on the activity's redirect.
        // The alpha is still reset when only the transition is patched out, but not when the whole
        // task is.
        if (!PatchProxy.proxy(new Object[]{new Integer(position), activity}, null, CalreVanMultiActivity.changeQuickRedirect, true, 15531, new Class[]{int.class, CalreVanMultiActivity.class}, Void.TYPE).isSupported && position != -1) {
            if (!PatchProxy.proxy(new Object[]{activity, new Integer(position), new Byte((byte) 0), new Integer(2), null}, null, CalreVanMultiActivity.changeQuickRedirect, true, 15508, new Class[]{CalreVanMultiActivity.class, int.class, boolean.class, int.class, Object.class}, Void.TYPE).isSupported) {
                activity.applyPushTransition(position, false);
            }
            activity.getPageCountView().setAlpha(1f);
        }
    }
}
