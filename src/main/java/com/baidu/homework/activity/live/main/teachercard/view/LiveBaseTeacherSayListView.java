/*
 * Shows a "teacher says" section: a title, a horizontally scrolling RecyclerView of teacher cards
 * fed by TeacherSayAdapter, and a "more" link. setData decides whether the section is visible,
 * logs an exposure event with the comma-joined tag ids, hands the block and fromPage to the
 * adapter, and rewires the "more" link. dispatchTouchEvent tells ancestors whether to intercept
 * each drag based on its main direction, so sideways swipes stay in the list while vertical drags
 * can go to a parent.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.teachercard.adapter.SpaceItemDecoration;
import com.baidu.homework.activity.live.main.teachercard.adapter.TeacherSayAdapter;
import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class LiveBaseTeacherSayListView extends LinearLayout {
    private RecyclerView recyclerView;
    private TeacherSayAdapter adapter;
    private Context context;

    private TextView titleText;
    private TextView moreText;

    /**
     * These hold the last ACTION_MOVE and ACTION_DOWN coordinates and are used only to compare
     * drag direction.
     */
    private float moveX;
    private float downX;
    private float moveY;
    private float downY;

    public LiveBaseTeacherSayListView(Context context) {
        this(context, null);
    }

    public LiveBaseTeacherSayListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBaseTeacherSayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context)
                .inflate(R.layout.live_base_main_teacher_say_listview, this, true);

    }

    /**
     * This runs when the view is itself inflated from XML. setData relies on the adapter and views
     * set up here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (RecyclerView) findViewById(R.id.teacher_say_recyclerview);
        titleText = (TextView) findViewById(R.id.teacher_say_title);
        moreText = (TextView) findViewById(R.id.teacher_say_more);

        // The horizontal layout manager plus SpaceItemDecoration put 10dp before the first card
        // and after the last, with nothing in between.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(10f)));
        recyclerView.setLayoutManager(manager);
        adapter = new TeacherSayAdapter(context);

        recyclerView.setAdapter(adapter);


        // Unlike the other events, this one is logged on visibility whether or not setData has
        // been called.
        ModeVisibilityTracker.getInstance().registerListener(this, new VisibilityContract.OnItemVisibleListener() {
            @Override
            public void onItemVisible(int position) {
                WorkEventUtils.logEvent("N1_41_3",
                        "ori_sy_teachersaysdongtaicard_sell_",  "in_sy_teachersaysdongtaicard_sell_",
                        "", "N1");
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //禁止父view滑动
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move in the same gesture.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                float dX = moveX - downX;
                float dY = moveY - downY;
                // Compares total travel since the down event. For example, a down at (100,200) and
                // a move to (160,215) give a dX of 60 against a dY of 15, so ancestors are told
                // not to intercept. Equal travel counts as vertical.
                if (Math.abs(dX) > Math.abs(dY)) {
                    // ViewGroup passes this flag up the parent chain, so a vertically scrolling
                    // ancestor stops taking over the swipe.
                    requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                } else {
                    requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(ev);
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setData(final Indexoperatedata.TeacherShowBlock block, final String fromPage){
        // An empty or null blockTitle hides the section without touching the adapter.
        if (TextUtils.isEmpty(block.blockTitle)){
            setVisibility(GONE);
        } else {
            // At least two teachers are needed; a block with zero or one teacher is also hidden.
            if (block.teacherList.size() > 1) {
                setVisibility(VISIBLE);
                StringBuilder sb = new StringBuilder();
                // Joins the tag ids in list order, so 5, 7 and 9 become "5,7,9".
                for (int i = 0; i < block.teacherList.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(block.teacherList.get(i).tagId);
                }
                if (!TextUtil.isEmpty(sb.toString()))  {
                    WorkEventUtils.logEvent("N1_28_1",
                            "ori_sy_teachersaysdongtaicard_sell_",  "in_sy_teachersaysdongtaicard_sell_",
                            "", "N1",
                            WorkEventUtils.KEY_TEACHER_TAG_ID,sb.toString());
                }
                titleText.setText(block.blockTitle);
                adapter.setData(block,fromPage);
                // Resets the horizontal scroll so new data always starts at the first card.
                recyclerView.scrollToPosition(0);

                moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WorkEventUtils.logEvent("N1_29_2",
                                "ori_sy_teachersaysdongtaicard_sell_",  "in_sy_teachersaysdongtaicard_sell_",
                                "", "N1");

                        // The base URL is the block's skipMoreUrl after LiveCommonManager.encrypt.
                        // The context is read at click time and decides between LivePageJumpHelper
                        // for an Activity and LiveHelper.openUrl otherwise.
                        String jumpUrl = WorkEventUtils.buildJumpUrl(LiveCommonManager.encrypt(block.skipMoreUrl),
                                "","ori_sy_teachersaysdongtaicard_sell_","in_teachersays_select_sell_",
                                "in_sy_teachersaysdongtaicard_sell_", "N1");

                        Context context = getContext();
                        if (context instanceof Activity) {
                            LivePageJumpHelper.jump((Activity) context, jumpUrl);
                        } else {
                            LiveHelper.openUrl(context, jumpUrl);
                        }
                    }
                });
            } else {
                setVisibility(GONE);
            }
        }
    }
}
