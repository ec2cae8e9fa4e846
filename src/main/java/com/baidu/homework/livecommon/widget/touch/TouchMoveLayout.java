/*
 * Container for a drag-to-fill exercise: it inflates its own content layout and holds the state
 * that every TouchMoveView and ItemButtonView inside it shares. itemsByIndex records which dragged
 * item sits in which slot. topOffset corrects raw touch Y, moveEnabled switches off dragging of
 * placed items, and moveListener is told after each change. It also marks question rows as wrong,
 * right or pending through setQuestionStatus.
 */
package com.baidu.homework.livecommon.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework_livecommon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可拖拽移动的父layout
 */
public class TouchMoveLayout extends RelativeLayout {

    /**
     * 1 selects the lesson icons and colors in applyQuestionStatus; any other value uses the base
     * ones.
     */
    public int layoutType; //类型   0 base 1 lesson

    /**
     * Subtracted, together with the status bar height, from raw touch Y before slot hit tests and
     * when placing dragged views.
     */
    public int topOffset = 0;// 在拖动过程中的偏移量

    private List<ModulePosition> positions = new ArrayList<ModulePosition>();  // 保存每个moveView 的loc

    private List<TouchMoveView> moveViews = new ArrayList<TouchMoveView>(); //  添加到当前layout中的tv

    private List<View> questionViews = new ArrayList<View>();  // 问题集合

    /**
     * Maps a slot's optionIndex to the ItemButtonView occupying it; a missing key means the slot
     * is free, which findEmptyPosition relies on.
     */
    public Map<Integer, ItemButtonView> itemsByIndex = new HashMap<Integer, ItemButtonView>();

    private Context context;

    /**
     * Read only by ItemButtonView.onTouchEvent; TouchMoveView still starts new drags while it is
     * false.
     */
    public boolean moveEnabled = true;

    public TouchMoveLayout(Context context) {
        super(context);
        this.init(context);
    }

    public TouchMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TouchMoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflates the fixed content layout into this view; every constructor goes through here.
        inflate(context, R.layout.live_common_touch_view_layout, this);
    }

    // 设置问题状态
    public void setQuestionStatus(int index, int status, String selectText) {
        // An index at or past the end of questionViews is ignored.
        if (index >= this.questionViews.size()) {
            return;
        }
        applyQuestionStatus(this.questionViews.get(index), status, selectText);
    }

    //修改选中状态
    private void applyQuestionStatus(View view, int status, String selectText) {
        //0错误  1正确  2拖动
        ImageView ivstatus = ((ImageView) view.findViewById(R.id.iv_touch_question_status));

        TextView tvanswer = ((TextView) view.findViewById(R.id.tv_touch_question_answer));
        // Status 2 (dragging) shows the bottom line and hides icon and answer. Statuses 0 and 1
        // hide the line, show the answer text and set icon and color per layoutType. Any other
        // status shows icon and answer but leaves their look unchanged.
        if (status == 2) {
            view.findViewById(R.id.iv_touch_question_bottom_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_touch_question_bottom_line).setVisibility(View.GONE);
        }
        if (layoutType == 1) {
            if (status == 0) {
                ivstatus.setBackgroundResource(R.drawable.live_common_question_wrong_lesson);
                tvanswer.setTextColor(getResources().getColor(R.color.live_common_orange));
            }
            if (status == 1) {
                ivstatus.setBackgroundResource(R.drawable.live_common_question_right_lesson);
                tvanswer.setTextColor(getResources().getColor(R.color.live_common_gray_1));
            }
        } else {
            if (status == 0) {
                ivstatus.setBackgroundResource(R.drawable.live_common_question_wrong_base);
                tvanswer.setTextColor(getResources().getColor(R.color.live_common_orange));
            }
            if (status == 1) {
                ivstatus.setBackgroundResource(R.drawable.live_common_question_right_base);
                tvanswer.setTextColor(getResources().getColor(R.color.holo_blue_dark));
            }
        }
        ivstatus.setVisibility(View.VISIBLE);
        tvanswer.setVisibility(View.VISIBLE);
        tvanswer.setText(selectText);
        // Icon and answer were made visible and given the text above; status 2 overrides that
        // here, so they always end hidden.
        if (status == 2) {
            ivstatus.setVisibility(View.GONE);
            tvanswer.setVisibility(View.GONE);
        }
    }

    //选项位置发生变化时的回调
    public interface OnMoveListener {
        void onMoved();
    }

    /**
     * Notified after each slot change made by the drag listeners.
     */
    public OnMoveListener moveListener;

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setMoveAble(boolean moveAble) {
        moveEnabled = moveAble;
    }

    /**
     * Shared text setup for option views: 16 dp converted to pixels and applied as raw px,
     * centered, with click and focus enabled so the view receives touches.
     */
    public static void setTextViewParams(TextView tv, String text, final int fromUser) {
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(16));
        tv.setClickable(true);
        tv.setFocusable(true);
        tv.setEnabled(true);
        tv.setGravity(Gravity.CENTER);
    }

    public void setBottomView() {

    }

}
