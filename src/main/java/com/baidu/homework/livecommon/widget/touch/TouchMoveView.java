/*
 * Option chip that stays in the option area and spawns an ItemButtonView when pressed. ACTION_DOWN
 * creates that ItemButtonView once, records the source and parent rectangles on it, adds it over
 * this view and hides this view; ACTION_MOVE then drags it. ACTION_UP drops it in the first free
 * slot on a tap or in the slot under the finger, and otherwise animates it home and removes it.
 * itemListener keeps the shared itemsByIndex in step for these releases and for the
 * ItemButtonView's own. setCenterList, setIndex and setUserFrom must run, followed by a layout
 * pass, before the first touch, because parentLayout is bound only then.
 */
package com.baidu.homework.livecommon.widget.touch;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.TextView;

import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.ui.ViewBitmapTiler;
import com.baidu.homework_livecommon.R;

import java.util.List;

/**
 * 可供拖动的TextView
 */
public class TouchMoveView extends TextView {
    /**
     * Slot rectangles shared with the spawned ItemButtonView; their order decides which free slot
     * a tap fills and which slot wins where rectangles overlap.
     */
    private List<ModulePosition> centerList;

    public ModulePosition position = null; //保存当前的tv loc

    private Context context;

    private TouchMoveLayout parentLayout;  //move tv所在的父的layout

    /**
     * Created on first press and reused afterwards; it is added to and removed from parentLayout
     * on each round trip.
     */
    ItemButtonView buttonView;       // 拖动时候的ItemButtonView

    float downX;
    float downY;

    private int userFrom;

    private int index;

    /**
     * True until the finger moves more than 20 px, so that ACTION_UP can treat the gesture as a
     * tap.
     */
    private boolean dragging;

    public TouchMoveView(Context context) {
        super(context);
        this.context = context;
    }

    public TouchMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TouchMoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    //绑定当前的父layout并保存自身的位置
    public void bindLayout(TouchMoveLayout layout, ModulePosition position) {
        this.position = position;
        this.parentLayout = layout;
    }

    //设置所有的中心坐标集合
    public void setCenterList(List<ModulePosition> positions) {
        centerList = positions;
    }


    /**
     * 找到空闲的位置
     */
    public ModulePosition findEmptyPosition() {

        //遍历所有坐标 找到空闲的位置
        for (int i = 0; i < centerList.size(); i++) {
            // Walks centerList in order and returns the first slot with no entry in itemsByIndex,
            // or null when all are taken. Example: with slots 0, 1 and 2 and slot 0 taken, slot 1
            // is returned.
            ModulePosition side = centerList.get(i);
            //该位置上没有ItemButtonView 即为可填充的位置
            ItemButtonView btn = parentLayout.itemsByIndex.get(side.optionIndex);
            if (btn == null) {
                return side;
            }
        }

        return null;
    }

