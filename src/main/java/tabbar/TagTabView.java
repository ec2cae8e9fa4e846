/*
 * Renders one tab as a tag-styled text view whose tag color and text color change with selection.
 * bindItems stores the tab list and this tab's item. createView inflates the tag layout, sets the
 * text and width and keeps the TagTextView in a field. setSelected recolors that view, so the
 * three must run in that order.
 */
package tabbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;
import com.syronix.design.tag.TagTextView;

import tabmodel.TabItem;

import utils.DensityUtils;

import java.util.List;

/**
 * 名称：TagTabView</br>
 * 功能：带TAG 背景的TAB</br>
 */
public final class TagTabView extends TabPageIndicatorV2.TabItemView<TabItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public TagTextView tagView;
    public TabItem item;
    public List<TabItem> items;

    /**
     * 设置数据绑定,也是外露出来给用户的方法
     *
     * @param position 绑定下标
     * @param tabItems 绑定数据
     */
    @Override
    public void bindItems(int position, List<TabItem> tabItems) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), tabItems}, this, changeQuickRedirect, false, 7981, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = tabItems;
        // A position at or past the end leaves item as it was, so createView, which reads
        // item.getText(), needs an earlier in-range bind.
        if (position < items.size()) {
            this.item = items.get(position);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, new Integer(position)}, this, changeQuickRedirect, false, 7982, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = inflater.inflate(R.layout.tab_indicator_tag, null);
        this.tagView = (TagTextView) inflate.findViewById(R.id.tab_label);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tagView.setText(item.getText());
        // Under five tabs the screen width is split evenly, e.g. 1080 / 2 = 540 px each; five or
        // more wrap their content and get 16 dp of side padding instead.
        if (items.size() < 5) {
            params.width = DensityUtils.getDisplayMetrics().widthPixels / items.size();
        } else {
            tagView.setPadding(DensityUtils.dp2px(16.0f), 0, DensityUtils.dp2px(16.0f), 0);
        }
        inflate.setLayoutParams(params);
        return inflate;
    }

    @Override
    public void setSelected(int position, boolean isTabSelect) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isTabSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7983, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both states pass dp2px(12) to bindSolidView, so only the tag color (qp_friend_color or
        // qp_line_n1) and the text color differ between selected and unselected.
        tagView.setVisibility(View.VISIBLE);
        tagView.getPaint();
        if (isTabSelect) {
            tagView.bindSolidView(ContextCompat.getColor(context, R.color.qp_friend_color), DensityUtils.dp2px(12.0f));
            tagView.setTextColor(ContextCompat.getColor(context, R.color.qp_brand_n1));
        } else {
            tagView.bindSolidView(ContextCompat.getColor(context, R.color.qp_line_n1), DensityUtils.dp2px(12.0f));
            tagView.setTextColor(ContextCompat.getColor(context, R.color.qp_font_n3));
        }
    }
}
