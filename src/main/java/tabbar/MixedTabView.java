/*
 * Renders one tab whose content is either text (item type 0) or a remote image (type 1), and
 * restyles it when selection changes. bindItems stores the list and this tab's item. createView
 * inflates the badge layout, keeps the label and icon views and sets the tab width. setSelected
 * then writes the text or loads the image, so it must follow createView. When there are two to
 * four tabs, it is the only place a type 0 label gets its text. Item types other than 0 and 1 get
 * no content from setSelected.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;

import app.requests.ImageRequestBuilder2;

import tabmodel.TabItem;

import utils.DensityUtils;

import java.util.List;

/**
 * 名称：MixedTabView</br>
 * 功能：自由结合icon 与text</br>
 */
public final class MixedTabView extends TabPageIndicatorV2.TabItemView<TabItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public TextView label;
    public ImageView icon;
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
        if (PatchProxy.proxy(new Object[]{new Integer(position), tabItems}, this, changeQuickRedirect, false, 7976, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = tabItems;
        // An out-of-range position leaves item as it was; createView and setSelected both read
        // item, so it must be set before either runs.
        if (position < items.size()) {
            this.item = items.get(position);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, new Integer(position)}, this, changeQuickRedirect, false, 7977, new Class[]{LayoutInflater.class, Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View inflate = inflater.inflate(R.layout.tab_indicator_badge, null);
        label = (TextView) inflate.findViewById(R.id.tab_label);
        icon = (ImageView) inflate.findViewById(R.id.tab_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A single tab, or five or more tabs, size to their content; two to four tabs share the
        // screen width equally, e.g. 1080 / 3 = 360 px each.
        if (items.size() == 1 || items.size() >= 5) {
            if (item.getType() == 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                label.setText(item.getText());
                label.setPadding(DensityUtils.dp2px(16.0f), 0, DensityUtils.dp2px(16.0f), 0);
            } else if (item.getType() == 1 && item.getImageHeight() != 0) {
                // An image tab's width is fixed from the 14 dp unselected image height scaled by
                // the aspect ratio, plus dp2px(32). Example: if dp2px(14) is 42 and the image is
                // 200 by 100, w = 42 * 200 / 100 = 84. Multiplying before dividing keeps integer
                // precision, and a zero height skips this and leaves WRAP_CONTENT.
                int w = DensityUtils.dp2px(14.0f) * item.getImageWidth() / item.getImageHeight();
                params.width = DensityUtils.dp2px(32.0f) + w;
            }
            if (position == items.size() - 1) {
                params.setMargins(0, 0, 0, 0);
            }
        } else {
            if (items.size() > 0) {
                params.width = DensityUtils.getDisplayMetrics().widthPixels / items.size();
            }
        }
        inflate.setLayoutParams(params);
        return inflate;
    }

    @Override
    public void setSelected(int position, boolean isTabSelect) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isTabSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7978, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type comes from the item bound last, so setSelected shows the content of whichever
        // position bindItems was last given.
        int type = item.getType();
        if (type == 0) {
            label.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            label.setText(item.getText());
            Paint paint = label.getPaint();
            if (isTabSelect) {
                label.setTextColor(ContextCompat.getColor(context, R.color.qp_font_n1));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                paint.setFakeBoldText(true);
            } else {
                label.setTextColor(ContextCompat.getColor(context, R.color.qp_font_n2));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                paint.setFakeBoldText(false);
            }
        } else if (type == 1) {
            label.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            // The cast requires the icon's parent in the inflated layout to be a RelativeLayout;
            // the params object is edited in place and then reassigned so the new size takes
            // effect.
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            // 按图片宽高比缩放，选中时高度更大
            if (isTabSelect) {
                // Selected images are 18 dp tall and unselected ones 14 dp, with the width keeping
                // the image's aspect ratio, e.g. a 300 by 100 image gets a width of three times
                // the height; with a zero image height only the height changes and the width from
                // the previous call stays.
                iconParams.height = DensityUtils.dp2px(18.0f);
                if (item.getImageHeight() != 0) {
                    int width = DensityUtils.dp2px(18.0f) * item.getImageWidth() / item.getImageHeight();
                    iconParams.width = width;
                }
            } else {
                iconParams.height = DensityUtils.dp2px(14.0f);
                if (item.getImageHeight() != 0) {
                    int width2 = DensityUtils.dp2px(14.0f) * item.getImageWidth() / item.getImageHeight();
                    iconParams.width = width2;
                }
            }
            icon.setLayoutParams(iconParams);
            // The image is requested again from item's URL on every setSelected call, in both
            // states.
            ImageRequestBuilder2 builder2 = ImageRequestBuilder2.create();
            builder2.url = item.getImageUrl();
            builder2.loadInto(icon);
        }
    }
}