    //根据index生成对应的ItemButtonView
    public ItemButtonView createItemButton(final int index) {
        // The new item copies this view's text and index and shares parentLayout as its root; its
        // styling comes later through setUserFrom.
        ItemButtonView ivp = new ItemButtonView(context);

        ivp.setOptionIndex(index);

        ivp.setRootLayout(this.parentLayout);

        TouchMoveLayout.setTextViewParams(ivp, this.getText().toString(), userFrom);

        ivp.setVisibility(View.VISIBLE);


        return ivp;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = true;

                // These rectangles are computed on the first press only, so they reflect where
                // this view and its parent were at that moment.
                if (buttonView == null) {//首次按下时创建
                    buttonView = this.createItemButton(index);
                    buttonView.setMoveView(this);
                    buttonView.setUserFrom(context, userFrom);

                    //当前tv的区域
                    ModulePosition moduleStaticPosition = new ModulePosition(-1,
                            new Position(this.getX(), this.getY()), new Position(
                            this.getX() + this.getWidth(), this.getY() + this.getHeight()));

                    //设置当前的centerPosition 用于初始化显示
                    int locationInRoot[] = new int[2]; //获取在当前窗口内的绝对坐标
                    // The home center uses window coordinates shifted up by the status bar height
                    // and topOffset, the same shift applied to touch Y before slot hit tests.
                    // Example: window (40, 600), size 100x40, status bar 50 and topOffset 0 give
                    // (90, 570).
                    this.getLocationInWindow(locationInRoot);

                    moduleStaticPosition.setCenterPosition(new Position(locationInRoot[0] + this.getWidth() / 2, locationInRoot[1] + this.getHeight() / 2 - StatusBarUtil.getStatusBarHeight() - parentLayout.topOffset));

                    buttonView.setInitialPosition(moduleStaticPosition);  //保存初始最初的位置 用于返回原位置

                    //父layout的区域
                    View pview = (View) this.getParent();

                    int rootLoc[] = new int[2];

                    // The parent's rectangle stays in unshifted window coordinates, because
                    // isTouchInside compares it with raw touch points.
                    pview.getLocationInWindow(rootLoc);

                    //父layout的布局位置
                    ModulePosition psp = new ModulePosition(-1, new Position(rootLoc[0], rootLoc[1]), new Position(rootLoc[0] + pview.getWidth(),
                            rootLoc[1] + pview.getHeight()));

                    buttonView.setInitialParentLayoutPosition(psp);

                    buttonView.setResultPositionList(this.centerList);//设置当前父layout内所有的视图位置

                    //设置改变的监听器
                    buttonView.setOnChangeEvent(itemListener);
                }

                // When the button is detached, it is centered over this view and added to
                // parentLayout, and this view is hidden with INVISIBLE so its space is kept. While
                // the button sits in a slot it stays attached, so a new press drags it from there.
                if (buttonView.getParent() == null) {//每次移动时隐藏这里的textview 显示buttonView

                    int locationInRoot[] = new int[2];

                    this.getLocationInWindow(locationInRoot);

                    float tp = locationInRoot[0];

                    float tp2 = locationInRoot[1];


                    tp += this.getWidth() / 2;
                    tp2 += this.getHeight() / 2 - StatusBarUtil.getStatusBarHeight() - parentLayout.topOffset;


                    buttonView.placeAt(new Position(tp, tp2));

                    buttonView.setVisibility(View.VISIBLE);
                    parentLayout.addView(buttonView);

                    this.setVisibility(View.INVISIBLE);
                }


                break;
            case MotionEvent.ACTION_MOVE:
                float vpx = event.getRawX() - downX;
                float vpy = event.getRawY() - downY;

                // 如果vpx的值，大于touch的容差20，将dragging置为否
                if ((Math.abs(vpy) > 20) || Math.abs(vpx) > 20) {
                    dragging = false;
                    // Same placement as ItemButtonView's own drag: finger at the horizontal center
                    // and, topOffset aside, at the bottom edge, but using this view's size.
                    buttonView.setX(event.getRawX() - this.getWidth() / 2);
                    //需要减掉状态 和 标题栏 高度
                    buttonView.setY(event.getRawY() - this.getHeight() - parentLayout.topOffset);
                }
                break;
            case MotionEvent.ACTION_UP:
                //点击事件
                if (dragging) {
                    ModulePosition moduleStaticPosition = this.findEmptyPosition();
                    if (moduleStaticPosition != null) {
                        itemListener.moveToSlot(buttonView, moduleStaticPosition);

                        return super.onTouchEvent(event);
                    }
                }

                // 根据松手位置查找目标区域
                ModulePosition pp = this.findPositionAt(event.getRawX(), event.getRawY() - StatusBarUtil.getStatusBarHeight() - parentLayout.topOffset);

                if (pp != null) {
                    itemListener.moveToSlot(buttonView, pp);

                } else {
                    //未找到需要回到原来的位置
                    buttonView.animateTo(buttonView.initialPosition.centerPosition, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            TouchMoveView.this.buttonView.setVisibility(View.GONE);
                            TouchMoveView.this.buttonView.clearAnimation();
                            TouchMoveView.this.buttonView.currentPosition = null;
                            TouchMoveView.this.parentLayout.removeView(TouchMoveView.this.buttonView);
                            TouchMoveView.this.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }


                break;
        }

        return super.onTouchEvent(event);
    }

