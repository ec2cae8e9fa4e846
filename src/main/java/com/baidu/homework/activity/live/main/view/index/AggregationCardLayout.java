/*
 * Rebuilds all of its children on every setData call. Each block adds an optional 18dp title text,
 * then one inflated card view for each converted card. Each card view is bound by a controller of
 * its own, which gets the card's index and its block's card count.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;

import java.util.List;

/**
 * The home page's class-purchase blocks (spuBanCourseCardBlock): for each block its title and its
 * ban cards, bound with from-type 4 and the given SPU page flag. With no blocks it is hidden.
 */
public class AggregationCardLayout extends LinearLayout {

    public AggregationCardLayout(Context context) {
        this(context, null);
    }

    public AggregationCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(Indexoperatedata data, int subjectId, int gradeId, int isSpuPage) {
        // Clearing first means a repeat call never stacks views from earlier data, and a call with
        // no blocks leaves the layout empty as well as hidden.
        removeAllViews();
        List<Indexoperatedata.SpuBanCourseCardBlockItem> blocks = data == null ? null : data.spuBanCourseCardBlock;
        if (blocks == null || blocks.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        for (Indexoperatedata.SpuBanCourseCardBlockItem block : blocks) {
            // A block with an empty title gets no title row, only its cards.
            if (!TextUtils.isEmpty(block.blockTitle)) {
                TextView title = new TextView(getContext());
                title.setText(block.blockTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                addView(title);
            }
            List<CommonBanDataV4> cards = CommonBanDataV4.convertAggregationListFromIndexV4(block);
            for (int i = 0; i < cards.size(); i++) {
                // Each card gets a new controller, built with the same subject, grade and SPU flag
                // as every other card.
                CommonBanControllerV4 controller = new CommonBanControllerV4(getContext(), 4, subjectId, gradeId, isSpuPage);
                // Inflated with no parent, so the card root's layout_ attributes from XML are
                // dropped and addView gives it the LinearLayout's default params.
                View cardView = View.inflate(getContext(), CommonBanControllerV4.LAYOUT_ID, null);
                // The index and total let each controller know where its card sits within this
                // block; the count restarts at zero for every block.
                controller.bindView(i, cards.size(), controller.createViewHolder(cardView), cards.get(i));
                addView(cardView);
            }
        }
    }
}
