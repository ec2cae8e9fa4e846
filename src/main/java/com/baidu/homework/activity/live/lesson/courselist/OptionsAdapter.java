/*
 * Adapter for the left column of the two-dimension panel: it shows option names, colours selected
 * rows and shows the check icon only on a selected -1 entry. On a tap it makes the tapped row the
 * only selected one before notifying its listener. Selection is kept in each option's selected
 * field, so the list given to setOptions is changed in place and is shared with its owner.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维筛选左侧选项列表
 */

public class OptionsAdapter extends BaseAdapter {
    /**
     * Replaced by setOptions; it starts empty so the list has no rows before data arrives.
     */
    public List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options = new ArrayList<>();

    private Context context;

    private ItemClickListener itemClickListener;

    public OptionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets 1 at pos and 0 everywhere else, then redraws. For example, pos 2 of 4 gives 0, 0, 1, 0.
     */
    private void selectOnly(int pos) {
        for (int i = 0; i < options.size(); i++) {
            if (i == pos) {
                options.get(i).selected = 1;
            } else {
                options.get(i).selected = 0;
            }
        }
        notifyDataSetChanged();
    }

    public void setOptions(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are reused, with their child views cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosecourse_left_filtrate, null);
            viewHolder = new ViewHolder();
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_choosecourse_filtrate_rl);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.item_choosecourse_filtrate_content_tv);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.item_choosecourse_filtrate_select_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option = options.get(position);
        viewHolder.contentText.setText(option.optionName);
        // “全部”选项被选中时显示图标
        if (option.optionId == -1 && option.selected == 1) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        if (option.selected == 1) {
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.live_base_common_normal));
        } else {
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        // A fresh listener is set on each bind and captures this row's position, so a recycled
        // view acts on the position it currently shows.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap changes nothing, not even the selection flags.
                if (itemClickListener != null) {
                    // The flags are updated before the callback, so the listener already sees the
                    // new selection.
                    selectOnly(position);
                    itemClickListener.onItemClick(options.get(position), position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout container;
        TextView contentText;
        ImageView selectIcon;
    }

    interface ItemClickListener {
        void onItemClick(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option, int pos);
    }

}