    //根据坐标算出来在哪个区域
    private ModulePosition findPositionAt(float x, float y) {
        //遍历所有坐标 找到拖动结束时 x  y 所在的区域
        for (int i = 0; i < centerList.size(); i++) {
            // Same strict containment test as ItemButtonView.findItemAt: the first matching slot
            // in list order wins, edges are excluded and null entries are skipped.
            ModulePosition side = centerList.get(i);

            //计算move停止时 所在的区域位置 自己判断XY是否在某区域内
            if (side != null && x > side.leftTop.x && x < side.rightBottom.x &&
                    y > side.leftTop.y && y < side.rightBottom.y) {
                return side;
            }
        }
        return null;
    }

    /**
     * Slot bookkeeping shared by this view's releases and by the ItemButtonView's releases, which
     * reach it through setOnChangeEvent.
     */
    ItemButtonView.ChangeListener itemListener = new ItemButtonView.ChangeListener() {

        @Override
        public void snapToSlot(ModulePosition newSlot, ItemButtonView itemButtonView) {
            if (newSlot == null) {
                return;
            }

            // Uses the buttonView field rather than the argument; when called from the button's
            // own release they are the same object.
            buttonView.animateTo(newSlot.centerPosition);

        }

        @Override
        public void returnToOrigin(final ItemButtonView itemButtonView) {

            // Animates home, then shows this view again, detaches the item and clears its slot.
            // Callers drop the item's itemsByIndex entry themselves before calling.
            itemButtonView.animateTo(itemButtonView.initialPosition.centerPosition, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    itemButtonView.setClickable(false);
                }

                @SuppressWarnings("deprecation")
                @Override
                public void onAnimationEnd(Animation animation) {
                    TouchMoveView.this.setVisibility(View.VISIBLE);
                    itemButtonView.clearAnimation();

                    TouchMoveView.this.parentLayout.removeView(itemButtonView);
                    itemButtonView.currentPosition = null;
                    itemButtonView.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(
                        Animation animation) {

                }
            });

        }

