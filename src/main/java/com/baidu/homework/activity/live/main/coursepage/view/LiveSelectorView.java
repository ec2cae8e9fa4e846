/*
 * Hosts a selector panel that can be dragged sideways to half-hide it, and builds a
 * ChooseSeasonStageView from the sort tag names. setSelectorData copies the tags and creates that
 * stage view; choosing an entry reports the entry's sortType to the listener. Touches on the whole
 * view go first through the release check and then to a GestureDetector. Drags move the panel
 * between 0 and maxOffset, flings and release call animateStage to snap it, and taps enable the
 * stage view's clicks only when the panel rests at 0. animateStage acts only while selectedTagId
 * is -4; setTagId with any other value slides the panel out by 100dp instead.
 */
package com.baidu.homework.activity.live.main.coursepage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.lesson.course.ChooseSeasonStageView;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV2;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序标签选择器，支持横向滑动收起与展开
 */
public class LiveSelectorView extends LinearLayout {

    private Context context;
    private View selectorLayout;
    private OnSelectorTagClickListener categoryListener;
    private ChooseSeasonStageView seasonStageView;
    private FrameLayout sortFrameLayout;
    private List<GoodsNaCourseSubjectIndexV2.BottomSortTagListItem> tagList = new ArrayList<>();
    /**
     * Set by setTagId; -4 is the only value that lets animateStage run.
     */
    long selectedTagId = -1;
    private int nLogSource;
    private int nLogPosition;
    /**
     * Half of 100dp, computed in onFinishInflate. At density 2, for example, 200px / 2 gives
     * 100px.
     */
    private int maxOffset; //最大滑动的距离
    /**
     * animatingIn and animatingOut are cleared in onAnimationEnd and stop a second open or close
     * animation from starting while one is running.
     */
    private boolean animatingIn;
    private boolean animatingOut;

    public interface OnSelectorTagClickListener {
        public void onTagClick(int tagId);
    }

    public void setOnClickCategoryListener(OnSelectorTagClickListener listener) {
        categoryListener = listener;
    }

    public LiveSelectorView(Context context) {
        this(context, null);
    }

