/*
 * Lists the grades of one or more school stages and marks the selected one. Data comes in through
 * setGrades, or through setData, which flattens every stage's grades into one list; either
 * replaces the previous contents and redraws. Each row shows the grade name, with the sub-grade
 * name on a second line in smaller type when present. A row is selected when its id equals
 * selectedGradeId, and a click on it logs an event and calls the registered OnGradeClickListener,
 * which must be set before any row is clicked.
 */
package com.baidu.homework.activity.live.main.grade.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 年级列表Adapter
 */

public class GradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The adapter's own list; setGrades copies callers' grades into it rather than keeping their
     * list.
     */
    private List<GoodsGetskucate.CateList.XuebuListItem.GradeListItem> grades = new ArrayList<>();
    private int selectedGradeId;
    private OnGradeClickListener listener;

    public interface OnGradeClickListener {
        void onGradeClick(int gradeId, String gradeName);
    }

    public GradeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnGradeClickListener(OnGradeClickListener listener) {
        this.listener = listener;
    }

    public void setGrades(List<GoodsGetskucate.CateList.XuebuListItem.GradeListItem> grades) {
        // Cleared first, so a second call replaces rather than appends; a null list leaves it
        // empty.
        this.grades.clear();
        if (grades != null) {
            this.grades.addAll(grades);
        }
        notifyDataSetChanged();
    }

    /** The grades of every school stage of the category data, in order. */
    public void setData(GoodsGetskucate data) {
        List<GoodsGetskucate.CateList.XuebuListItem.GradeListItem> all = new ArrayList<>();
        // A null result or missing category list gives an empty adapter; stages with no grade list
        // are skipped, and xuebuList itself must be non-null.
        if (data != null && data.cateList != null) {
            for (GoodsGetskucate.CateList.XuebuListItem xuebu : data.cateList.xuebuList) {
                if (xuebu.gradeList != null) {
                    all.addAll(xuebu.gradeList);
                }
            }
        }
        setGrades(all);
    }

    public void setSelectedGrade(int gradeId) {
        this.selectedGradeId = gradeId;
        notifyDataSetChanged();
    }

    /** As setSelectedGrade(int); the list is redrawn only when refresh is set. */
    public void setSelectedGrade(int gradeId, boolean refresh) {
        this.selectedGradeId = gradeId;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // All rows use one layout and one holder type.
        return new GradeViewHolder(inflater.inflate(R.layout.live_base_container_grade_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((GradeViewHolder)viewHolder).bind(grades.get(i));
    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    private class GradeViewHolder extends RecyclerView.ViewHolder {
        TextView gradeText;
        LinearLayout gradeLayout;

        public GradeViewHolder(View itemView) {
            super(itemView);
            gradeText = (TextView) itemView.findViewById(R.id.live_grade_text);
            gradeLayout = (LinearLayout) itemView.findViewById(R.id.live_grade_llyt);
        }

        public void bind(final GoodsGetskucate.CateList.XuebuListItem.GradeListItem item) {
            String gradeTitle;
            String gradeName = item.gradeName;
            // Without a sub-grade the plain name is used; otherwise the HTML puts the sub-grade on
            // a second line in a smaller font, rendered by Html.fromHtml below.
            if(StringUtils.isEmpty(item.subGradeName)){
                gradeTitle = gradeName;
            } else {
                gradeTitle = item.gradeName + "<br><small><font>" + item.subGradeName +
                        "</font></small>";
            }
            // Selection is recomputed on every bind, so a selection change shows once
            // notifyDataSetChanged rebinds the rows.
            gradeText.setSelected(selectedGradeId == item.gradeId);
            gradeText.setText(Html.fromHtml(gradeTitle));
            gradeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged first with the grade name as its value, then the
                    // listener gets both id and name.
                    FragmentEventBus.logEvent("LIVE_GRADE_DIALOG_GRADE_CLICKED", "grade", item.gradeName);
                    listener.onGradeClick(item.gradeId, item.gradeName);
                }
            });

        }
    }
}
