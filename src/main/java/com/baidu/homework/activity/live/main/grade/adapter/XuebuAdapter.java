/*
 * Lists school stages, each row holding the stage name and a nested three-column grid of that
 * stage's grades built with GradeAdapter. setData stores the category data and its stage list.
 * updateSelection resolves a grade id through GradeFinder, so an absent id still selects its
 * stage's fallback grade, and it also sets whether the grids use spacing. A grade click in any row
 * is passed up through the row holder to the OnGradeSelectListener, which must be set before a
 * click.
 */
package com.baidu.homework.activity.live.main.grade.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.grade.GradeFinder;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学部Adapter
 */

public class XuebuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private OnGradeSelectListener gradeListener;
    private List<GoodsGetskucate.CateList.XuebuListItem> xuebuList = new ArrayList<>();
    private int selectedGradeId;
    /**
     * updateSelection reads this, so setData must run before it.
     */
    private GoodsGetskucate cateData;
    private boolean showSpacing;

    public interface OnGradeSelectListener {
        void onGradeSelect(int gradeId, String gradeName);
    }

    public XuebuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(GoodsGetskucate cateData) {
        this.cateData = cateData;
        List<GoodsGetskucate.CateList.XuebuListItem> xuebuList = cateData.cateList.xuebuList;
        // cateList and xuebuList must be non-null. An empty list leaves the old rows shown, though
        // cateData is already replaced.
        if (!xuebuList.isEmpty()) {
            this.xuebuList.clear();
            this.xuebuList.addAll(xuebuList);
            notifyDataSetChanged();
        }
    }

    public void setOnGradeSelectListener(OnGradeSelectListener listener) {
        this.gradeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new XuebuViewHolder(inflater.inflate(R.layout.live_base_container_xuebu_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((XuebuViewHolder) viewHolder).bind(xuebuList.get(i));
    }

    @Override
    public int getItemCount() {
        return xuebuList.size();
    }

    /**
     * 设置选中
     */
    public void updateSelection(int selectGradeId, boolean sp) {
        if (cateData.cateList != null && cateData.cateList.xuebuList != null && cateData.cateList.xuebuList.size() > 0) {
            GoodsGetskucate.CateList.XuebuListItem.GradeListItem grade = GradeFinder.findGrade(selectGradeId, cateData.cateList);
            // If no grade is found the previous selection stays; the spacing flag and the redraw
            // happen either way.
            if (grade != null) {
                selectedGradeId = grade.gradeId;
            }
        }
        showSpacing = sp;
        notifyDataSetChanged();
    }

    private class XuebuViewHolder extends RecyclerView.ViewHolder implements GradeAdapter.OnGradeClickListener {

        TextView xuebuText;
        RecyclerView gradeList;

        public XuebuViewHolder(View itemView) {
            super(itemView);
            xuebuText = (TextView) itemView.findViewById(R.id.live_xuebu_text);
            gradeList = (RecyclerView) itemView.findViewById(R.id.recycle_lesson_menu);
        }

        public void bind(GoodsGetskucate.CateList.XuebuListItem item) {
            xuebuText.setText(item.xuebuName);
            // A new GradeAdapter is built on every bind with the current selection, so selection
            // and spacing changes reach the grids through notifyDataSetChanged.
            GradeAdapter adapter = new GradeAdapter(context);
            adapter.setOnGradeClickListener(this);
            adapter.setGrades(item.gradeList);
            adapter.setSelectedGrade(selectedGradeId);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            gradeList.setLayoutManager(layoutManager);
            // Recycled rows keep their decorations, so all are removed before the optional one is
            // added; otherwise gaps would add up on each rebind.
            while (gradeList.getItemDecorationCount() > 0) {
                gradeList.removeItemDecorationAt(0);
            }
            if (showSpacing) {
                // Span count 3 matches the GridLayoutManager above, so the column arithmetic lines
                // up.
                gradeList.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(12.0F), 3));
            }
            gradeList.setAdapter(adapter);
        }

        @Override
        public void onGradeClick(int gradeId, String gradeName) {
            // Forwards the click with id and name unchanged.
            gradeListener.onGradeSelect(gradeId, gradeName);
        }

    }


}
