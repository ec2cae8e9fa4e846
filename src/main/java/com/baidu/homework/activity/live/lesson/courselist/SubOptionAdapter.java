/*
 * Shows the sub-options of one left-list option with the same row layout, tick and colours as the
 * left list. setData sets both the list and parentIndex, and clear empties the list. A row click
 * rewrites the selected flags, redraws, and then passes the chosen sub-option together with
 * parentIndex to the listener.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维筛选右侧子选项列表: the sub-options of the option at parentIndex of the left list; a tap selects
 * that sub-option alone and hands it, with parentIndex, to the listener.
 */
public class SubOptionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: it is empty at the start, after clear, or when setData gets null.
     */
    private List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem> subOptions = new ArrayList<>();
    /**
     * Only stored and handed back to the listener; nothing here is indexed by it.
     */
    private int parentIndex;
    private OnSubOptionSelectListener listener;

    public SubOptionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem> subOptions,
                        int parentIndex) {
        // The caller's list is kept, not copied, so the selection flags written on click land on
        // its sub-option objects.
        this.subOptions = subOptions == null
                ? new ArrayList<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem>() : subOptions;
        this.parentIndex = parentIndex;
        notifyDataSetChanged();
    }

    public void clear() {
        // parentIndex is left as it was; with no rows, nothing can report it until setData is
        // called again.
        subOptions = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setListener(OnSubOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return subOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return subOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so every field and the click listener are set again on each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosecourse_left_filtrate, parent, false);
        }
        final GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem option = subOptions.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.item_choosecourse_filtrate_content_tv);
        ImageView selectIcon = (ImageView) convertView.findViewById(R.id.item_choosecourse_filtrate_select_iv);
        content.setText(option.optionName);
        // A selected value of 1 gets the highlight colour and a visible tick; any other value gets
        // the plain look.
        content.setTextColor(context.getResources().getColor(
                option.selected == 1 ? R.color.live_base_common_normal : R.color.color_666666));
        selectIcon.setVisibility(option.selected == 1 ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row keeps 1: with four sub-options and a tap on position 3, the
                // flags become 0, 0, 0, 1.
                for (int i = 0; i < subOptions.size(); i++) {
                    subOptions.get(i).selected = i == position ? 1 : 0;
                }
                notifyDataSetChanged();
                if (listener != null) {
                    // parentIndex is read at click time, so it is whatever the last setData gave.
                    listener.onSelect(option, parentIndex);
                }
            }
        });
        return convertView;
    }

    public interface OnSubOptionSelectListener {
        void onSelect(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem option, int index);
    }
}
