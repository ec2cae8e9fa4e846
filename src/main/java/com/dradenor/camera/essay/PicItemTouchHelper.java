/*
 * Lets the user long-press and drag picture items in a RecyclerView in any of four directions,
 * with swiping turned off. Each accepted drag step is passed to the adapter's move together with
 * the current mode type. The adapter and mode item are public fields that the owner must set
 * before the helper is attached. Each override first asks the Robust patch proxy, and a patched
 * result replaces the built-in one.
 */
package com.dradenor.camera.essay;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.entity.cameramode.ModeItem;

/**
 * 处理 RecyclerView 拖动
 */
public class PicItemTouchHelper extends ItemTouchHelper.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null before any drag starts, because onMove calls it without a check.
     */
    public PicAdapter adapter;
    /**
     * Supplies the mode type that onMove passes to the adapter, so it must also be set before
     * dragging.
     */
    public ModeItem modeItem;

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // When a Robust patch is installed for this method, its result is returned and the flag
        // computation below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 12120, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT; // 允许的拖动方向
        int swipeFlags = 0; // 不允许滑动
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, 12121, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Both positions are read at the moment of the move, so a drag across several cells calls
        // move once per step between neighbouring positions.
        adapter.move(modeItem.getModeType(), viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition()); // 在适配器中移动数据
        // Returning true tells ItemTouchHelper that the item now sits at the target position, so
        // the drag goes on from there.
        return true; // 移动成功
    }

    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // 不支持滑动删除，空实现
    }
}
