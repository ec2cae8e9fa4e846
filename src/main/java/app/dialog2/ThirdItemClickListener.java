/*
 * Item-click listener for a RegionPickerDialog list: on a tap it has the owner recolor items using
 * districtList at the tapped position, then passes that same position to
 * RegionPickerDialog.selectItem.
 */
package app.dialog2;

import android.view.View;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThirdItemClickListener implements CustomRecyclerView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final RegionPickerDialog owner;
    
    public ThirdItemClickListener(RegionPickerDialog owner2) {
        this.owner = owner2;
    }
    
    @Override
    public final void onItemClick(int position, View view) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 7794, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The recoloring runs before selectItem, and the position reaches both calls
            // unchecked.
            this.owner.updateItemColors(position, this.owner.districtList);
            RegionPickerDialog.selectItem(this.owner, position);
        }
    }
}
