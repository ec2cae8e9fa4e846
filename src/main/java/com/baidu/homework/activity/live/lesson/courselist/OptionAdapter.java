/*
 * Lists the options of a one-level filter and keeps a single selection in the options' own
 * selected flags, which getView reads to colour each row and show its tick. A row click rewrites
 * those flags, redraws the list and then notifies the listener given through setListener. setData
 * swaps in a new list and redraws.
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
 * 一维筛选的选项列表: one row per option in the OptionsAdapter row style; a tap selects that option
 * alone and hands it to the listener.
 */
public class OptionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: it starts empty, and setData turns a null argument into an empty list.
     */
    private List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options = new ArrayList<>();
    private OnOptionSelectListener listener;

    public OptionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options) {
        // The list passed in is kept as is, not copied, so the clicks below change selected on the
        // caller's option objects.
        this.options = options == null ? new ArrayList<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem>() : options;
        notifyDataSetChanged();
    }

    public void setListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so text, colour, tick and click listener are all set again on every
        // bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choosecourse_left_filtrate, parent, false);
        }
        final GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option = options.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.item_choosecourse_filtrate_content_tv);
        ImageView selectIcon = (ImageView) convertView.findViewById(R.id.item_choosecourse_filtrate_select_iv);
        content.setText(option.optionName);
        // A selected value of 1 means chosen; any other value draws the row as unchosen.
        content.setTextColor(context.getResources().getColor(
                option.selected == 1 ? R.color.live_base_common_normal : R.color.color_666666));
        selectIcon.setVisibility(option.selected == 1 ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: with three options and a tap on position 1, the flags become 0,
                // 1, 0 before the redraw.
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).selected = i == position ? 1 : 0;
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelect(option);
                }
            }
        });
        return convertView;
    }

    public interface OnOptionSelectListener {
        void onSelect(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option);
    }
}
