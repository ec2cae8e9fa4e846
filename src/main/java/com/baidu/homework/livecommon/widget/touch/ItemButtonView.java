/*
 * Draggable copy of an option that TouchMoveView creates and adds to the shared TouchMoveLayout;
 * it is what the user actually moves between answer slots. On release, onTouchEvent sorts the
 * gesture into one of four cases: a tap, a drop back over the source area, a drop on a slot, or a
 * drop elsewhere. It hands each case to the ChangeListener, which updates rootLayout.itemsByIndex
 * and calls back into animateTo to move the view. Positions passed in are centers, and animateTo
 * and placeAt subtract half the width and height to get the top-left for setX/setY. rootLayout,
 * resultPositions, initialParentPosition and onChangeListener must all be set before the first
 * touch, because onTouchEvent uses them without null checks.
 */
package com.baidu.homework.livecommon.widget.touch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.ui.ViewBitmapTiler;
import com.baidu.homework_livecommon.R;

import java.util.List;

/**
 * 拖动移动用的TextView  代码稍微有点绕 看仔细点
 */
public class ItemButtonView extends TextView {

    /**
     * Slot the view currently occupies; null while it sits in no slot, and set back to null by
     * TouchMoveView's listener when the view returns home.
     */
    public ModulePosition currentPosition;//当前位置
    /**
     * Rectangle of the source TouchMoveView; its centerPosition is the point returnToOrigin
     * animates back to.
     */
    public ModulePosition initialPosition;//初始位置

    /**
     * Window bounds of the source view's parent; isTouchInside tests raw release points against
     * it.
     */
    public ModulePosition initialParentPosition;//初始父layout的区域
    /**
     * Slot rectangles shared with the source TouchMoveView's center list; findItemAt hit-tests
     * them on release.
     */
    public List<ModulePosition> resultPositions;//当前父layout中的所有position  用于判断当前item处于哪个位置

    public TouchMoveLayout rootLayout;   //根layout
    public TouchMoveView moveView;       //拖动用到的TextView

    public int optionIndex;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, the origin for the 20 px drag tolerance.
     */
    private float downX;
    private float downY;

    private boolean dragging; // 按下后尚未移动超过容差（视为点击）
    /**
     * Receives the release decisions; TouchMoveView sets it to its own itemListener.
     */
    public ChangeListener onChangeListener;

    private int userFrom;

    public void setRootLayout(TouchMoveLayout parentLayout) {
        this.rootLayout = parentLayout;
    }


    public ItemButtonView(Context context) {
        super(context);
    }

