/*
 * Shows a tabbed list of course subjects: it reads filter ids and tracking strings from the launch
 * intent, requests the tab data for them, and builds a ViewPager with one page per subject.
 * onCreate runs readIntentExtras, initViews and the first loadCourseTabs in that order, because
 * the request reads the ids and the response handler writes into the views. The response decides
 * whether the header image collapses with scroll and how the title bar looks. A static list of
 * FiltrateMenu objects is shared with the pages so that scrolls and tab clicks can reset the first
 * one, and it is cleared on destroy. Analytics events are sent on create, on pause, on tab change
 * and for request duration, with other codes when isSpuData is 1.
 */
package com.baidu.homework.activity.live.lesson.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.activity.live.lesson.courselist.FiltrateMenu;
import com.baidu.homework.activity.live.main.view.index.StickyNavLayoutCopy;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.ui.widget.PagerSlidingTabStrip;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.IntentHelper2;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;

public class ChooseCourseActivity extends ZybBaseActivity implements View.OnClickListener {
    /**
     * Prefix of the page parameter for every event sent here, in both the SPU and the normal
     * branches.
     */
    public static String pageCodeNormal = "N17";
    public static String pageCodeSpu = "N79";


    /**
     * Filled by readIntentExtras in onCreate; a missing id becomes -1, except gradeId, which then
     * falls back to IntentHelper2.getGradeId().
     */
    public int subjectId;
    public int gradeId;
    public int tagId;
    public int blockId;
    public String lastFrom;
    public String from;
    public String logPath;
    public String defaults;
    public String conditionData;
    /**
     * 1 selects the N79 event codes; only 0 lets a response with a header image turn on the
     * collapsing header. Defaults to 0 when the extra is absent.
     */
    public int isSpuData = 0;
    public long startTime;


    ImageButton leftButton;

    RecyclingImageView headerImage;

    StickyNavLayoutCopy stickyNavLayout;

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    LayoutSwitchViewUtil stateLayout;

    private SubjectPagerAdapter pagerAdapter;

    /**
     * Set before each request; reportRequestTime subtracts it from the current time to get the
     * request cost.
     */
    private long requestStartTime;

    /**
     * Static, so it outlives any single instance; the scroll listener and tab clicks reset only
     * the element at index 0, and onDestroy clears the list.
     */
    public static ArrayList<FiltrateMenu> refreshListeners = new ArrayList<>();

    private RelativeLayout titleContainer;
    TextView askButton;
    TextView titleView;
    TextView secondTitleView;
    View divider;
    TextView courseTypeDescView;
    /**
     * Set in onResume and read by onPause to compute the N79 stay duration.
     */
    private long resumeTime;

    /**
     * Delegates with defaults as the empty string and isSpuData 0.
     */
    public static Intent createIntent(Context context, int subjectId, int gradeId, int blockId, int tagId,
                                      String lastFrom, String from, String logPath, String conditionData) {
        return createIntent(context, subjectId, gradeId, blockId, tagId, lastFrom, from, logPath, "", conditionData, 0);
    }

    /**
     * Delegates with defaults as the empty string and passes isSpuData through.
     */
    public static Intent createIntent(Context context, int subjectId, int gradeId, int blockId, int tagId,
                                      String lastFrom, String from, String logPath, String conditionData, int isSpuData) {
        return createIntent(context, subjectId, gradeId, blockId, tagId, lastFrom, from, logPath, "", conditionData, isSpuData);
    }


    /**
     * Delegates with isSpuData 0.
     */
    public static Intent createIntent(Context context, int subjectId, int gradeId, int blockId, int tagId,
                                      String lastFrom, String from, String logPath, String defaults,
                                      String conditionData) {
        return createIntent(context, subjectId, gradeId, blockId, tagId, lastFrom, from, logPath, defaults, conditionData, 0);
    }
    /**
     * Writes each argument as an extra under the keys that readIntentExtras and the router
     * injector read back.
     */
    public static Intent createIntent(Context context, int subjectId, int gradeId, int blockId, int tagId,
                                      String lastFrom, String from, String logPath, String defaults,
                                      String conditionData, int isSpuData) {
        Intent intent = new Intent(context, ChooseCourseActivity.class);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("tagId", tagId);
        intent.putExtra("blockId", blockId);

        intent.putExtra("logpath", logPath);
        intent.putExtra("lastfrom", lastFrom);
        intent.putExtra("from", from);
        intent.putExtra("defaults", defaults);
        intent.putExtra("conditionData", conditionData);
        intent.putExtra("isSpuData", isSpuData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LegacyLogHelper.logInfo("onCreate : ChooseCourseActivity");
        setContentView(R.layout.live_activity_choose_course);
        startTime = System.currentTimeMillis();
        // Must run before loadCourseTabs, which builds its request from gradeId, blockId, tagId,
        // defaults and conditionData.
        readIntentExtras();
        // Views must exist before stateLayout wraps stickyNavLayout and before the response
        // handler touches them.
        initViews();
        // The listener re-runs loadCourseTabs, so any view that LayoutSwitchViewUtil wires it to
        // retries the request.
        stateLayout = new LayoutSwitchViewUtil(this, stickyNavLayout, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadCourseTabs();
            }
        });
        loadCourseTabs();
        bindListeners();

