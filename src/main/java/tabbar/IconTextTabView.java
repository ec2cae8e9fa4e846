/*
 * Renders one tab as a text label next to a state icon, swapping the icon drawable and the label
 * color between a selected and an unselected look. bindItems must run before createView, which
 * reads item and items. createView must run before setSelected, which uses the label and icon it
 * stores. The selected field remembers the last state applied, and setSelected checks it, so a
 * repeated select request does not keep the selected look.
 */
package tabbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import tabmodel.TabItem;

import utils.DensityUtils;

import java.util.List;

/**
 * 名称：IconTextTabView</br>
 * 功能：带icon 的tab</br>
 */
public final class IconTextTabView extends TabPageIndicatorV2.TabItemView<TabItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView label;
    public ImageView icon;
    public Context context;
    public TabItem item;
    public List<TabItem> items;
    /**
     * True only from a setSelected call that applied the selected style until the next setSelected
     * call; starts false.
     */
    public boolean selected;

    @Override
    public void bindItems(int position, List<TabItem> tabItems) {
        if (PatchProxy.proxy(new Object[]{position, tabItems}, this, changeQuickRedirect, false, 7965, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = tabItems;
        // An out-of-range position leaves item unchanged, so createView needs item to have been
        // set by an earlier in-range call.
        if (position < items.size()) {
            this.item = items.get(position);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, new Integer(position)}, this, changeQuickRedirect, false, 7966, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = inflater.inflate(R.layout.tab_indicator_icon_text, null);
        label = (TextView) inflate.findViewById(R.id.tab_label);
        icon = (ImageView) inflate.findViewById(R.id.tab_state_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        label.setText(item.getText());
        // Up to four tabs split the screen width equally, e.g. 1080 px / 4 = 270 px each; more
        // tabs wrap their content and get 16 dp of side padding on the label.
        if (items.size() <= 4) {
            if (items.size() > 0) {
                params.width = DensityUtils.getDisplayMetrics().widthPixels / items.size();
            }
        } else {
            label.setPadding(DensityUtils.dp2px(16.0f), 0, DensityUtils.dp2px(16.0f), 0);
        }
        inflate.setLayoutParams(params);
        return inflate;
    }

    @Override
    public final void setSelected(int position, boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7967, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        label.getPaint();
        // 仅在由未选中切换为选中时使用选中样式，其余情况恢复未选中样式
        if (selected && !this.selected) {
            this.selected = true;
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.tabbar_icon_mapselected);
            label.setTextColor(ContextCompat.getColor(context, R.color.qp_brand_n1));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            return;
        }
        this.selected = false;
        // The icon stays visible in both states; only its drawable and the label color change, and
        // the text size stays 14 sp.
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.drawable.tabbar_icon_map);
        label.setTextColor(ContextCompat.getColor(context, R.color.qp_font_n1));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
    }
}
