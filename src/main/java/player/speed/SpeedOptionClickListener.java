/*
 * Handles a tap on one speed row. It flips that row's colour and selected flag, stores the row's
 * value and label as the adapter's selection, and rebinds the list. It then asks the speed view to
 * change the playback speed.
 */
package player.speed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SpeedOptionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SpeedOptionAdapter adapter;
    public final SpeedOptionAdapter.SpeedViewHolder viewHolder;
    public final int index;

    public SpeedOptionClickListener(SpeedOptionAdapter adapter, SpeedOptionAdapter.SpeedViewHolder viewHolder, int index) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 34140, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The colour is picked from the flag before it is flipped: a selected row turns
        // normalColor, and any other row turns selectedColor.
        viewHolder.label.setTextColor(viewHolder.selected ? adapter.normalColor : adapter.selectedColor);
        viewHolder.selected = !viewHolder.selected;
        adapter.selectedSpeed = adapter.speedValues[index];
        adapter.selectedLabel = adapter.speedLabels[index];
        // Rebinding recolours every row by the new selectedSpeed, so the row that was highlighted
        // before loses its highlight.
        adapter.notifyDataSetChanged();
        // This call comes last, after selectedSpeed and selectedLabel hold the tapped row's
        // values.
        adapter.speedView.changePlaySpeed();
    }
}
