/*
 * Renders one tab of a TabPageIndicatorV2 strip as a text label with a badge image that is visible
 * only while the tab is selected. The indicator has to call bindItems first, which stores the
 * shared tab list and this tab's item. createView then inflates the layout, keeps the label, icon,
 * badge and root views in fields and sizes the tab. setSelected then restyles those views. Calling
 * them out of that order dereferences fields that are still null. With exactly five tabs,
 * layoutForSelection recomputes the tab width each time setSelected runs.
 */
package tabbar;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import tabmodel.TabItem;

import utils.DensityUtils;

import java.util.List;

/**
 * 名称：BadgeTabView</br>
 * 功能：带badge 的tab</br>
 */
public final class BadgeTabView extends TabPageIndicatorV2.TabItemView<TabItem> {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; each method runs
     * its own body only when that call does not report isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    @DrawableRes
    public final int iconRes;
    public TextView label;
    public ImageView icon;
    public ImageView badge;
    public View root;
    public TabItem item;
    public List<TabItem> items;
    /**
     * Left margin given only to the selected tab in a five-tab strip; it is also subtracted from
     * the screen width to form itemWidth.
     */
    public final int margin;
    /**
     * Screen width minus margin, read once in the constructor, so later changes to the display
     * metrics are not picked up; layoutForSelection splits this value into fifths.
     */
    public final int itemWidth;

    /**
     * 实例化时传入选中时的图标id 和 偏移量<br>
     */
    public BadgeTabView(Context context, @DrawableRes int iconRes, int margin) {
        super();
        this.context = context;
        this.iconRes = iconRes;
        this.margin = margin;
        this.itemWidth = DensityUtils.getDisplayMetrics().widthPixels - margin;
    }

    /**
     * 设置数据绑定,也是外露出来给用户的方法
     *
     * @param position 绑定下标
     * @param items    绑定数据
     */
    @Override
    public void bindItems(int position, List<TabItem> items) {
        if (PatchProxy.proxy(new Object[]{position, items}, this, changeQuickRedirect, false, 7970, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        // A position at or past the end leaves item as it was, so createView, which reads
        // item.getText(), needs an in-range position here; a negative position throws from get.
        if (position < items.size()) {
            this.item = items.get(position);
        }
    }

    /**
     * 设置绘制
     */
    @Override
    public View createView(LayoutInflater inflater, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, new Integer(position)}, this, changeQuickRedirect, false, 7971, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with a null parent, so the root's layout params come only from the params
        // object set below, not from the layout file.
        root = inflater.inflate(R.layout.tab_indicator_badge, null);
        label = (TextView) root.findViewById(R.id.tab_label);
        icon = (ImageView) root.findViewById(R.id.tab_icon);
        badge = (ImageView) root.findViewById(R.id.tab_badge);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        label.setText(item.getText());
        if (items.size() < 5 && items.size() > 0) {
            params.width = DensityUtils.getDisplayMetrics().widthPixels / items.size();
        }
        // Fewer than five tabs share the screen width evenly, e.g. a 1080 px screen over 3 tabs
        // gives 360 px each; five or more keep WRAP_CONTENT with 16 dp side padding on the label,
        // and exactly five are resized later by layoutForSelection.
        if (items.size() < 5) {
            if (items.size() > 0) {
                params.width = DensityUtils.getDisplayMetrics().widthPixels / items.size();
            }
        } else {
            label.setPadding(DensityUtils.dp2px(16.0f), 0, DensityUtils.dp2px(16.0f), 0);
        }
        root.setLayoutParams(params);
        return root;
    }

    /**
     * 选中TAB,刷新数据
     *
     * @param position 当前下标
     */
    @Override
    public void setSelected(int position, boolean isTabSelect) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isTabSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7972, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The icon stays hidden in both states; only the badge and the label styling change
        // between selected and unselected.
        label.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        Paint paint = label.getPaint();
        if (isTabSelect) {
            badge.setVisibility(View.VISIBLE);
            badge.setImageResource(iconRes);
            layoutForSelection(isTabSelect);
            label.setTextColor(ContextCompat.getColor(context, R.color.qp_font_n1));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            paint.setFakeBoldText(true);
            return;
        }
        layoutForSelection(isTabSelect);
        badge.setVisibility(View.GONE);
        label.setTextColor(ContextCompat.getColor(context, R.color.qp_font_n3));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        paint.setFakeBoldText(false);
    }

    /**
     * 横切5子项的偏移处理
     */
    public final void layoutForSelection(boolean isTabSelect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTabSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a five-tab strip is adjusted; other counts keep the params from createView.
        // Example: with a 1080 px screen and a margin of 40, itemWidth is 1040 and each tab gets
        // 1040 / 5 = 208 px, and the selected one is also shifted by a 40 px left margin.
        if (this.items.size() == 5) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int rw = this.itemWidth;
            int w = rw / 5;
            if (isTabSelect) {
                params.width = w;
                params.setMargins(margin, 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
                params.width = w;
            }
            // Fresh params replace the old ones, so a tab that loses selection also loses its left
            // margin.
            root.setLayoutParams(params);
        }
    }
}
