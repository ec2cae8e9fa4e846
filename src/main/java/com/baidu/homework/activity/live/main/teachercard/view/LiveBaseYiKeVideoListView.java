/*
 * Shows a titled, horizontally scrolling row of video cards. onFinishInflate sets up the
 * RecyclerView with a horizontal LinearLayoutManager, 10dp item spacing and a VideoAdapter. It
 * also registers a visibility callback that logs an event whenever the tracker reports the view as
 * visible. setData decides whether the row is shown, logs the joined tag ids, and hands the block
 * to the adapter. dispatchTouchEvent keeps sideways drags inside the list instead of letting a
 * parent claim them.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.activity.live.main.teachercard.adapter.SpaceItemDecoration;
import com.baidu.homework.activity.live.main.teachercard.adapter.VideoAdapter;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

public class LiveBaseYiKeVideoListView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private TextView titleView;

    public LiveBaseYiKeVideoListView(Context context) {
        this(context, null);
    }

    public LiveBaseYiKeVideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBaseYiKeVideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is attached to this view, so its children become this view's children.
        // onFinishInflate only runs when this view is itself inflated from XML, so recyclerView,
        // titleView and adapter are only set in that case.
        LayoutInflater.from(context).inflate(R.layout.live_base_main_yikevideo_list_view, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.live_base_yikevideo_list_recyview);
        titleView = (TextView) findViewById(R.id.title);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(10.0F)));
        recyclerView.setLayoutManager(manager);
        adapter = new VideoAdapter(context);
        recyclerView.setAdapter(adapter);

        // The tracker is keyed by this view. The index passed to the callback is ignored, and the
        // same event is sent on every visibility report.
        ModeVisibilityTracker.getInstance().registerListener(this, new VisibilityContract.OnItemVisibleListener() {
            @Override
            public void onItemVisible(int i) {
                WorkEventUtils.sendEventWithParams("N1_24_3", "in_sy_experience_sell_", "ori_sy_experience_sell_", "", "N1");
            }
        });
    }

    /**
     * Gesture coordinates: the down point is stored once per gesture and compared against each
     * move.
     */
    private float downX, moveX, downY, moveY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // This is re-decided on every move. For example, moving 30px sideways and 10px
                // down counts as horizontal, so the parent is told not to intercept and the list
                // scrolls. A mostly vertical move lets the parent take the gesture back.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                }
                requestDisallowInterceptTouchEvent(false);
                return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * videoBlock and its videos list must be non-null. An empty blockTitle hides the row before
     * the list is read.
     */
    public void setData(Indexoperatedata.VideoBlock videoBlock) {
        if (TextUtils.isEmpty(videoBlock.blockTitle)) {
            setVisibility(GONE);
            return;
        }
        // Zero or one video hides the whole row, even when it has a title.
        if(videoBlock.videos.size()>1){
            setVisibility(VISIBLE);
            // The tag ids are joined with commas; for example, tagIds 7, 9 and 12 become "7,9,12".
            StringBuilder tagIds = new StringBuilder();
            for (int i = 0; i < videoBlock.videos.size(); i++) {
                if (i != 0) {
                    tagIds.append(",");
                }
                tagIds.append(videoBlock.videos.get(i).tagId);
            }
            if (!StringUtils.isEmpty(tagIds.toString())) {
                // fr and lastfrom come only from the first video, with fixed default strings used
                // when either is empty.
                WorkEventUtils.sendEventWithParams("N1_24_1", TextUtils.isEmpty(videoBlock.videos.get(0).fr) ? "ori_sy_experience_sell_" : videoBlock.videos.get(0).fr, TextUtils.isEmpty(videoBlock.videos.get(0).lastfrom) ? "in_sy_experience_sell_" : videoBlock.videos.get(0).lastfrom, "", "N1", WorkEventUtils.VIDEO_ID_KEY, tagIds.toString());
            }
            if (!TextUtils.isEmpty(videoBlock.blockTitle)) {
                titleView.setText(videoBlock.blockTitle);
            }
            adapter.setData(videoBlock);
            // Jumps back to the start so that a reused view given new data does not keep its old
            // scroll offset.
            recyclerView.scrollToPosition(0);
        }else {
            setVisibility(GONE);
        }
    }
}
