package AppHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * ListView adapter that inflates one layout per view type, keeps a holder in each row view's tag
 * and leaves only making the holder and binding an item to subclasses.
 *
 * @param <Item>   the item type
 * @param <Holder> the row holder type
 */
public abstract class BaseListAdapter<Item, Holder extends BaseListAdapter.ItemHolder> extends BaseAdapter {

    /** Marks a row holder. */
    public interface ItemHolder {
    }

    protected final Context context;
    /** The layout of each view type, by type. */
    private final int[] layouts;

    public BaseListAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layouts = new int[]{layoutRes};
    }

    /** The layouts given in order; view type i takes the i-th. */
    public BaseListAdapter(Context context, int[]... layoutRes) {
        this.context = context;
        int count = 0;
        for (int[] group : layoutRes) {
            count += group.length;
        }
        layouts = new int[count];
        int i = 0;
        for (int[] group : layoutRes) {
            for (int id : group) {
                layouts[i++] = id;
            }
        }
    }

    public abstract Holder createViewHolder(int position, View view);

    public abstract void bindItem(int position, Holder holder, Item item);

    @Override
    public abstract Item getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, layouts.length);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null || convertView.getTag() == null) {
            int type = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(layouts[type], parent, false);
            holder = createViewHolder(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        bindItem(position, holder, getItem(position));
        return convertView;
    }
}
