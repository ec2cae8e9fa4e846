/*
 * Feeds each entry of a TeacherShowBlock's teacherList into a TeacherSayViewHolder, along with the
 * fromPage string that setData stored with the block. setData replaces the block and fromPage
 * together and then redraws every item.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.teachercard.holder.TeacherSayViewHolder;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.syronix.airclass.sale.R;

public class TeacherSayAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;

    private Indexoperatedata.TeacherShowBlock showBlock = new Indexoperatedata.TeacherShowBlock();

    private String fromPage;

    public TeacherSayAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with the parent so it gets layout params, but it is not attached,
        // because RecyclerView attaches items itself.
        View itemView = inflater.inflate(R.layout.live_base_teacher_say_item, parent, false);
        return new TeacherSayViewHolder(itemView);
    }

    /**
     * The cast below holds because onCreateViewHolder only ever creates TeacherSayViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TeacherSayViewHolder) holder).bind(showBlock.teacherList.get(position), position,fromPage);
    }

    @Override
    public int getItemCount() {
        return showBlock.teacherList.size();
    }

    public void setData(Indexoperatedata.TeacherShowBlock data,String fromPage){
        showBlock = data;
        this.fromPage = fromPage;
        notifyDataSetChanged();
    }
}
