/*
 * Shows a picker for a list of stage names that drops down from the top or, in bottom mode, rises
 * from the bottom. The constructor can build a tab row inside this LinearLayout. It also inflates
 * a separate popup, adds it to the caller's container FrameLayout and keeps it INVISIBLE. Taps on
 * the tab or on an outside anchor view switch between expand() and collapse(). These recolor the
 * tab, turn its arrow, slide the popup's content list and fade its shadow. Choosing a row stores
 * selectedIndex, updates the tab text, reports the position to OnSeasonSelectListener and
 * collapses. In bottom mode the view also listens for CloseEvent on the event bus from expand()
 * until collapse() or detach.
 */
package com.baidu.homework.activity.live.lesson.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.syronix.airclass.sale.R;

import java.util.List;

public class ChooseSeasonStageView extends LinearLayout {

    final Context context;
    List<String> stageNames;

    // container 是外部添加的容器
    private final FrameLayout container;

    View tabView;
    View popupView;
    View shadowView;
    View contentList;
    TextView tabNameView;
    OnSeasonSelectListener selectListener;
    /**
     * Index into stageNames of the current choice. Both adapters compare each row position with it
     * to decide the highlight. When showTab is true the constructor also reads
     * stageNames.get(selectedIndex), so it must then be a valid index.
     */
    int selectedIndex;
    OnAnchorClickListener clickListener;
    /**
     * Records whether expand() or collapse() ran last. The tab and anchor click handlers read it
     * to decide which of the two to call next.
     */
    boolean expanded;
    /**
     * Selects the adapter and its row layout, whether the popup is pinned to the top or bottom of
     * the container, the sign of the slide offset, and whether the event bus is used.
     */
    private boolean bottomMode = false;

    /**
     * When false, no tab row is inflated, so tabView and tabNameView stay null and every tab step
     * is skipped. The popup then opens only through the anchor or a direct expand() call.
     */
    boolean showTab = true;

    public void setCanInvokeClick(boolean canInvokeClick) {
        this.canInvokeClick = canInvokeClick;
    }

    /**
     * Read only by the anchor click handler. False makes anchor taps do nothing, while the tab and
     * the shadow still respond.
     */
    boolean canInvokeClick = true;
    private BaseAdapter adapter;

    /**
     * Every field is assigned before init() because init reads showTab, bottomMode, stageNames and
     * selectedIndex. A null anchorView simply gets no click handler.
     */
    public ChooseSeasonStageView(Context context, List<String> stageNames, int selectedIndex, FrameLayout container,
                                 OnSeasonSelectListener selectListener, boolean bottomMode, boolean showTab,
                                 View anchorView, OnAnchorClickListener clickListener) {
        super(context);
        this.context = context;
        this.stageNames = stageNames;
        this.container = container;
        this.selectListener = selectListener;
        this.selectedIndex = selectedIndex;
        this.bottomMode = bottomMode;
        this.showTab = showTab;
        this.clickListener = clickListener;
        init();
        bindAnchorClick(anchorView);
    }

    /**
     * Order matters: initRoot inflates the tab layout that setupTabLabel then searches, and
     * setupTabLabel goes on to build the popup.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        initRoot(inflater);
        setupTabLabel(inflater);
        setTabClickListener();
    }

    private void setTabClickListener() {
        if (showTab) {
            tabView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expanded) {
                        collapse();
                    } else {
                        expand();
                    }
                }
            });
        }
    }

    /**
     * In bottom mode the view leaves the bus here, so CloseEvent stops reaching it even if it was
     * detached while expanded.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bottomMode) {
            EventBusHelper.unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so collapse() changes views on the UI thread. In bottom mode
     * the subscription lasts from expand() until collapse() or detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN ,
            priority = 5)
    public void OnCloseEvent(CloseEvent event) {
        collapse();
    }

    /**
     * Empty marker event: posting one closes every bottom-mode picker registered at that moment.
     */
    public static class CloseEvent {
    }

