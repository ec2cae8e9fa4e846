/*
 * Drop-down filter panels are built on this base: it inflates a layout chosen by the subclass into
 * itself, holds the shared options, title and listener state, and provides helpers for the title
 * arrow and the entry animation. Every constructor calls initView, which runs the subclass hooks
 * getLayoutId and initChildViews before any subclass constructor body runs, so subclass fields set
 * in their own constructors are not yet assigned inside those hooks. Listeners created there read
 * such fields later, at tap time. Callers then supply options through setData, the listener and
 * index through setOnSelectListener, and the title label through setTitleView.
 */
package com.baidu.homework.activity.live.lesson.courselist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.syronix.airclass.sale.R;

import java.util.List;

/**
 * 定制接口:
 * 1.设置view可见度
 * <p>
 *
 * 筛选条件Menu，也分为一维和二维
 * 见子类TwoDimensionFiltrateView,OneDimensionFiltrateView
 */
public abstract class AbstractFiltrateView extends FrameLayout {
    protected int selectIndex;   // setOnSelectListener 传入的索引，回调子选项时带回
    protected List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> options;  // 筛选项选项列表
    protected FiltrateSelectListener selectListener;
    protected int paddingLeft;
    /**
     * Holds what inflate returns with attachToRoot true, which is this view itself, so
     * findViewById on it searches the inflated children.
     */
    protected View rootView;
    /**
     * Width that the two-dimension subclass gives its left list while sub-options are shown beside
     * it.
     */
    protected int listWidth;
    protected String title;
    protected TextView titleView;
    /**
     * Only the one-dimension subclass writes this flag; the two-dimension subclass keeps its own
     * hasSubSelection instead.
     */
    protected boolean hasSelection;

    public AbstractFiltrateView(Context context) {
        super(context);
        initView();
    }

    public AbstractFiltrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbstractFiltrateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initChildViews();

    /**
     * 判断是否选择过
     */
    protected abstract boolean hasUserSelection();


    /**
     * 获取展开高度
     */
    protected abstract float getDropdownHeight();

    protected void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initChildViews();
    }

    /**
     * Does nothing here; subclasses override it to show or hide the panel and reset their lists.
     */
    public void setVisible(int visibility) {
    }

    /**
     * --------------------------------------Data handler--------------------------------------
     */
    protected void setTitleView(TextView searchTypeTv) {
        titleView = searchTypeTv;
    }

    /**
     * 选项变化监听器
     *
     * @param listener
     */
    public void setOnSelectListener(int listIndex, FiltrateSelectListener listener) {
        selectListener = listener;
        this.selectIndex = listIndex;
    }

    protected void setPaddingAndWidth(int paddingLeft, int width) {
        this.paddingLeft = paddingLeft;
        this.listWidth = width;
    }

    public void setData(List<GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem> optionsList, String title) {
        this.options = optionsList;
        this.title = title;
    }

    /**
     * Switches the label between the selected and unselected colour and arrow pair. setBounds is
     * needed because setCompoundDrawables draws with the drawable's existing bounds, unlike the
     * intrinsic-bounds variant, so without it the arrow would not be drawn.
     */
    protected void updateArrowState(TextView displayText, boolean hasSelection) {
        Drawable drawable = null;
        if (hasSelection) {
            displayText.setTextColor(getContext().getResources().getColor(R.color.live_base_common_normal));
            drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_select_down);
        } else {
            displayText.setTextColor(getContext().getResources().getColor(R.color.course_list_filter_color));
            drawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_notselect_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        displayText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 获取筛选条件布局的Y坐标
     */
    protected int getScreenY() {
        // Gives the title's top edge on screen in pixels, which subclasses subtract from the
        // screen height to cap the drop-down. setTitleView must have been called first, because
        // titleView is dereferenced here.
        int position[] = new int[2];
        titleView.getLocationOnScreen(position);
        return position[1];
    }

    /**
     * top margin 动画
     */
    protected void animateTopMargin(final View view, final int topMargin) {
        // The cast only succeeds when the view sits inside a LinearLayout. The margin is set to
        // its start value right away, so the first frame already matches the animation.
        final LinearLayout.LayoutParams listLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        listLayoutParams.topMargin = topMargin;
        // The scale runs from 1 to 0 over 600 ms with deceleration, so the margin shrinks from
        // topMargin to 0. For example, with a topMargin of 60 px and a scale of 0.5, the margin is
        // 30 px.
        ValueAnimator valueAnimatorMargin = ValueAnimator.ofFloat(1, 0);
        valueAnimatorMargin.setInterpolator(new DecelerateInterpolator());
        valueAnimatorMargin.setDuration(600);
        valueAnimatorMargin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (float) valueAnimator.getAnimatedValue();
                listLayoutParams.topMargin = (int) ((topMargin) * scale);
                view.setLayoutParams(listLayoutParams);
            }
        });
        valueAnimatorMargin.start();

    }


    /**
     * --------------------------------------Listener--------------------------------------
     */
    public interface FiltrateSelectListener {
        /**
         * twoDimension is false from the one-dimension panel and true from the two-dimension
         * panel. listIndex is the index that panel was built or registered with.
         */
        void onOptionSelected(boolean twoDimension, int listIndex, GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem option);

        void onSubOptionSelected(int listIndex,
                                 GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem subOption);
    }


}