    public ItemButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //设置初始父layout的区域
    public void setInitialParentLayoutPosition(ModulePosition initialParentLayoutPosition) {
        this.initialParentPosition = initialParentLayoutPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When the layout disables moving, every event goes straight to TextView handling, so
        // placed items neither drag nor change slot.
        if (!rootLayout.moveEnabled) { // 不允许移动时不处理拖动
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //点击
                // Each press starts as a tap, and ACTION_MOVE clears the flag once the finger
                // leaves the tolerance. The view is also raised above its siblings so it draws
                // over other options while dragged.
                dragging = true;

                // 放到最前面
                this.bringToFront();

                downX = event.getRawX();
                downY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                // A tap on a placed item takes it out: its slot entry is dropped from
                // itemsByIndex, the move listener is told, and the listener animates it back home.
                // With no current slot there is nothing to undo.
                if (dragging) {
                    if (currentPosition == null) {
                        return super.onTouchEvent(event);
                    }
                    this.rootLayout.itemsByIndex.remove(this.currentPosition.optionIndex);
                    if (rootLayout.moveListener != null) {
                        this.rootLayout.moveListener.onMoved();
                    }
                    this.onChangeListener.returnToOrigin(this);
                    return super.onTouchEvent(event);
                }

                // 松手位置在初始父layout区域内时 回到初始位置
                float x = event.getRawX();
                float y = event.getRawY();
                // Dropping back over the source area acts like a tap, and the test uses raw
                // coordinates before the topOffset shift below.
                if (isTouchInside(x, y)) {
                    if (currentPosition == null) {
                        return super.onTouchEvent(event);
                    }
                    this.rootLayout.itemsByIndex.remove(this.currentPosition.optionIndex);
                    if (rootLayout.moveListener != null) {
                        this.rootLayout.moveListener.onMoved();
                    }
                    this.onChangeListener.returnToOrigin(this);
                    return super.onTouchEvent(event);
                }

                // Slot bounds are stored without status bar height and topOffset, so the raw y is
                // shifted into the same space before hit testing.
                y -= StatusBarUtil.getStatusBarHeight() + rootLayout.topOffset;

                // A slot under the finger becomes the target, and moveToSlot handles both free and
                // occupied slots. Otherwise snapToSlot animates back to currentPosition; when that
                // is null, the view stays where it was dropped.
                ModulePosition pp = this.findItemAt(x, y); // 判断在哪个区域内
                if (pp != null) {
                    this.onChangeListener.moveToSlot(this, pp);
                } else {
                    this.onChangeListener.snapToSlot(this.currentPosition, this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //如果移动距离大于20像素  说明在拖动  让之前的点击事件无效
                float vpx = event.getRawX() - downX;
                float vpy = event.getRawY() - downY;

                // 如果vpx的值，大于touch的容差20，将dragging置为否 [就是得有一定拖动距离才生效]
                if ((Math.abs(vpy) > 20) || Math.abs(vpx) > 20) {
                    dragging = false;
                    // The finger ends up at the horizontal center and, topOffset aside, at the
                    // bottom edge. Example: width 100, height 40, topOffset 0 and raw (300, 500)
                    // give x 250 and y 460.
                    setX(event.getRawX() - getWidth() / 2);
                    //需要减掉状态 和 标题栏 高度
                    setY(event.getRawY() - getHeight() - rootLayout.topOffset);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    //设置当前显示的postion集合
    public void setResultPositionList(List<ModulePosition> resultPositionList) {
        this.resultPositions = resultPositionList;
    }


    //根据坐标获取所在的position区域
    private ModulePosition findItemAt(float x, float y) {

        // Returns the first slot in list order whose rectangle strictly contains the point,
        // skipping null entries, so points exactly on an edge match nothing; returns null when no
        // slot matches.
        for (int i = 0; i < resultPositions.size(); i++) {

            ModulePosition side = resultPositions.get(i);

            if (side != null && x > side.leftTop.x && x < side.rightBottom.x &&
                    y > side.leftTop.y && y < side.rightBottom.y) {

                return side;
            }
        }

        return null;

    }

    //设置初始位置
    public void setInitialPosition(ModulePosition modulePosition) {
        this.initialPosition = modulePosition;
    }


    /**
     * True when x lies strictly between the parent area's left and right edges and y is below its
     * top edge. There is no lower bound, so any point further down in that column counts.
     */
    public boolean isTouchInside(float x, float y) {
        return x > this.initialParentPosition.leftTop.x && x < this.initialParentPosition.rightBottom.x &&
                y > this.initialParentPosition.leftTop.y;
    }

    // 移到目标位置的坐标
    public void animateTo(final Position globalPostion, final Animation.AnimationListener listener) {
        // globalPostion为  目标位置的中心坐标
        final Position target = new Position(globalPostion.x - this.getWidth() / 2, globalPostion.y - this.getHeight() / 2);

        // TranslateAnimation only offsets the drawing and leaves the real x/y unchanged, so the
        // caller's listener decides what happens at the end. Example: center (200, 300), size
        // 100x40, current (50, 80) give target (150, 280) and deltas 100 and 200 over 200 ms.
        // Integer halving means a width of 101 offsets by 50.
        Animation anim = new TranslateAnimation(0, target.x - this.getX(), 0, target.y - this.getY());
        anim.setFillBefore(false);
        anim.setDuration(200);
        anim.setAnimationListener(listener);
        this.startAnimation(anim);
    }

    // 移到目标位置的 动画
    public void animateTo(final Position globalPostion) {

        //还没测量,需要自己等着
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            // Width and height are both zero before the first layout, which would skew the
            // centering. The move is therefore deferred to the first global layout, and the
            // listener removes itself so it runs once.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ItemButtonView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Taps are blocked while the animation runs and enabled again at its end.
                    ItemButtonView.this.setClickable(false);

                    final Position target = new Position(globalPostion.x - ItemButtonView.this.getWidth() / 2, globalPostion.y - ItemButtonView.this.getHeight() / 2);

                    Animation anim = new TranslateAnimation(0, target.x - ItemButtonView.this.getX(), 0, target.y - ItemButtonView.this.getY());
                    anim.setFillBefore(false);
                    anim.setDuration(200);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ItemButtonView.this.setClickable(true);

                            // The animation moved only the drawing, so the end point is committed
                            // with setX/setY before the animation is cleared, leaving the view
                            // where it was last drawn.
                            ItemButtonView.this.setX(target.x);
                            ItemButtonView.this.setY(target.y);
                            ItemButtonView.this.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    ItemButtonView.this.startAnimation(anim);
                }
            });
            return;
        }

        // Measured path: the same animation as in the deferred branch, started at once.
        this.setClickable(false);

        final Position target = new Position(globalPostion.x - this.getWidth() / 2, globalPostion.y - this.getHeight() / 2);

        Animation anim = new TranslateAnimation(0, target.x - this.getX(), 0, target.y - this.getY());
        anim.setFillBefore(false);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressWarnings("deprecation")
            @Override
            public void onAnimationEnd(Animation animation) {
                ItemButtonView.this.setClickable(true);

                ItemButtonView.this.setX(target.x);
                ItemButtonView.this.setY(target.y);
                ItemButtonView.this.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(anim);
    }

    /**
     * Jumps without animation so that the given point becomes the view's center, waiting for the
     * first layout while the size is still zero. Example: center (200, 300) and size 100x40 give x
     * 150, y 280.
     */
    public void placeAt(final Position globalPostion) {
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ItemButtonView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    Position target = new Position(globalPostion.x - ItemButtonView.this.getWidth() / 2, globalPostion.y - ItemButtonView.this.getHeight() / 2);

                    ItemButtonView.this.setX(target.x);
                    ItemButtonView.this.setY(target.y);
                }
            });
            return;
        }

        Position target = new Position(globalPostion.x - this.getWidth() / 2, globalPostion.y - this.getHeight() / 2);

        ItemButtonView.this.setX(target.x);
        ItemButtonView.this.setY(target.y);
    }


    public void setOnChangeEvent(ChangeListener changeEvent) {
        this.onChangeListener = changeEvent;
    }

    public void setCurrentPosition(ModulePosition modulePosition) {
        this.currentPosition = modulePosition;
    }

    public void setMoveView(TouchMoveView moveView) {
        this.moveView = moveView;
    }

    public void setOptionIndex(int index) {
        this.optionIndex = index;
    }

    /**
     * Styles the view once, after its next global layout. from == 1 gets the lesson background,
     * gray text and wide padding; any other value gets blue text, narrow padding and a background
     * bitmap that ViewBitmapTiler builds from this view.
     */
    public void setUserFrom(final Context context, final int from) {
        ViewTreeObserver vto = getViewTreeObserver();
        userFrom = from;
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ItemButtonView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (from == 1) {//lesson 试题
                    ItemButtonView.this.setBackgroundResource(R.drawable.live_common_touch_view_background);
                    ItemButtonView.this.setTextColor(getResources().getColor(R.color.live_common_gray_1));
                    ItemButtonView.this.setPadding(DensityUtils.dpToPx(20), DensityUtils.dpToPx(7), DensityUtils.dpToPx(20), DensityUtils.dpToPx(10));
                } else {
                    ItemButtonView.this.setTextColor(getResources().getColor(R.color.holo_blue_dark));
                    ItemButtonView.this.setPadding(DensityUtils.dpToPx(5), DensityUtils.dpToPx(0), DensityUtils.dpToPx(5), DensityUtils.dpToPx(0));
                    ItemButtonView.this.setBackgroundDrawable(new BitmapDrawable(ViewBitmapTiler.createTiledBitmap(context, ItemButtonView.this)));
                }
            }
        });
    }

    /**
     * Callbacks through which a release is resolved; TouchMoveView.itemListener implements them
     * and keeps itemsByIndex in step.
     */
    interface ChangeListener {
        //归位
        void returnToOrigin(ItemButtonView itemButtonView);

        //移动到目标位置
        void moveToSlot(ItemButtonView itemButtonView, ModulePosition newSlot);

        /**
         * The implementation in TouchMoveView animates to newSlot's center and returns at once
         * when newSlot is null.
         */
        void snapToSlot(ModulePosition newSlot, ItemButtonView itemButtonView);
    }

}