    private void bindAnchorClick(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!canInvokeClick) {
                        return;
                    }
                    if (expanded) {
                        collapse();
                    } else {
                        // The anchor listener is told only on the tap that opens the popup, and
                        // before the popup opens, not on the tap that closes it.
                        ChooseSeasonStageView.this.clickListener.onAnchorClick();
                        expand();
                    }
                }
            });
        }
    }

    private void setupTabLabel(LayoutInflater inflater) {
        if (showTab) {
            // tab_name is found through this view because the tab layout was inflated into it with
            // attachToRoot true.
            tabNameView = findViewById(R.id.tab_name);
            tabNameView.setText(stageNames.get(selectedIndex));
        }
        initPopup(inflater);
    }

    private void initRoot(LayoutInflater inflater) {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        if (showTab) {
            // With attachToRoot true, inflate returns the root, this view itself. Later
            // tabView.findViewById calls therefore search the inflated tab children.
            tabView = inflater.inflate(R.layout.live_choose_season_stage, this, true);
        }
    }

    private void initPopup(LayoutInflater inflater) {
        // Inflated without a parent because it goes into the external container below rather than
        // into this view.
        popupView = inflater.inflate(R.layout.live_popup_choose_season, null);
        shadowView = popupView.findViewById(R.id.shadow);
        contentList = popupView.findViewById(R.id.choose_content_list);
        ListView list = popupView.findViewById(R.id.choose_second_list);
        if (!bottomMode) {
            adapter = new SubjectAdapter();
        } else {
            adapter = new ExpandedSubjectAdapter();
        }
        list.setAdapter(adapter);
        list.setDivider(null);
        list.setDividerHeight(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row position also serves as the index into stageNames, because both adapters
                // map rows one-to-one and use the position as the id.
                selectedIndex = position;
                if (showTab) {
                    tabNameView.setText(stageNames.get(position));
                }
                selectListener.onSeasonSelected(position);
                // Redraws the rows so the blue text and check image move to the new selectedIndex.
                adapter.notifyDataSetChanged();

                collapse();
            }
        });
        // 点击阴影区域的时候收起popup
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapse();
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Top mode pins the popup to the top of the container. Bottom mode pins it to the bottom
        // and moves the inner buttom_container from BELOW its sibling to ALIGN_PARENT_BOTTOM.
        if(!bottomMode) {
            params.topMargin = 0;
            params.gravity = Gravity.TOP;
        } else {
            params.bottomMargin = 0;
            params.gravity = Gravity.BOTTOM;

            FrameLayout frameLayout = popupView.findViewById(R.id.buttom_container);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // removeRule needs API 17; on older releases only the bottom alignment is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.BELOW);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            frameLayout.requestLayout();
        }
        popupView.setLayoutParams(params);
        container.addView(popupView, params);
        // INVISIBLE rather than GONE keeps the popup laid out, so getHeight() gives a real size
        // when animatePopup computes the slide distance.
        popupView.setVisibility(INVISIBLE);
    }

    public void expand() {
        expanded = true;
        if (bottomMode) {
            EventBusHelper.register(this);
        }

        if (showTab) {
            TextView label = tabView.findViewById(R.id.tab_name);
            label.setTextColor(getResources().getColor(R.color.live_choose_course_choosed));

            ImageView arrow = tabView.findViewById(R.id.tab_icon);
            arrow.setImageResource(R.drawable.live_choose_course_arrow_up);
            animateArrow(true);
        }

        animatePopup(true);
    }

    public void collapse() {
        expanded = false;

        if (bottomMode) {
            EventBusHelper.unregister(this);
        }

        if (showTab) {
            TextView label = tabView.findViewById(R.id.tab_name);
            label.setTextColor(getResources().getColor(R.color.common_gray_level_2));

            ImageView arrow = tabView.findViewById(R.id.tab_icon);
            arrow.setImageResource(R.drawable.live_choose_course_arrow_down);
            animateArrow(false);
        }

        animatePopup(false);
    }

    private void animateArrow(boolean rotateUp) {
        ImageView arrow = tabView.findViewById(R.id.tab_icon);
        Animation anim = null;
        if (rotateUp) {
            anim = AnimationUtils.loadAnimation(context, R.anim.live_choose_cate_arrow_up);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.live_choose_cate_arrow_down);
        }
        arrow.startAnimation(anim);
    }

    /**
     * Slides contentList by the full popup height. Top mode opens from -height to 0 and closes
     * from 0 to -height; bottom mode uses +height so the list rises from below. Example: with a
     * 600 px popup in top mode, expanding starts the list at translationY -600 and animates to 0.
     */
    private void animatePopup(final boolean isExpand) {
        int fromY;
        int toY;
        if(!bottomMode) {
            fromY = isExpand ? -popupView.getHeight() : 0;
            toY = isExpand ? 0 : -popupView.getHeight();
        } else {
            fromY = isExpand ? popupView.getHeight() : 0;
            toY = isExpand ? 0 : popupView.getHeight();
        }

        if (isExpand) {
            // Sets the shadow to transparent so the fade-in begins from zero instead of from its
            // last alpha.
            shadowView.setAlpha(0);
        }
        // Made visible on both paths so the closing slide can be seen; the end listener hides the
        // popup again only after a collapse.
        popupView.setVisibility(VISIBLE);

        contentList.setTranslationY(fromY);
        contentList.animate()
                .translationY(toY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentList.clearAnimation();
                        popupView.setVisibility(isExpand? VISIBLE : INVISIBLE);
                    }
                })
                .start();

        // The shadow fades on its own 400 ms timing, separate from the list slide.
        shadowView.animate()
                .alpha(isExpand ? 1 : 0)
                .setDuration(400)
                .start();
    }

    public interface OnSeasonSelectListener {
        void onSeasonSelected(int index);
    }

    public interface OnAnchorClickListener {
        void onAnchorClick();
    }

    /**
     * Row adapter for top mode. A null stageNames gives a count of 0 and an empty list. Each
     * getView call inflates a fresh row: the selected row gets blue text and a visible check
     * image, and the others get #333333 text with the image gone.
     */
    class SubjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (stageNames == null) {
                return 0;
            }
            return stageNames.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemText(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public String getItemText(int index) {
            return stageNames.get(index);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View row = View.inflate(context, R.layout.live_choose_subject_item, null);
            TextView tv = row.findViewById(R.id.live_choose_subject_item_tv);
            ImageView ivChoosed = row.findViewById(R.id.live_choose_subject_item_iv);
            tv.setText(stageNames.get(i));

            if (i == selectedIndex) {
                // 已经选中的季度,着色渲染
                tv.setTextColor(context.getResources().getColor(R.color.live_common_blue_normal));
                ivChoosed.setVisibility(VISIBLE);
            } else {
                // 未选择的反之
                tv.setTextColor(Color.parseColor("#333333"));
                ivChoosed.setVisibility(GONE);
            }

            return row;
        }

    }

    /**
     * Bottom-mode version of SubjectAdapter. It uses the live_choose_subject_item_new layout and
     * #666666 for rows that are not selected, and otherwise renders rows the same way.
     */
    class ExpandedSubjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (stageNames == null) {
                return 0;
            }
            return stageNames.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemText(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public String getItemText(int index) {
            return stageNames.get(index);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View row = View.inflate(context, R.layout.live_choose_subject_item_new, null);
            TextView tv = row.findViewById(R.id.live_choose_subject_item_tv);
            ImageView ivChoosed = row.findViewById(R.id.live_choose_subject_item_iv);
            tv.setText(stageNames.get(i));

            if (i == selectedIndex) {
                // 已经选中的季度,着色渲染
                tv.setTextColor(context.getResources().getColor(R.color.live_common_blue_normal));
                ivChoosed.setVisibility(VISIBLE);
            } else {
                // 未选择的反之
                tv.setTextColor(Color.parseColor("#666666"));
                ivChoosed.setVisibility(GONE);
            }

            return row;
        }

    }

}
