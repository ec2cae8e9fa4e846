/*
 * A list adapter for a playback speed picker that shows one row per speed label. speedLabels and
 * speedValues are parallel arrays indexed by row position, and selectedSpeed picks which row is
 * drawn in selectedColor. Each bound row gets a SpeedOptionClickListener that changes the
 * selection on this adapter and calls back into speedView.
 */
package player.speed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.ui.component.bottom.speedview.SpeedView;

import java.util.Objects;

import AppHolder.BaseListAdapter;

public final class SpeedOptionAdapter extends BaseListAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SpeedView.SpeedViewAction speedView;
    public String selectedLabel;
    public Float selectedSpeed;
    public Float[] speedValues;
    public String[] speedLabels;
    public int selectedColor;
    public int normalColor;

    public SpeedOptionAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public final int getCount() {
        // A length is never negative, so this returns speedLabels.length in every case: an empty
        // array gives 0 rows, and a null array throws.
        return speedLabels.length > 0 ? speedLabels.length : 0;
    }

    @Override
    public final Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 34137, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The item is the bare label string, which bindItem casts back to String.
        return speedLabels[position];
    }

    @Override
    public final ItemHolder createViewHolder(int position, View convertView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 34138, new Class[]{View.class, Integer.TYPE}, ItemHolder.class);
        if (result.isSupported) {
            return (ItemHolder) result.result;
        }
        // A second proxy check guards the step that builds the concrete holder type.
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[]{convertView, new Integer(position)}, this, changeQuickRedirect, false, 34135, new Class[]{View.class, Integer.TYPE}, SpeedViewHolder.class);
        if (holderResult.isSupported) {
            return (SpeedViewHolder) holderResult.result;
        }
        SpeedViewHolder viewHolder = new SpeedViewHolder();
        // The holder keeps the label TextView found in the row view by its resource id, so later
        // binds need no lookup.
        viewHolder.label = convertView.findViewById(2131299692);
        return viewHolder;
    }

    @Override
    public final void bindItem(int position, ItemHolder itemHolder, Object item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), itemHolder, item}, this, changeQuickRedirect, false, 34139, new Class[]{Integer.TYPE, ItemHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SpeedViewHolder viewHolder = (SpeedViewHolder) itemHolder;
        String speedLabel = (String) item;
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewHolder, speedLabel}, this, changeQuickRedirect, false, 34134, new Class[]{Integer.TYPE, SpeedViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A label of "1.5" is shown as "1.5X"; speedValues must be at least as long as
        // speedLabels, or this position throws.
        viewHolder.label.setText(speedLabels[position] + "X");
        // Objects.equals compares the boxed floats by value and handles null, so a selectedSpeed
        // of 1.5f matches an entry of 1.5f, and a null selectedSpeed matches only a null entry.
        viewHolder.selected = Objects.equals(selectedSpeed, speedValues[position]);
        viewHolder.label.setTextColor(Objects.equals(selectedSpeed, speedValues[position]) ? selectedColor : normalColor);
        // A new listener is attached on each bind so that it holds this row's current holder and
        // position.
        viewHolder.label.setOnClickListener(new SpeedOptionClickListener(this, viewHolder, position));
    }

    /** Puts the selection back to normal speed (1.0). */
    public final void resetSpeed() {
        // No notifyDataSetChanged is called here, so row colours follow the new value only when
        // rows are bound again.
        selectedSpeed = 1.0f;
        selectedLabel = "1.0";
    }

    /**
     * Holds the row's label view and whether that row is currently drawn as selected.
     */
    public final class SpeedViewHolder implements ItemHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean selected;
        public TextView label;
    }

}
