/*
 * Shows each item of a VideoBlock's videos list as a card inflated from live_base_yike_video_item
 * and bound by VideoViewHolder. setData swaps in the whole block and redraws every item, and both
 * the item count and each bind read that same list.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.teachercard.holder.VideoViewHolder;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.syronix.airclass.sale.R;

public class VideoAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;

    private Indexoperatedata.VideoBlock videoBlock = new Indexoperatedata.VideoBlock();

    public VideoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(Indexoperatedata.VideoBlock data){
        videoBlock = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.live_base_yike_video_item, parent, false);
        return new VideoViewHolder(itemView);
    }

    /**
     * The cast below holds because onCreateViewHolder only returns VideoViewHolder. The position
     * is passed to bind unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).bind(videoBlock.videos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return videoBlock.videos.size();
    }
}