    public LiveSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSelectorView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.live_course_selector_view, this, true);
        this.context = context;
    }

    public void setSelectorData(List<GoodsNaCourseSubjectIndexV2.BottomSortTagListItem> list) {
        // list must be non-null. An empty list returns early and keeps the current tags and stage
        // view.
        if (list.isEmpty()) {
            return;
        }
        tagList.clear();
        tagList.addAll(list);
        // Each call builds a new stage view with whatever sortFrameLayout holds at this moment, so
        // setSortFrameLlyt has to be called first for the stage view to receive it.
        setupSeasonStage();
    }

    public void setNLogData(int nLogSource, int nLogPosition) {
        this.nLogSource = nLogSource;
        this.nLogPosition = nLogPosition;
    }

    public void setTagId(int tagId){
        selectedTagId = tagId;
        // Any value other than -4 slides the panel out, while -4 leaves it where it is and enables
        // the drag-to-collapse snapping.
        if (selectedTagId != -4){
            animateSlide(false);
        }

    }

    /**
     * Sliding in jumps the panel to 100dp and animates it to 0 over 300ms. Sliding out animates it
     * to 100dp, which is twice maxOffset and so beyond the drag range.
     */
    public void animateSlide(boolean in){
        if (in) {
            selectorLayout.setTranslationX(DensityUtils.dp2px(100));
            selectorLayout.setVisibility(VISIBLE);
            selectorLayout.animate().translationX(0).setDuration(300).start();
        }else {
            selectorLayout.animate().translationX(DensityUtils.dp2px(100)).setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    }).start();
        }
    }

    public void setSortFrameLlyt(FrameLayout sortFrameLlyt) {
        sortFrameLayout = sortFrameLlyt;
    }

    private void setupSeasonStage() {
        seasonStageView = new ChooseSeasonStageView(this.context, buildTagNames(),
                0, sortFrameLayout, new ChooseSeasonStageView.OnSeasonSelectListener() {

            @Override
            public void onSeasonSelected(int position) {
                // position indexes tagList in the same order buildTagNames produced the names, and
                // the item's sortType is passed as the tagId. categoryListener must already be
                // set.
                categoryListener.onTagClick(tagList.get(position).sortType);
            }
        }, true, false, selectorLayout, new ChooseSeasonStageView.OnAnchorClickListener() {

            @Override
            public void onAnchorClick() {
            }
        });
    }

    /**
     * 取得排序名称列表
     */
    private List<String> buildTagNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            // Because i always equals the current size, add(i, ...) appends.
            names.add(i, tagList.get(i).sortName);
        }
        return names;
    }

    /**
     * 选择器收起与展开动画
     */
    public void animateStage(boolean opened) {
        if (selectedTagId != -4){
            return;
        }
        if (opened){
            // Opening runs from 0 to maxOffset, whatever the current drag position, and fades
            // alpha to 0.5. It is skipped when the panel is already at maxOffset or an open
            // animation is running.
            if (selectorLayout.getTranslationX() != (float)maxOffset && !animatingIn){
                animatingIn = true;
                PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(
                        "translationX", 0, maxOffset);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(selectorLayout, translation, alpha);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatingIn = false;
                    }
                });
                objectAnimator.setDuration(300).start();
            }
        }else{
            // Closing gives only an end value, so it runs from the current offset back to 0 and
            // restores alpha to 1. The 600ms start delay keeps animatingOut set, which blocks
            // repeated close requests during the wait.
            if (selectorLayout.getTranslationX() != 0 && !animatingOut){
                animatingOut = true;
                selectorLayout.setVisibility(VISIBLE);
                PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(
                        "translationX", 0);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f);
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(selectorLayout, translation, alpha);
                objectAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatingOut = false;
                    }
                });
                objectAnimator.setStartDelay(600);
                objectAnimator.setDuration(300).start();
            }
        }


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectorLayout = findViewById(R.id.live_course_selector_flyt);
        maxOffset = DensityUtils.dp2px(100) / 2;
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            // Recorded in onDown so each drag measures from where the panel was when the finger
            // went down.
            private float startTranslationX;


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (seasonStageView == null) {
                    return false;
                }
                // onDown has already disabled clicks, so a tap reaches the stage view only when
                // the panel is fully open at 0.
                if (selectorLayout.getTranslationX() == 0){
                    seasonStageView.setCanInvokeClick(true);
                }else{
                    seasonStageView.setCanInvokeClick(false);
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                // The panel moves half as far as the finger and is clamped to [0, maxOffset]. From
                // 0, a 60px move gives 30. With maxOffset 100, a 300px move gives 150, which is
                // clamped to 100.
                float startTranslationTmp = startTranslationX + (float)((e2.getX() - e1.getX()) * 0.5);
                startTranslationTmp = startTranslationTmp < 0 ? 0 : startTranslationTmp;
                startTranslationTmp = startTranslationTmp > maxOffset ? maxOffset : startTranslationTmp;
                selectorLayout.setTranslationX(startTranslationTmp);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                //横向快速滑动时按方向收起或展开
                if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500) {
                    // Only a mostly horizontal fling faster than 500 pixels per second counts. A
                    // rightward fling collapses toward maxOffset, and a leftward one reopens.
                    if (velocityX > 0){
                        animateStage(true);
                    }else{
                        animateStage(false);
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Clicks stay disabled until onSingleTapUp confirms the panel is at 0.
                startTranslationX = selectorLayout.getTranslationX();
                if (seasonStageView != null) {
                    seasonStageView.setCanInvokeClick(false);
                }
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent parent = selectorLayout.getParent();
                if (parent != null) {
                    // Keeps the parent from taking over the horizontal drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                //接管动画
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //松开时按当前位移决定收起或展开
                    if (selectorLayout.getTranslationX() < maxOffset / 2) {
                        // maxOffset / 2 uses integer division. With maxOffset 100, a release at 40
                        // snaps open, 70 snaps collapsed, and exactly 50 or 100 leaves the panel
                        // as it is.
                        animateStage(false);
                    } else if (selectorLayout.getTranslationX() > maxOffset / 2
                            && selectorLayout.getTranslationX() < maxOffset) {
                        animateStage(true);
                    }
                }
                // The detector sees the event after the release check, so a fling on the same
                // release can also call animateStage.
                gestureDetector.onTouchEvent(event);
                // Returning false lets the event continue to the view's normal handling, so child
                // clicks still work.
                return false;
            }
        });
    }
}