        // SPU launches send N79_0_1 with the subject id as an extra parameter; others send N17_0_1
        // without it, and both prefix the page with pageCodeNormal.
        if(isSpuData == 1){
            WorkEventUtils.sendEventWithParams("N79_0_1", from, lastFrom, logPath,
                    ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(new String[] {WorkEventUtils.BLOCK_ID_KEY,
                            "" + blockId, WorkEventUtils.TAG_ID_KEY, "" + tagId}),
                    new String[] {WorkEventUtils.SUB_ID_KEY, "" + subjectId});
        }else{
            WorkEventUtils.sendEventWithParams("N17_0_1", from, lastFrom, logPath,
                    ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(new String[] {WorkEventUtils.BLOCK_ID_KEY,
                            "" + blockId, WorkEventUtils.TAG_ID_KEY, "" + tagId}));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LegacyLogHelper.logInfo("onResume : ChooseCourseActivity");
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only SPU launches report a duration: milliseconds from the latest onResume until now,
        // e.g. resumed at 1000 and paused at 4500 gives 3500.
        if(isSpuData == 1){
            WorkEventUtils.sendEventWithParams("N79_0_7", from, lastFrom, logPath, ChooseCourseActivity.pageCodeNormal,
                    new String[] {WorkEventUtils.DURATION_KEY, "" + (System.currentTimeMillis() - resumeTime)});
        }
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
    }

