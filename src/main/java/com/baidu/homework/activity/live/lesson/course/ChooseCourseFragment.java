/*
 * Shows the course list for one subject of a sku tab in a pull-to-load list, fetched ten at a time
 * from the course list API and narrowed either by sort tabs or by a filter tab layout. onCreate
 * reads the arguments packed by newInstance, onCreateView builds the views once, and initViews
 * sends the first request. Every sort click, filter change and load-more goes through
 * requestCourseList, and both its cached and network responses end in renderCourseList, which
 * fills the header banner, the spu cards and the sku adapter. Filter choices kept in fields become
 * the condition JSON in buildFilterJson, and each spu card's exposure is reported once, when it is
 * on screen after scrolling stops.
 */
package com.baidu.homework.activity.live.lesson.course;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.data.LiveCommonDataManager;
import com.baidu.homework.activity.live.lesson.courselist.FiltrateTabLayout;
import com.baidu.homework.activity.live.main.card.CommonClassAdapter;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuController;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuData;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuHolder;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.GoodsNaGetCourseListV3;
import com.baidu.homework.common.net.model.v1.common.GoodsGetSkuTab;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.statistics.page.PageSourceInfo;
import com.baidu.homework.common.statistics.page.PageStatistics;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.event.builder.EventSender;
import com.baidu.homework.livecommon.helper.IntentHelper2;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.widget.LiveStatePageHelper;
import com.baidu.homework.livecommon.widget.StickyNavLayoutCopy;
import com.syronix.airclass.sale.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as ListPullView's scroll listener in initViews; only its onScroll does work, keeping
 * the sticky layout's at-top flag current.
 */
