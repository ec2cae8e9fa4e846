/*
 * Turns the exoerienceList of an Indexoperatedata.Bankeing into list rows, each inflated from
 * live_playback_item. getCount, getItem and getView all read the same list through the data field,
 * so setData swaps in the whole model and then calls notifyDataSetChanged to redraw the visible
 * rows. Rows are recycled, and each one keeps its ExperienceViewHolder in its tag, so the view
 * lookups run only when a row is first inflated.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class ExperienceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as a default-constructed model and is replaced by reference, not copied, in setData.
     */
    private Indexoperatedata.Bankeing data = new Indexoperatedata.Bankeing();
    private com.android.a.a.b_2.a_2 imageTransform;

    public ExperienceAdapter(Context context) {
        this.context = context;
        imageTransform = new com.android.a.a.b_2.c(DensityUtils.dpToPx(4.0F));
    }

    public void setData(Indexoperatedata.Bankeing data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.exoerienceList.size();
    }

    @Override
    public Object getItem(int position) {
        return data.exoerienceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after the list changes an id can point to a different entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExperienceViewHolder holder;
        // A null convertView means there is no recycled row to reuse. A recycled row already
        // carries its holder in its tag, which is set just below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_playback_item, null);
            holder = new ExperienceViewHolder();
            holder.roundContainer = (RoundRelativeLayout) convertView.findViewById(R.id.round_container);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.item_play_icon);
            holder.image = (GifImageView) convertView.findViewById(R.id.item_image);
            holder.tagText = (TextView) convertView.findViewById(R.id.item_tag);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
            holder.descText = (TextView) convertView.findViewById(R.id.item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ExperienceViewHolder) convertView.getTag();
        }

        // An imgType of 2 hides the play icon and any other value, such as 0 or 1, shows it.
        // Setting it both ways also resets a recycled row that had hidden it.
        if (data.exoerienceList.get(position).imgType == 2) {
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        holder.image.setImagePath(data.exoerienceList.get(position).backgroundImg, 0, 0);
        holder.tagText.setText(data.exoerienceList.get(position).listenTimesDesc);
        holder.titleText.setText(data.exoerienceList.get(position).courseDesc);
        holder.descText.setText(data.exoerienceList.get(position).listenStatusDesc);
        // This is set on every bind, so recycled rows get the 6dp radius as well.
        holder.roundContainer.setRoundLayoutRadius(DensityUtils.dpToPx(6.0F));
        return convertView;
    }

    class ExperienceViewHolder {
        ImageView playIcon;
        TextView titleText;
        TextView tagText;
        TextView descText;
        GifImageView image;
        RoundRelativeLayout roundContainer;
    }

}
