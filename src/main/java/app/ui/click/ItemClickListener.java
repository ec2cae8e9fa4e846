/*
 * Click listener that forwards each click to a callback, along with the position and item held in
 * its public fields. Callers set those fields before clicks arrive.
 */
package app.ui.click;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener<T> implements View.OnClickListener {

    /**
     * -1 until a caller assigns a position.
     */
    public int position = -1;

    public T item;

    /**
     * The wildcard lets a callback written for a supertype of T receive these items.
     */
    public ItemClickCallback<? super T> listener;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27616, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click with a null view or no callback set is dropped.
        if (v != null && listener != null) {
            listener.onItemClick(v, position, item);
        }
    }

}