public class ChooseCourseFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private RelativeLayout rootView;
    private FiltrateTabLayout filtrateTabLayout;
    private TextView hotTab;
    private TextView timeTab;
    private TextView priceTab;
    private TextView newestTab;
    private LinearLayout sortTabContainer;
    ListPullView listPullView;
    CommonClassAdapter courseAdapter;
    /**
     * -1 means no sort tab is chosen; the filter callbacks also send -1, and onUpdate then falls
     * back to sort type 0 with the filter JSON.
     */
    private int currentSortType = -1;
    /**
     * Offset of the page being requested: reset to 0 for a new query and raised by 10 for each
     * load-more, matching the page size of 10.
     */
    private int pageOffset = 0;
    private int gradeId;
    private GoodsGetSkuTab skuTab;
    /**
     * The skuTab.subjectList entry at subjectPosition, set in initViews; requestCourseList and
     * buildFilterJson read it, so neither may run before initViews.
     */
    private GoodsGetSkuTab.SubjectListItem subject;
    /**
     * The four selection fields are null until a filter callback sets them; buildFilterJson maps
     * first, second and third to filter groups 0, 1 and 2, and the sub-option to the first
     * option's sub-option type.
     */
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem selectedOptionFirst;
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem selectedOptionSecond;
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem selectedOptionThird;
    private GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem selectedSubOption;
    private static String subjectIndexKey = "";
    private LinearLayout spuContainer;
    private TextView courseTitleView;
    private LinearLayout courseCardContainer;
    private boolean isFirstLoad = false;
    private String conditionData = "";
    private int subjectPosition;
    private int subjectId = 0;
    /**
     * When 1, the sort tabs and filter layout are hidden and the sku exposure event in
     * renderCourseList is not sent.
     */
    public int displayMode = 0;
    private String fromSource;
    private String lastFromSource;
    /**
     * Set just before each request and read by reportRequestTime; because there is one field,
     * overlapping requests are timed from the latest start.
     */
    private long requestStartTime;
    /**
     * Host activity, cast near the end of initViews; supplies from, lastFrom, logPath and
     * startTime for events and render timing.
     */
    ChooseCourseActivity courseActivity;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each spu card holder to its data item; cleared and refilled by renderSpuList and walked
     * by reportSpuExposure.
     */
    private HashMap<CommonSpuHolder, CommonSpuData.SpuListInfoItem> spuHolderMap = new HashMap<>();
    /**
     * Display height in pixels, taken in onCreate; the lower bound a card's top must stay under to
     * count as on screen.
     */
    private int screenHeight;

    /**
     * position indexes skuTab.subjectList and must be valid for data, because readArguments looks
     * it up right away during onCreate.
     */
    public static ChooseCourseFragment newInstance(int gradeId, int position, GoodsGetSkuTab data, String conditionData, int displayMode, String from, String lastFrom) {
        ChooseCourseFragment fragment = new ChooseCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("grade_id", gradeId);
        bundle.putInt(subjectIndexKey, position);
        bundle.putString("conditionData", conditionData);
        bundle.putString("from", from);
        bundle.putString("last_from", lastFrom);
        bundle.putSerializable("data",data);
        bundle.putInt("", displayMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so gradeId, skuTab and subjectPosition are set before onCreateView and
        // initViews read them.
        readArguments();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 打日志
        PageStatistics.onPageResume(getActivity(), "", new PageSourceInfo(fromSource, lastFromSource));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept across view destruction, so a re-attached fragment returns the same
        // tree without running initViews again or sending a second first-page request.
        if (rootView != null) {
            return rootView;
        }
        rootView = (RelativeLayout) inflater.inflate(R.layout.live_fragment_choose_course, container, false);
        // -1 is the default readArguments uses when grade_id is missing; IntentHelper2 then
        // supplies the grade.
        if (gradeId == -1) {
            gradeId = IntentHelper2.getGradeId();
        }
        initViews();
        return rootView;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        subjectPosition = bundle.getInt(subjectIndexKey, -1);
        gradeId = bundle.getInt("grade_id", -1);
        conditionData = bundle.getString("conditionData");
        fromSource = bundle.getString("from");
        lastFromSource = bundle.getString("last_from");
        skuTab = (GoodsGetSkuTab) bundle.getSerializable("data");
        // subjectId is copied from the chosen subject for the banner, spu events and the spu
        // controllers.
        subjectId = skuTab.subjectList.get(subjectPosition).subjectId;
        displayMode = bundle.getInt("", 0);
    }

    private void initViews() {
        // Without tab data no view is wired and no request is sent, so the list stays empty.
        if (skuTab == null) {
            return;
        }
        sortTabContainer = (LinearLayout) rootView.findViewById(R.id.ll_topic_class_container);
        hotTab = (TextView) rootView.findViewById(R.id.tv_filter_hot);
        timeTab = (TextView) rootView.findViewById(R.id.tv_filter_time);
        priceTab = (TextView) rootView.findViewById(R.id.tv_filter_price);
        newestTab = (TextView) rootView.findViewById(R.id.tv_filter_newest);
        filtrateTabLayout = (FiltrateTabLayout) rootView.findViewById(R.id.tabs);
        listPullView = (ListPullView) rootView.findViewById(R.id.live_main_list);
        listPullView.getListView().setVerticalScrollBarEnabled(false);
        // Page size 10, the same count requestCourseList asks for and adds to pageOffset.
        listPullView.prepareLoad(10);
        listPullView.setOnScrollListener(this);

        View headerView = View.inflate(getActivity(), R.layout.live_home_course_header, null);
        courseCardContainer = (LinearLayout) headerView.findViewById(R.id.live_home_course_card_llyt);
        spuContainer = (LinearLayout) headerView.findViewById(R.id.live_home_course_card_ll_spu);
        courseTitleView = (TextView) headerView.findViewById(R.id.course_title);

        // Header rows (banner, spu cards, course title) sit above the sku rows; the header is
        // added before setAdapter is called further down.
        listPullView.getListView().addHeaderView(headerView);

        subject = skuTab.subjectList.get(subjectPosition);

        // Two modes: with a sort list the sort tabs drive queries and the filter layout is hidden;
        // without one the filter layout is used when the subject has enough filter groups.
        if (skuTab.sortList != null && skuTab.sortList.size() > 0) {

            for (int i = 0; i < skuTab.sortList.size(); i++) {
                GoodsGetSkuTab.SortListItem sortListItem = skuTab.sortList.get(i);
                // Only as many sort entries as the container has child TextViews get a tab; extra
                // entries are ignored. The tag stores tabType so the click handler can cast it
                // back to int.
                if (i < sortTabContainer.getChildCount()) {
                    TextView sortTab = (TextView) sortTabContainer.getChildAt(i);
                    sortTab.setText(sortListItem.tabName);
                    sortTab.setVisibility(View.VISIBLE);
                    sortTab.setTag(sortListItem.tabType);
                    sortTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A sort click starts again at page 0 with an empty condition string.
                            currentSortType = (int) v.getTag();
                            updateSortSelection(v);
                            requestCourseList(currentSortType, "", false);
                        }
                    });
                }
            }

            // The first sort entry is the default and is highlighted through the container's first
            // child.
            currentSortType = skuTab.sortList.get(0).tabType;
            updateSortSelection(sortTabContainer.getChildAt(0));

            if (displayMode == 1) {
                sortTabContainer.setVisibility(View.GONE);
            } else {
                sortTabContainer.setVisibility(View.VISIBLE);
            }
            filtrateTabLayout.setVisibility(View.GONE);
            // With no selections yet, buildFilterJson still writes groups 1 and 2 with empty
            // strings when the subject has more than two filter groups, and returns an empty
            // string otherwise.
            requestCourseList(currentSortType, buildFilterJson(), false);
        } else {
            sortTabContainer.setVisibility(View.GONE);

            if (skuTab != null && skuTab.subjectList.get(subjectPosition) != null) {
                // The filter layout is used only when there are more than two filter groups and
                // groups 0 and 1 both have options; otherwise a plain query with an empty
                // condition is sent.
                if (skuTab.subjectList.get(subjectPosition).filterList.size() > 2) {
                    if (skuTab.subjectList.get(subjectPosition).filterList.get(0).optionsList.size() > 0
                            && skuTab.subjectList.get(subjectPosition).filterList.get(1).optionsList.size() > 0) {
                        //  科目筛选
                        filtrateTabLayout.setData(skuTab.subjectList.get(subjectPosition).filterList, new FiltrateTabLayout.FiltrateResultListener() {
                            @Override
                            public void onFiltrateResult(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem first,
                                                         GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem second,
                                                         GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem third,
                                                         GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem subOption) {
                                // This branch sends no request itself; the first load here depends
                                // on this callback, which stores all four selections together and
                                // queries with the current sort type.
                                selectedOptionFirst = first;
                                selectedOptionSecond = second;
                                selectedOptionThird = third;
                                selectedSubOption = subOption;
                                requestCourseList(currentSortType, buildFilterJson(), false);
                            }
                        });

                        filtrateTabLayout.setVisibility(View.VISIBLE);
                    } else {
                        filtrateTabLayout.setVisibility(View.GONE);
                        requestCourseList(currentSortType, "", false);
                    }
                } else {
                    requestCourseList(currentSortType, "", false);
                }
            } else {
                requestCourseList(currentSortType, "", false);
            }
            // The hide-filter flag is read from the first subject of the list, not from
            // subjectPosition, so every fragment built from the same tab data follows it.
            if (displayMode == 1 || skuTab.subjectList.get(0).isHideFilter == 1) {
                filtrateTabLayout.setVisibility(View.GONE);
            }
        }

        filtrateTabLayout.setFiltrateCLickListener(new FiltrateTabLayout.FiltrateClickListener() {
            @Override
            public void onOptionClick(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem optionsItem) {
                // Each filter callback fills one selection slot, sends a sift event valued
                // "subjectId,optionId", and queries page 0 with sort type -1; this one fills the
                // second slot and onOptionDeselect fills the third.
                selectedOptionSecond = optionsItem;
                WorkEventUtils.sendEventWithParams("", courseActivity.from, courseActivity.lastFrom, courseActivity.logPath,
                        ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(),
                        WorkEventUtils.SIFT_VAL_KEY, subject.subjectId + "," + optionsItem.optionId);
                requestCourseList(-1, buildFilterJson(), false);
            }

            @Override
            public void onOptionDeselect(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem optionsItem) {
                selectedOptionThird = optionsItem;
                WorkEventUtils.sendEventWithParams("", courseActivity.from, courseActivity.lastFrom, courseActivity.logPath,
                        ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(),
                        WorkEventUtils.SIFT_VAL_KEY, subject.subjectId + "," + optionsItem.optionId);
                requestCourseList(-1, buildFilterJson(), false);
            }

            @Override
            public void onOptionSelectChanged(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem optionsItem, boolean hasSubItem) {
                selectedOptionFirst = optionsItem;
                WorkEventUtils.sendEventWithParams("", courseActivity.from, courseActivity.lastFrom, courseActivity.logPath,
                        ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(),
                        WorkEventUtils.SIFT_VAL_KEY, subject.subjectId + "," + optionsItem.optionId);
                // When the option has sub-items and its id is not -1, no query is sent; the
                // request waits for onSubOptionClick to supply the sub-option.
                if (hasSubItem && optionsItem.optionId != -1) {
                } else {
                    //不显示sub布局时，就直接查询
                    requestCourseList(-1, buildFilterJson(), false);
                }
            }

            @Override
            public void onSubOptionClick(GoodsGetSkuTab.SubjectListItem.FilterListItem.OptionsListItem.SubOptionsListItem subOptionsItem) {
                selectedSubOption = subOptionsItem;
                WorkEventUtils.sendEventWithParams("", courseActivity.from, courseActivity.lastFrom, courseActivity.logPath,
                        ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(),
                        WorkEventUtils.SIFT_VAL_KEY, subject.subjectId + "," + subOptionsItem.optionId);
                requestCourseList(-1, buildFilterJson(), false);
            }
        });

        // Empty and error states show the same text.
        LiveStatePageHelper statePageHelper = new LiveStatePageHelper(getContext(), listPullView);
        statePageHelper.setEmptyText(getString(R.string.live_main_empty));
        statePageHelper.setErrorText(getString(R.string.live_main_empty));
        statePageHelper.build();

        courseActivity = (ChooseCourseActivity)getActivity();
        String courseLogBd = ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams();
        courseAdapter = new CommonClassAdapter(getActivity(), 0, 0,
                courseActivity.from, courseActivity.lastFrom,
                courseActivity.logPath + "__" + courseLogBd, subjectPosition == 0, 3);
        listPullView.getListView().setAdapter(courseAdapter);
        //数据下拉刷新与加载
        listPullView.setOnUpdateListener(new ListPullView.OnListUpdateListener() {
            @Override
            public void onUpdate(boolean refresh) {
                // Load-more and pull updates: with a sort tab chosen the condition is empty;
                // otherwise sort type 0 is used with the filter JSON. The refresh flag, when true,
                // makes requestCourseList fetch and append the next page.
                if (currentSortType != -1) {
                    requestCourseList(currentSortType, "", refresh);
                } else {
                    requestCourseList(0, buildFilterJson(), refresh);
                }
            }
        });

        // This listener sits on the inner ListView and forwards both calls to listPullView so its
        // own paging still runs, adding an exposure check whenever scrolling stops.
        listPullView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 停止滚动时上报可见的spu曝光
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    reportSpuExposure();
                }
                listPullView.onScrollStateChanged(absListView, i);
            }

            // firstItem为第一个可见的Item
            @Override
            public void onScroll(AbsListView absListView, int firstItem,
                                 int visibleItemCount, int totalItemCount) {
                listPullView.onScroll(absListView, firstItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Reports each card once: tag 0 means not yet reported and 1 means reported. A card counts
     * when its top y on screen is strictly between 0 and screenHeight; with screenHeight 1920, a
     * top at 2000 or at 0 is skipped and the card stays at 0 to be checked again on the next idle.
     * Rank is sent one-based as rankId + 1.
     */
    private void reportSpuExposure() {
        if(spuHolderMap.isEmpty()){
            return;
        }
        for (CommonSpuHolder holder : spuHolderMap.keySet()) {
            if (holder.tag == 0) {
                int[] location = new int[2];
                holder.mSpuContainer.getLocationOnScreen(location);
                if (location[1] > 0 && location[1] < screenHeight) {
                    holder.tag = 1;
                    CommonSpuData.SpuListInfoItem spuItem = spuHolderMap.get(holder);
                    WorkEventUtils.sendEventWithParams("", spuItem.fr, spuItem.lastfrom, "", ChooseCourseActivity.pageCodeSpu,
                            WorkEventUtils.SUB_ID_KEY, "" + this.subjectId,
                            WorkEventUtils.RANK_ID_KEY, "" + (holder.rankId + 1),
                            WorkEventUtils.CONC_ID_KEY, "" + spuItem.tagId,
                            WorkEventUtils.MODULE_ID_KEY, "" + spuItem.blockId,
                            WorkEventUtils.FLOW_KEY, "new");
                }
            }
        }
    }

    /**
     * refresh true advances the offset (0, then 10, then 20) and false resets it to 0. Only page 0
     * asks for cache, so a stored first page can be shown through onCacheResponse before the
     * network reply replaces it.
     */
    void requestCourseList(int sortType, String condition, boolean refresh) {
        if (refresh) {
            pageOffset += 10;
        } else {
            pageOffset = 0;
        }

        final InputBase input = GoodsNaGetCourseListV3.Input.buildInput(skuTab.tagId, skuTab.blockId, condition, sortType,
                pageOffset, 10, gradeId, subject.subjectId,conditionData);
        if (pageOffset == 0) {
            input.__needCache = true;
        }
        requestStartTime = System.currentTimeMillis();

        addRequest(ApiRequest.request(getActivity(), input, new ApiRequest.ResponseListener<GoodsNaGetCourseListV3>() {
            @Override
            public void onResponse(GoodsNaGetCourseListV3 response) {
                // Records the cache key of this input for diagnostics; the error path records it
                // with the error code and message.
                LiveCommonDataManager.addRequestCacheInfo(ApiRequest.getCacheKey(input.toString()));
                reportRequestTime();
                // Network data is rendered with isCache false, the only case in which the sku
                // exposure event is sent.
                renderCourseList(response, false, refresh);
                // 我设置这个 startTime 是为了判断是否上报这个耗时时长
                if(courseActivity.startTime != 0){
                    reportRenderTime();
                }
            }

            @Override
            public void onCacheResponse(GoodsNaGetCourseListV3 response) {
                // Cached data does not trigger the sku exposure event; on page 0 the later network
                // reply replaces it through setData.
                renderCourseList(response, true, refresh);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                LiveCommonDataManager.addRequestCacheInfo(ApiRequest.getCacheKey(input.toString()) + ""
                        + error.getErrorCode() + "" +  error.getMessage());
                reportRequestTime();
                    // On failure, the list is refreshed with whether the adapter has no rows and
                    // with false for more pages, so no further page is offered until the next
                    // update; a toast also tells the user.
                    if (listPullView != null && courseAdapter != null) {
                        listPullView.refresh(courseAdapter.getCount() == 0, true, false);
                    }
                    DialogUtil.showToast(getActivity(), R.string.common_network_error, false);
                if(courseActivity != null && courseActivity.startTime != 0){
                    reportRenderTime();
                }
            }
        }));
    }

    /**
     * Duration runs from the activity's startTime to now; clearing startTime afterwards stops
     * later responses from reporting again.
     */
    public void reportRenderTime() {
        if(courseActivity == null){
            return;
        }
        EventSender.newBuilder().setEventName("renderTime")
                .setPage("").setExtra("").setDuration(System.currentTimeMillis() - courseActivity.startTime).setFrom(courseActivity.from)
                .setLastFrom(courseActivity.lastFrom).setLogPath(courseActivity.logPath)
                .setPage(ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams()).build().send();
        courseActivity.startTime = 0;
    }

    /**
     * Duration runs from requestStartTime to now and is tagged with the course list API path.
     */
    public void reportRequestTime() {
        if(courseActivity == null){
            return;
        }
        EventSender.newBuilder().setEventName("requestTime")
                .setPage("").setExtra("").setDuration(System.currentTimeMillis() - requestStartTime).setFrom(courseActivity.from)
                .setLastFrom(courseActivity.lastFrom).setLogPath(courseActivity.logPath)
                .setPage(ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams())
                .setApiPath("/goods/na/course/getcourselistv3").build().send();
    }

    /**
     * The banner is rebuilt on every response, the spu cards only when not appending, and the sku
     * rows are either replaced or appended depending on refresh.
     */
    private void renderCourseList(final GoodsNaGetCourseListV3 response, boolean isCache, boolean refresh) {
        if (courseCardContainer != null) {
            courseCardContainer.removeAllViews();
        }
        // The banner appears only when isShow is 1, and its exposure event is sent on every
        // render, cached ones included.
        if (response.quickToolBar != null && response.quickToolBar.isShow == 1) {
            View bannerView = View.inflate(getActivity(), R.layout.live_main_season_course_banner, null);
            RecyclingImageView seaonCourseBanner = (RecyclingImageView) bannerView.findViewById(R.id.live_main_course_banner);
            if (!StringUtils.isEmpty(response.quickToolBar.imgUrl)) {
                seaonCourseBanner.bind(response.quickToolBar.imgUrl, 0, 0);
            }
            if (!StringUtils.isEmpty(response.quickToolBar.jumpUrl)) {
                final String jumpUrl = response.quickToolBar.jumpUrl;
                seaonCourseBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkEventUtils.sendEventWithParams("", response.quickToolBar.fr, response.quickToolBar.lastfrom, "", ChooseCourseActivity.pageCodeNormal,
                                "" + subjectId);
                        String url = WorkEventUtils.appendLogPath(jumpUrl, fromSource, response.quickToolBar.fr, lastFromSource, response.quickToolBar.lastfrom, "");
                        // URLs that do not start with the prefix checked here go through
                        // LiveCommonManager.encrypt before opening; the others open unchanged.
                        LiveHelper.openUrl(getContext(), !url.startsWith("homework") ? LiveCommonManager.encrypt(url) : url);
                    }
                });
            }
            if (courseCardContainer != null) {
                courseCardContainer.addView(bannerView);
            }
            WorkEventUtils.sendEventWithParams("", response.quickToolBar.fr, response.quickToolBar.lastfrom, "", ChooseCourseActivity.pageCodeNormal,
                    ""+ subjectId);
        }

        //绑定spu列表
        if (!refresh) {
            // Spu cards are rebuilt only for page 0, so load-more keeps the cards already shown.
            if (response.isSpuPage == 1) {
                renderSpuList(response);
            } else {
                spuContainer.removeAllViews();
            }
        }


        //绑定sku列表
        List<CommonClassDataV4> couserList = new ArrayList<>();
        if (response.isSpuPage == 1) {
            if (!TextUtils.isEmpty(response.courseList.title)) {
                courseTitleView.setVisibility(View.VISIBLE);
                courseTitleView.setText(response.courseList.title);
            } else {
                courseTitleView.setVisibility(View.GONE);
            }

            // In spu mode no sku rows are taken from the response; a single empty
            // CommonClassDataV4 row is added only when there are no skus but at least one spu,
            // otherwise the list stays empty.
            if (response.courseList.skuList.size() == 0 && response.spuList.size() > 0) {
                couserList.add(new CommonClassDataV4());
            }
            courseAdapter.setSpuList(true);
        } else {
            courseTitleView.setVisibility(View.GONE);
            // Non-spu pages turn the whole response into adapter rows.
            couserList = CommonClassDataV4.convertListFromNaGetIndexV4(response);
        }

        if (refresh) {
            if (courseAdapter != null) {
                courseAdapter.appendData(couserList, response.skuDetailUrl);
            }
        } else {
            if (courseAdapter != null) {
                courseAdapter.setData(couserList, response.skuDetailUrl);
            }
        }

        // Joins the row skuIds with commas, for example ids 11 and 12 give "11,12"; an empty list
        // gives an empty string, which suppresses the event below.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < couserList.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(couserList.get(i).skuId);
        }
        // Sku exposure is sent only for network data with at least one id and when displayMode is
        // not 1.
        if (!isCache && !StringUtils.isEmpty(sb.toString()) && displayMode != 1) {
            WorkEventUtils.sendEventWithParams("", courseActivity.from, courseActivity.lastFrom, courseActivity.logPath,
                    ChooseCourseActivity.pageCodeNormal + WorkEventUtils.joinParams(),
                    WorkEventUtils.SKU_ID_KEY, "" + sb.toString(), WorkEventUtils.SUB_ID_KEY, "" + subject.subjectId);
        }

        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        if (listPullView != null) {
            // hasMore equal to 1 lets the list offer the next page; the empty flag is taken from
            // the adapter after this update.
            listPullView.refresh(courseAdapter.getCount() == 0, false, response.hasMore == 1);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        bundle.putString("INPUT_ENUM_NAME", "KEY_LIVE_IS_FIRST_ENTER");
        bundle.putSerializable("INPUT_IS_FIRST_ENTER", false);
    }

    /**
     * Clears the four known tabs, then selects the given view, which comes from the same
     * container's children.
     */
    private void updateSortSelection(View selectedView) {
        hotTab.setSelected(false);
        timeTab.setSelected(false);
        priceTab.setSelected(false);
        newestTab.setSelected(false);
        selectedView.setSelected(true);
    }

    /**
     * Groups with an empty title are skipped. Each item gets its own controller and inflated view,
     * the title goes on the first card only, and the holder is mapped for exposure; one module
     * event per group carries the comma-joined tagIds.
     */
    private void renderSpuList(GoodsNaGetCourseListV3 response) {

        spuContainer.removeAllViews();
        spuHolderMap.clear();

        List<CommonSpuData> list = CommonSpuData.convertListFromNaGetCourseV3(response);
        for (CommonSpuData spuList : list) {
            //spu标题不能为空
            if (TextUtils.isEmpty(spuList.title)) {
                continue;
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < spuList.spuListInfo.size(); i++) {
                CommonSpuController controller = new CommonSpuController(getContext(), subjectId, gradeId, fromSource, lastFromSource, 897);

                View spuView = View.inflate(getActivity(), CommonSpuController.LAYOUT_ID, null);

                if (i == 0) {
                    controller.setTitle(spuList.title);
                }
                CommonSpuHolder spuViewHolder = controller.createSpuHolder(spuView);
                // rankId is the item's index within its group, reported one-based in
                // reportSpuExposure.
                spuViewHolder.rankId = i;
                spuHolderMap.put(spuViewHolder, spuList.spuListInfo.get(i));

                controller.bindView(i, spuViewHolder, spuList.spuListInfo.get(i));

                spuContainer.addView(spuView);

                if (i != 0) {
                    sb.append(",");
                }
                sb.append(spuList.spuListInfo.get(i).tagId);
            }
            WorkEventUtils.sendEventWithParams("", spuList.spuListInfo.get(0).fr, spuList.spuListInfo.get(0).lastfrom,
                    "", ChooseCourseActivity.pageCodeSpu,
                    WorkEventUtils.SUB_ID_KEY, "" + subjectId,
                    WorkEventUtils.CONC_ID_KEY, "" + sb.toString(),
                    WorkEventUtils.MODULE_ID_KEY, "" + spuList.blockId);
        }

        // Checks at once so cards already on screen are counted without waiting for a scroll.
        reportSpuExposure();
    }

    /**
     * 构建筛选json
     */
    private String buildFilterJson() {
        JSONObject conditionJson = new JSONObject();
        if (subject.filterList != null && subject.filterList.size() > 2) {
            try {
                if (selectedOptionFirst != null) {
                    conditionJson.put(subject.filterList.get(0).optionType, selectedOptionFirst.optionId);
                }
                if (selectedOptionFirst != null && selectedOptionFirst.optionId != -1 && selectedSubOption != null) {
                    conditionJson.put(selectedOptionFirst.subOptionsType, selectedSubOption.optionId);
                }
                conditionJson.put(subject.filterList.get(1).optionType, (selectedOptionSecond == null ? "" : selectedOptionSecond.optionId));
                conditionJson.put(subject.filterList.get(2).optionType, selectedOptionThird == null ? "" : selectedOptionThird.optionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return conditionJson.toString();
        } else {
            return "";
        }
    }

    /**
     * Only when the first visible position is 0: the flag becomes true when the first child's top
     * is exactly 0 and false otherwise; at other positions the flag keeps its last value.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        //判断第一个可见item的top值
        if (i == 0) {
            View view = listPullView.getListView().getChildAt(0);
            if (view != null && view.getTop() == 0) {
                StickyNavLayoutCopy.setIsToTop(true);
            } else {
                StickyNavLayoutCopy.setIsToTop(false);
            }
        }

    }
}