    private void initViews() {
        findViews();
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    /**
     * Also hides the ask button and binds the tagId-based header drawable right away, before any
     * response arrives.
     */
    private void findViews() {
        headerImage = (RecyclingImageView) findViewById(R.id.rim_header_bg);
        titleContainer = (RelativeLayout) findViewById(R.id.rl_title_container);
        stickyNavLayout = (StickyNavLayoutCopy) findViewById(R.id.result_root);
        askButton = (TextView) findViewById(R.id.btn_ask);
        titleView = (TextView) findViewById(R.id.tv_title);
        secondTitleView = (TextView) findViewById(R.id.tv_second_title);
        divider = findViewById(R.id.divider);
        leftButton = (ImageButton) findViewById(R.id.title_left_btn);
        courseTypeDescView = (TextView) findViewById(R.id.tv_course_type_desc);

        askButton.setVisibility(View.GONE);
        loadHeaderImage("");

        //view快渲染完的时候，处理滑动的高度
        titleContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        stickyNavLayout.setHeightOffset(-titleContainer.getHeight());
                    }
                });
    }

    /**
     * 设置滑动监听，处理title变化相关
     */
    private void setScrollListener() {
        // Called only for a response with a header image while isSpuData is 0.
        stickyNavLayout.setUseIsToTop(true);
        stickyNavLayout.setOnScrollChanged(new StickyNavLayoutCopy.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if (refreshListeners.size() != 0) {
                    //弹起折叠
                    refreshListeners.get(0).reset();
                }
                // Fraction of the header scrolled away, e.g. t = 150 with a 300 px header gives
                // 0.5. Only exactly 1 picks the opaque collapsed style; anything short of it uses
                // the translucent style below.
                float currentRate = (float) t / (float) stickyNavLayout.getHeaderHeight();//返回0到1
                if (currentRate == 1) {
                    titleView.setTextColor(getResources().getColor(R.color.live_common_gray_1));
                    leftButton.setImageResource(R.drawable.skin_titlebar_title_left_button_bg_normal);
                    divider.setVisibility(View.VISIBLE);
                    titleContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    titleView.setAlpha(1);
                } else {
                    // Above 0.3 the title fades in at 0.2 times the rate, e.g. 0.5 gives alpha
                    // 0.1; at or below 0.3 it is hidden.
                    if (currentRate > 0.3) {
                        titleView.setVisibility(View.VISIBLE);

                        //设置title的渐现
                        titleView.setAlpha(0.2f * currentRate);

                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    //固定textcolor
                    titleView.setTextColor(Color.BLACK);
                    leftButton.setImageResource(R.drawable.courselist_title_left_button_bg_normal);
                    divider.setVisibility(View.GONE);
                    // Alpha is 255 times rate times 0.2, truncated, e.g. rate 0.5 gives 25.5, cast
                    // to 25.
                    titleContainer.setBackgroundColor(Color.argb((int) (255 * currentRate * 0.2), 255, 255, 255));
                }
            }
        });
    }

    /**
     * Unlike the router injector, which keeps the current field value, this turns a missing id
     * into -1, and it also reads isSpuData.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            subjectId = getIntent().getIntExtra("subjectId", -1);
            gradeId = getIntent().getIntExtra("gradeId", -1);
            if (gradeId == -1) {
                gradeId = IntentHelper2.getGradeId();
            }
            tagId = getIntent().getIntExtra("tagId", -1);
            blockId = getIntent().getIntExtra("blockId", -1);
            lastFrom = getIntent().getStringExtra("lastfrom");
            from = getIntent().getStringExtra("from");
            logPath = getIntent().getStringExtra("logpath");
            defaults = getIntent().getStringExtra("defaults");
            conditionData = getIntent().getStringExtra("conditionData");
            isSpuData = getIntent().getIntExtra("isSpuData", 0);
        }
    }

    /**
     * Reports elapsed milliseconds since requestStartTime under the fixed N17 page code and the
     * getskutab path, whatever isSpuData is; called on error and on a non-null success.
     */
    public void reportRequestTime() {
        com.baidu.homework.livecommon.event.builder.EventSender
                .newBuilder()
                .event("requestTime")
                .pageCode("N17")
                .costTime((System.currentTimeMillis() - requestStartTime))
                .from(from)
                .lastFrom(lastFrom)
                .logPath(logPath)
                .pageName("N17")
                .url("/goods/na/course/getskutab")
                .build().send();

    }

    private void loadCourseTabs() {
        // Each attempt, including a retry, starts from the loading view and a fresh
        // requestStartTime.
        stateLayout.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
        requestStartTime = System.currentTimeMillis();
        final InputBase input = GoodsGetSkuTab.Input.buildInput(gradeId, blockId, tagId,
                defaults, conditionData);
        ApiRequest.request(this, input, new ApiRequest.ResponseListener<GoodsGetSkuTab>() {
            @Override
            public void onResponse(GoodsGetSkuTab response) {
                handleResponse(response);
            }

            public void handleResponse(final GoodsGetSkuTab response) {
                LegacyLogHelper.logInfo(ApiRequest.formatRequest(input.toString()));
                // A null response returns early, leaving the loading view up and sending no timing
                // event.
                if (response == null) {
                    return;
                }
                reportRequestTime();
                // Pads the filter lists before the adapter is built, so the pages receive the
                // padded lists.
                addEmptyFilters(response);
                stateLayout.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);

                // The error path hides the title bar, so a success shows it again.
                titleContainer.setVisibility(View.VISIBLE);
                bindHeader(response);
                // Without a header image the bar is opaque with title and divider and the sticky
                // layout has no header. With an image and isSpuData 0 the header collapses on
                // scroll. With an image and isSpuData 1 neither branch runs and the bar keeps its
                // current look.
                if (response.courseTypeImg == null || TextUtils.isEmpty(response.courseTypeImg.imgUrl)) {
                    // 没有专题图的列表
                    leftButton.setImageResource(R.drawable.skin_titlebar_title_left_button_bg_normal);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(getResources().getColor(R.color.live_common_gray_1));
                    titleContainer.setBackgroundColor(Color.argb((int) (255), 255, 255, 255));
                    divider.setVisibility(View.VISIBLE);
                    stickyNavLayout.setHasHeader(false);
                } else if (isSpuData == 0) {
                    stickyNavLayout.setHasHeader(true);
                    setScrollListener();
                    leftButton.setImageResource(R.drawable.courselist_title_left_button_bg_normal);
                    loadHeaderImage(response.courseTypeImg.imgUrl);
                }


                // A null or empty subject list shows the empty view, replacing the main view set
                // above.
                if (response.subjectList != null && response.subjectList.size() > 0) {

                    pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager(), gradeId, response, conditionData, isSpuData, from, lastFrom);
                    viewPager.setAdapter(pagerAdapter);
                    // Keeps one page on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(1);
                    tabStrip.setViewPager(viewPager);
                    // Tabs show only when subjectCnt is above 1; the pager then moves to each item
                    // flagged selected == 1 in turn, so if several are flagged the last one wins.
                    if (response.subjectCnt > 1) {
                        tabStrip.setVisibility(View.VISIBLE);
                        for (int i = 0; i < response.subjectList.size(); i++) {
                            if (response.subjectList.get(i).selected == 1) {
                                viewPager.setCurrentItem(i);
                            }
                        }
                    } else {
                        tabStrip.setVisibility(View.GONE);
                    }
                    tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
                        @Override
                        public void onTabClick(int index) {
                            // Each tab click resets the first registered FiltrateMenu.
                            refreshListeners.get(0).reset();
                        }
                    });
                    tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageSelected(int arg0) {
                            // Each tab selection sends one event for the selected page.
                            if(isSpuData == 1){
                                // arg0 is the selected page index, and it indexes
                                // response.subjectList for the subject id sent with the event.
                                WorkEventUtils.sendEventWithParams("N79_2_2", from, lastFrom, logPath,
                                        ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(new String[] {WorkEventUtils.BLOCK_ID_KEY, "" + blockId, WorkEventUtils.TAG_ID_KEY, "" + tagId}),
                                        new String[] {WorkEventUtils.SUB_ID_KEY, "" + response.subjectList.get(arg0).subjectId});
                            }else{
                                WorkEventUtils.sendEventWithParams("N17_1_1", from, lastFrom, logPath,
                                        ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(new String[] {WorkEventUtils.BLOCK_ID_KEY, "" + blockId, WorkEventUtils.TAG_ID_KEY, "" + tagId}),
                                        new String[] {WorkEventUtils.SUB_ID_KEY, "" + response.subjectList.get(arg0).subjectId});
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }
                    });
                } else {
                    // The adapter is left unset, so the pager shows nothing behind the empty view.
                    stateLayout.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.EMPTY_VIEW);
                }
            }
        }, new ApiRequest.ErrorListener() {

            @Override
            public void onErrorResponse(NetError error) {
                // Logs the request with the error code, reports timing, toasts the error text,
                // then shows the error view with the title bar hidden.
                LegacyLogHelper.logInfo(ApiRequest.formatRequest(input.toString()) + "\n "
                        + error.getErrorCode() + "  " + error.getMessage());
                reportRequestTime();
                ToastUtil2.showToast(error.getErrorCode().getErrorInfo());
                stateLayout.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW);
                titleContainer.setVisibility(View.GONE);

            }
        });
    }

    /**
     * When sortList is non-empty, each subject with fewer than 3 filters gets two blank
     * FilterListItem entries appended, e.g. 1 filter becomes 3 and 2 become 4. Subjects with 3 or
     * more are left as they are, and nothing changes when sortList is null or empty.
     */
    private void addEmptyFilters(GoodsGetSkuTab response) {
        if (response.subjectList == null) {
            return;
        }
        for (int i = 0; i < response.subjectList.size(); i++) {
            if (response.subjectList.get(i).filterList.size() < 3 && response.sortList != null && response.sortList.size() != 0) {
                response.subjectList.get(i).filterList.add(new GoodsGetSkuTab.SubjectListItem.FilterListItem());
                response.subjectList.get(i).filterList.add(new GoodsGetSkuTab.SubjectListItem.FilterListItem());
            }
        }
    }

    /**
     * Clearing the static list drops the FiltrateMenu references this instance's pages put there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiRequest.cancelAll(this);
        refreshListeners.clear();
    }

    /**
     * tagId 0 and 2 each pick their own drawable; any other value, including -1 from a missing
     * extra, uses the custom one. The same drawable is passed for both fallback arguments of bind.
     */
    private void loadHeaderImage(String imgUrl) {
        int bgResId;
        switch (tagId) {
            case 0:
                bgResId = R.drawable.course_list_ban_topic_header;
                break;
            case 2:
                bgResId = R.drawable.course_list_ban_class_header;
                break;
            default:
                bgResId = R.drawable.course_list_ban_custom_header;
        }
        headerImage.bind(imgUrl, bgResId, bgResId);
    }

    /**
     * Title and second title both show courseTypeTitle; a null courseTypeImg binds an empty URL.
     */
    private void bindHeader(GoodsGetSkuTab response) {
        courseTypeDescView.setText(response.courseTypeDesc);
        titleView.setText(response.courseTypeTitle);
        secondTitleView.setText(response.courseTypeTitle);
        loadHeaderImage(response.courseTypeImg != null ? response.courseTypeImg.imgUrl : "");
    }

    /**
     * bindListeners registers this only on the back button, which closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn) {
            finish();
        }
    }
}
