/*
 * Fans each list of items out to every listener registered on the shared INSTANCE, handing the
 * same list object to each one in registration order.
 */
package dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ItemsDispatcher implements ItemsListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ItemsDispatcher INSTANCE = new ItemsDispatcher();

    /**
     * Copy-on-write iteration walks a snapshot, so listeners added or removed during a dispatch do
     * not disturb the loop in progress.
     */
    public final CopyOnWriteArrayList<ItemsListener> listeners = new CopyOnWriteArrayList<>();

    // 分发给所有已注册的监听者
    @Override
    public final void onItems(ArrayList items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 18348, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (!listeners.isEmpty()) {
                for (ItemsListener listener : listeners) {
                    listener.onItems(items);
                }
            }
        }
    }

}