        @Override
        public void moveToSlot(ItemButtonView itemView, ModulePosition newSlot) {

            // Three cases, decided by whether the target is occupied and whether the dragged item
            // already sits in a slot: free target, occupied target with a swap, or occupied target
            // filled from the option area.
            ItemButtonView itemViewInNewSlot = (ItemButtonView) TouchMoveView.this.parentLayout.itemsByIndex.get(newSlot.optionIndex);
            if (null == itemViewInNewSlot) { //如果待移动的位置没有元素

                //找到原位置并移除
                if (itemView.currentPosition != null) {
                    // Frees the old slot so that the item is listed under one key only.
                    TouchMoveView.this.parentLayout.itemsByIndex.remove(itemView.currentPosition.optionIndex);
                }

                //将当前位置设置为目标位置,并且加入新位置
                itemView.animateTo(newSlot.centerPosition);
                itemView.setCurrentPosition(newSlot);

                //更新地图
                TouchMoveView.this.parentLayout.itemsByIndex.remove(newSlot.optionIndex);
                // Records the item under the target slot's index, which was free.
                TouchMoveView.this.parentLayout.itemsByIndex.put(newSlot.optionIndex, itemView);
                if (TouchMoveView.this.parentLayout.moveListener != null) {
                    TouchMoveView.this.parentLayout.moveListener.onMoved();
                }

            } else { // 待移动的位置有元素，互相交换位置
                // Swap: each item animates to the other's center, their currentPosition values are
                // exchanged and both keys are rewritten. Example: A in slot 0 dropped on B in slot
                // 2 ends with 0 mapped to B and 2 mapped to A.
                if (itemView.currentPosition != null) {
                    //将当前位置更改为需要移动到的位置 [两个位置相互交换]
                    itemView.animateTo(itemViewInNewSlot.currentPosition.centerPosition);
                    itemViewInNewSlot.animateTo(itemView.currentPosition.centerPosition);

                    itemViewInNewSlot.setCurrentPosition(itemView.currentPosition);
                    itemView.setCurrentPosition(newSlot);

                    //更新索引和位置
                    TouchMoveView.this.parentLayout.itemsByIndex.remove(itemView.currentPosition.optionIndex);
                    TouchMoveView.this.parentLayout.itemsByIndex.remove(itemViewInNewSlot.currentPosition.optionIndex);

                    TouchMoveView.this.parentLayout.itemsByIndex.put(itemViewInNewSlot.currentPosition.optionIndex, itemViewInNewSlot);
                    TouchMoveView.this.parentLayout.itemsByIndex.put(itemView.currentPosition.optionIndex, itemView);
                    if (TouchMoveView.this.parentLayout.moveListener != null) {
                        TouchMoveView.this.parentLayout.moveListener.onMoved();
                    }
                } else { //当前拖动的是button view

                    // The item comes from the option area: it takes the slot, and the displaced
                    // item is sent home through its own listener, which hides it and shows its
                    // source view again.
                    itemView.animateTo(itemViewInNewSlot.currentPosition.centerPosition);

                    TouchMoveView.this.parentLayout.itemsByIndex.remove(itemViewInNewSlot.currentPosition.optionIndex);
                    itemViewInNewSlot.onChangeListener.returnToOrigin(itemViewInNewSlot);//被撞的view 归位
                    itemView.setCurrentPosition(newSlot);

                    TouchMoveView.this.parentLayout.itemsByIndex.put(itemViewInNewSlot.currentPosition.optionIndex, itemView);
                    TouchMoveView.this.parentLayout.itemsByIndex.put(itemView.currentPosition.optionIndex, itemView);
                    if (TouchMoveView.this.parentLayout.moveListener != null) {
                        TouchMoveView.this.parentLayout.moveListener.onMoved();
                    }

                }
            }


        }
    };

    //设置当前的tv index,会影响后期的buttonView
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the style selector, then after the next layout styles this view like
     * ItemButtonView.setUserFrom and binds it to l with its own bounds; until that happens
     * parentLayout is null.
     */
    public void setUserFrom(final TouchMoveLayout l, final int from) {
        ViewTreeObserver vto = getViewTreeObserver();
        userFrom = from;
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TouchMoveView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (from == 1) {//lesson 试题
                    TouchMoveView.this.setBackgroundResource(R.drawable.live_common_touch_view_background);
                    TouchMoveView.this.setTextColor(getResources().getColor(R.color.live_common_gray_1));
                    TouchMoveView.this.setPadding(DensityUtils.dpToPx(20), DensityUtils.dpToPx(7), DensityUtils.dpToPx(20), DensityUtils.dpToPx(10));
                } else {
                    TouchMoveView.this.setTextColor(getResources().getColor(R.color.holo_blue_dark));
                    TouchMoveView.this.setPadding(DensityUtils.dpToPx(5), DensityUtils.dpToPx(0), DensityUtils.dpToPx(5), DensityUtils.dpToPx(0));
                    TouchMoveView.this.setBackgroundDrawable(new BitmapDrawable(ViewBitmapTiler.createTiledBitmap(context, TouchMoveView.this)));
                }

                // Bounds come from getX/getY, so they are in the parent's coordinates rather than
                // window coordinates.
                TouchMoveView.this.bindLayout(l, new ModulePosition(-1,
                        new Position(TouchMoveView.this.getX(), TouchMoveView.this.getY()), new Position(
                        TouchMoveView.this.getX() + TouchMoveView.this.getWidth(), TouchMoveView.this.getY() + TouchMoveView.this.getHeight())));
            }
        });
    }

}
