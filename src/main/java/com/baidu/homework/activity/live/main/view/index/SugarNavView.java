/*
 * Home-page block that lays out promotion entries in pages of up to five icons inside a pager,
 * with one indicator dot per page, and reports exposure and click events for them. setSugarBlock
 * builds the pager adapter and the dots. SugarPagerAdapter creates one grid per page and forwards
 * clicks up as absolute item indexes. onSugarItemClick then opens the entry's target according to
 * its skip type. The views found in onFinishInflate must exist before setSugarBlock is called.
 */
package com.baidu.homework.activity.live.main.view.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.homework.activity.live.lesson.constant.LessonConstants;
import com.baidu.homework.activity.live.lesson.course.ChooseCourseActivity;
import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.IntentHelper2;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.helper.LiveRouteHelper;
import com.syronix.airclass.sale.R;

import java.util.List;

public class SugarNavView extends LinearLayout {
    private LinearLayout pointsContainer;
    private ImageView[] pointViews;
    private AutoScrollViewPager viewPager;
    private int pageCount;
    private String sceneId;

    public SugarNavView(Context context) {
        this(context, null);
    }

    public SugarNavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugarNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sugar_nav_view_layout, this, true);
        // Kept as text and parsed back to an int when a course-selection page is opened.
        sceneId = IntentHelper2.getGradeId() + "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pointsContainer = (LinearLayout) findViewById(R.id.ll_sugar_beans_nav_points);
        viewPager = (AutoScrollViewPager) findViewById(R.id.vp_sugar_beans_nav);
        // Sends a block exposure event whenever the tracker reports this view visible.
        ModeVisibilityTracker.getInstance().registerListener(this, new VisibilityContract.OnItemVisibleListener() {
            @Override
            public void onItemVisible(int position) {
                WorkEventUtils.sendEventWithParams("N1_35_3", "ori_sy_candy_sell_", "in_sy_candy_sell_", "", "N1");
            }
        });
    }

    public void setSugarBlock(final List<Indexoperatedata.TangDouBlockItem> items) {
        // Null or empty input returns early, leaving any adapter and dots from an earlier call in
        // place.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Sends one load event per item. Empty source fields fall back to fixed defaults, and
            // the rank is 1-based.
            WorkEventUtils.sendEventWithParams("N1_8_1", WorkEventUtils.firstNonEmpty(items.get(i).fr, "ori_sy_candy_sell_"),
                    WorkEventUtils.firstNonEmpty(items.get(i).lastfrom, "in_sy_candy_sell_"), "", "N1", WorkEventUtils.EMPTY_BLOCK, items.get(i).tagId + "",
                    "flowPond", WorkEventUtils.encodeEntranceParams("YKCandy", items.get(i).tagId + "", items.get(i).iconUrl, (i + 1) + ""));

            // Items 0 to 4 fill the first page, which is visible at once, so only they get the
            // shown event here. Later items report theirs when page 1 is selected.
            if (i < 5) {
                WorkEventUtils.sendEventWithParams("N1_8_3", WorkEventUtils.firstNonEmpty(items.get(i).fr, "ori_sy_candy_sell_"),
                        WorkEventUtils.firstNonEmpty(items.get(i).lastfrom, "in_sy_candy_sell_"), "", "N1", WorkEventUtils.EMPTY_BLOCK, items.get(i).tagId + "",
                        "flowPond", WorkEventUtils.encodeEntranceParams("YKCandy", items.get(i).tagId + "", items.get(i).iconUrl, (i + 1) + ""));
            }
        }
        int columns = 5;

        // Five items per page, rounded up: 7 items give ceil(1.4) = 2 pages, and 5 items give 1
        // page.
        pageCount = (int) Math.ceil(items.size() * 1.0 / columns);

        if (pageCount <= 1) {
            // A single page sizes its columns to the item count, with a floor of two: 3 items give
            // 3 columns, and 1 item gives 2.
            columns = Math.max(2, items.size());
        }

        final SugarPagerAdapter infinitePagerAdapter = new SugarPagerAdapter(pageCount, items, columns);
        viewPager.setAdapter(infinitePagerAdapter);
        infinitePagerAdapter.setOnItemClickListener(new SugarPagerAdapter.OnSugarPageClickListener() {
            @Override
            public void onItemClick(int position) {
                onSugarItemClick(position, items);
            }
        });
        viewPager.setOffscreenPageLimit(1);
        // Old dots are cleared before each rebuild so that repeated calls do not stack them.
        pointsContainer.removeAllViews();

        // With one page, no dots are built and no page-change listener is added.
        if (pageCount <= 1) {
            pointsContainer.setVisibility(View.INVISIBLE);
            return;
        } else {
            pointsContainer.setVisibility(View.VISIBLE);
        }

        pointViews = new ImageView[pageCount];
        for (int i = 0; i < pointViews.length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(4), DensityUtils.dp2px(4)));
            pointViews[i] = dot;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = DensityUtils.dp2px(2);
            layoutParams.rightMargin = DensityUtils.dp2px(2);
            pointsContainer.addView(dot, layoutParams);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int vpIndex) {
                for (int i = 0; i < pointViews.length; i++) {
                    // Maps the pager index to a dot by modulo, so with 2 pages, index 3 lights dot
                    // 1.
                    if (i == (vpIndex % pageCount)) {
                        pointViews[i].setBackgroundResource(R.drawable.page_selected_indicator);
                    } else {
                        pointViews[i].setBackgroundResource(R.drawable.page_normal_indicator);
                    }
                }

                // Index 1 is the second page. All items from index 5 to the end of the list get
                // their shown event every time that page is selected.
                if (vpIndex == 1) {
                    for (int i = 5; i < items.size(); i++) {
                        WorkEventUtils.sendEventWithParams("N1_8_3", WorkEventUtils.firstNonEmpty(items.get(i).fr, "ori_sy_candy_sell_"),
                                WorkEventUtils.firstNonEmpty(items.get(i).lastfrom, "in_sy_candy_sell_"), "", "N1", WorkEventUtils.EMPTY_BLOCK, items.get(i).tagId + "",
                                "flowPond", WorkEventUtils.encodeEntranceParams("YKCandy", items.get(i).tagId + "", items.get(i).iconUrl, (i + 1) + ""));
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Reads the item's target, skip type and source fields, falling back to fixed defaults, then
     * opens the target. A click event is always sent afterwards, including for skip types that
     * open nothing.
     */
    private void onSugarItemClick(int index, List<Indexoperatedata.TangDouBlockItem> items) {
        String url = items.get(index).jumpUrl;
        int skipType = items.get(index).skipType;
        String from = WorkEventUtils.firstNonEmpty(items.get(index).lastfrom, "in_sy_candy_sell_");
        String fr = WorkEventUtils.firstNonEmpty(items.get(index).fr, "ori_sy_candy_sell_");
        String tagId = items.get(index).tagId + "";
        String iconUrl = items.get(index).iconUrl;
        String rank = (index + 1) + "";
        // Stored before the switch because the web branch merges this shared value into the URL.
        LessonConstants.emptyText = WorkEventUtils.entranceParamsJson("YKCandy", tagId, iconUrl, rank);
        switch (skipType) {
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    // Links starting with "app:" become route intents; a null intent opens
                    // nothing.
                    if(url.startsWith("app:")) {
                        Intent intent = LiveRouteHelper.createRouteIntent(url);
                        if (intent != null) {
                            getContext().startActivity(intent);
                    }
                    } else {
                        // Other links get the source fields and entrance data merged in. They open
                        // through the sale page helper when the context is an Activity, and
                        // through the generic URL opener otherwise.
                        url = WorkEventUtils.buildMergedUrl(url, "", fr, "", from, "N1", LessonConstants.emptyText);
                        Context context = getContext();
                        if (context instanceof Activity) {
                            LivePageJumpHelper.openSellPageByCacheSwitch((Activity) context, url);
                        } else {
                            LiveHelper.openUrl(getContext(), url);
                        }
                    }
                }
                break;

            case 2:
                // Type 2 opens course selection for the current grade, passing the item's block,
                // tag and condition data.
                getContext().startActivity(ChooseCourseActivity.createIntent(getContext(), -1,
                        Integer.parseInt(sceneId), items.get(index).blockId, items.get(index).tagId, from, fr, "N1",
                        items.get(index).conditionData, items.get(index).isSpuPage));
                break;

            case 3:
                if (!TextUtils.isEmpty(url)) {
                    // Type 3 appends the log fields plus the ZybHideTitle and hideNativeTitleBar
                    // flags.
                    url = WorkEventUtils.appendLogPath(url, "", fr, "", from, "N1") + "&ZybHideTitle=1"
                            + "&hideNativeTitleBar=1";
                    Context context = getContext();
                    if (context instanceof Activity) {
                        // URLs starting with "homework" pass through as they are; all others go
                        // through LiveCommonManager.encrypt first.
                        LivePageJumpHelper.openSellPageByCacheSwitch((Activity) context, url.startsWith("homework") ? url : LiveCommonManager.encrypt(url));
                    } else {
                        LiveHelper.openUrl(context, url.startsWith("homework") ? url : LiveCommonManager.encrypt(url));
                    }
                }
                break;

            default:

                break;
        }
        // Runs after the switch, so clicks of every skip type are reported with their 1-based
        // rank.
        WorkEventUtils.sendEventWithParams("N1_8_2", fr,
                from, "", "N1", WorkEventUtils.EMPTY_BLOCK, tagId + "", WorkEventUtils.RANK_ID_KEY, rank,
                "flowPond", WorkEventUtils.encodeEntranceParams("YKCandy", tagId + "", items.get(index).iconUrl, (index + 1) + ""));

    }
}
