/*
 * Shows one subject's course page inside a tabbed container, either as a web page loaded from a
 * subject index url or as a native pull-to-refresh list. The list header holds an ad view,
 * category or sort tabs, and banner or SPU cards, and its rows come from CommonClassAdapter.
 * onResume starts loadData while the native list is empty; loadData requests one 10-item page of
 * GoodsNaCourseSubjectIndexV4, and the response flows through bindIndexData, which rebuilds the
 * header only on a fresh load and appends rows on load-more. The tab at position 0 also drives a
 * HomePageController whose ad and app-update callbacks show a popup ad or an evaluate dialog, or
 * switch the outer tab. SPU rendering and idle-scroll events share spuHolderMap so that each SPU
 * card's exposure event is sent once.
 */
package com.baidu.homework.activity.live.main.coursepage;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.c.OnActionListener;
import com.baidu.homework.activity.live.main.card.CommonClassAdapter;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanControllerV4;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuController;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuData;
import com.baidu.homework.activity.live.main.card.commonSpu.CommonSpuHolder;
import com.baidu.homework.activity.live.main.coursepage.view.LiveCourseCategoryView;
import com.baidu.homework.activity.live.main.coursepage.view.LiveCourseSortView;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.activity.live.main.view.index.ADView;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.LiveHomeErrorWebview;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.navigation.LiveTabNavigator;
import com.baidu.homework.homepage.HomePageController;
import com.baidu.homework.homepage.HomePageControllerImpl;
import com.baidu.homework.homepage.ad.HomeAdController;
import com.baidu.homework.homepage.ad.HomeAdUtils;
import com.baidu.homework.homepage.data.HomePageRepository;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.event.builder.EventSender;
import com.baidu.homework.livecommon.helper.LiveUrlBuilder;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.dradenor.parent.utils.MarketLauncher;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.widget.StickyNavLayoutCopy;
import com.baidu.homework.router.RouteFunction;
import com.syronix.airclass.sale.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the scroll, pull-update, sort-click, category-click and home page listener,
 * so all UI and network callbacks land on this one object and share its mutable paging, filter and
 * header state.
 */
public class LiveCourseFragment extends BaseFragment implements AbsListView.OnScrollListener, OnActionListener, LiveCourseCategoryView.OnCategoryClickListener, LiveCourseSortView.OnSortClickListener, ListPullView.OnListUpdateListener, HomePageController.OnHomePageListener {
    /**
     * Page id passed in most statistics events and built into the adapter's stat string; because
     * it is static, a change affects every instance.
     */
    public static String statPageId = "N2";
    /**
     * Static, and overwritten by every bindIndexData with that response's adTest, so it holds the
     * value from whichever instance received a response last.
     */
    public static String adTestId = "";
    public View rootView;
    public ListPullView listPullView;
    public CommonClassAdapter cardAdapter;
    private HomePageController.HomePageControllerHandle pageController;
    private LinearLayout spuContainer;
    private ADView adView;
    private LinearLayout cardContainer;
    private FrameLayout courseFlyt;
    private TextView titleView;
    private LiveCourseCategoryView categoryView;
    private RelativeLayout contentLayout;
    private LiveCourseSortView sortView;
    /**
     * Offset of the last page whose response arrived. Only the response callback in loadData
     * updates it, so a failed load-more leaves it unchanged and the next attempt asks for the same
     * page.
     */
    private int offset;
    /**
     * Set to 1 in the constructor and passed to both the adapter constructor and
     * setDataWithFilter.
     */
    public int listType;
    private int gradeId;
    /**
     * Index of this tab among its siblings. Only position 0 creates the HomePageController and
     * shows the evaluate dialog on later resumes.
     */
    private int position;
    /**
     * Screen height in pixels; reportSpuExposure uses it as the lower edge of the visible area.
     */
    private int screenHeight;
    /**
     * categoryId and sortId stay 0 until the user clicks a tag; orderType stays 1. All three are
     * read each time loadData builds a request.
     */
    private int categoryId;
    private int sortId;
    private int orderType;
    private int subjectId;
    private String subjectName;
    private String subjectIndexUrl;
    /**
     * Guards updateTabViews so the filter bar is set up once per view. It stays false for SPU
     * pages that have category tags and for unknown style types, so those cases are evaluated
     * again on the next fresh load.
     */
    private boolean hasCategoryShown;
    /**
     * Set by every trigger before loadData and read again in bindIndexData when the response
     * arrives, so a response is handled according to the value current at that moment.
     */
    private boolean isLoadMore;
    /**
     * Never reset, so the home page controller is created at most once per fragment instance, even
     * after onDestroyView destroys it.
     */
    private boolean hasRequestedHome;
    private GoodsNaCourseSubjectIndexV4 indexData;
    /**
     * Set in onCreate. reportRenderTime sends it once and then zeroes it, and onDestroyView also
     * zeroes it, so render time is reported at most once per creation, for the first response.
     */
    private long renderStartTime;
    private long requestStartTime;
    private LiveHomeErrorWebview errorWebView;
    private HomeAdController adController;
    private WeakReference<LiveCourseFragment> weakFragment;
    /**
     * The in-flight index request. loadData cancels it before each new send so that a response for
     * an older filter or page is not expected to reach bindIndexData.
     */
    private Request currentRequest;
    /**
     * Maps each rendered SPU card holder to its item. renderSpuCards rebuilds it and onDestroyView
     * clears it. A holder's tag moves from 0 to 1 once its exposure event is sent.
     */
    private HashMap<CommonSpuHolder, CommonSpuData.SpuListInfoItem> spuHolderMap;

    /**
     * Defaults: the first request asks for offset 0, order type 1 and list type 1.
     */
    public LiveCourseFragment() {
        offset = 0;
        orderType = 1;
        listType = 1;
        spuHolderMap = new HashMap<>();
        hasRequestedHome = false;
    }

    /**
     * Stores the arguments under the same keys that onCreate reads back. A fragment created
     * without arguments keeps zero ids and null name and url.
     */
    public static LiveCourseFragment newInstance(int gradeId, String subjectName, String subjectIndexUrl, int subjectId, int position) {
        final LiveCourseFragment fragment = new LiveCourseFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("grade_id", gradeId);
        bundle.putString("subject_name", subjectName);
        bundle.putString("subject_index_url", subjectIndexUrl);
        bundle.putInt("subject_id", subjectId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start point for reportRenderTime, which measures from here to the end of the first
        // bindIndexData.
        this.renderStartTime = System.currentTimeMillis();
        if (this.getArguments() != null) {
            this.gradeId = this.getArguments().getInt("grade_id");
            this.subjectName = this.getArguments().getString("subject_name");
            this.subjectIndexUrl = this.getArguments().getString("subject_index_url");
            this.subjectId = this.getArguments().getInt("subject_id");
            this.position = this.getArguments().getInt("position");
        }
        // Needs an attached activity; the height it reads feeds the on-screen test in
        // reportSpuExposure.
        final WindowManager wm = (WindowManager) this.getActivity().getSystemService(LiveBaseActivity.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView and onCreateView. Returning it here skips
        // initViews, so the list, adapter and listeners from the first inflation stay in use.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = View.inflate(this.getContext(), R.layout.live_home_course_fragment, null);
        this.initViews(this.rootView);
        // A subject with its own index url is shown as a web page instead of the native list
        if (!StringUtils.isEmpty(this.subjectIndexUrl)) {
            this.errorWebView.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            final String host = Uri.parse(this.subjectIndexUrl).getHost();
            if (host == null) {
                this.subjectIndexUrl = LiveCommonManager.encrypt(this.subjectIndexUrl);
            }
            // Unless the view uses its cached web view, the url also goes through
            // LiveUrlBuilder.buildWebUrl. bindIndexData makes the same choice for jumpUrl.
            if (!this.errorWebView.useCacheWebView) {
                this.subjectIndexUrl = LiveUrlBuilder.buildWebUrl(this.subjectIndexUrl);
            }
            this.errorWebView.getWebView().loadUrl(this.subjectIndexUrl);
        }
        return this.rootView;
    }

    /**
     * Builds the header and list. addHeaderView runs before setAdapter, as older ListView versions
     * require, and errorWebView must be bound here because onCreateView uses it right after.
     */
    public void initViews(final View rootView) {
        final View headView = View.inflate(this.getActivity(), R.layout.live_home_course_header, null);
        this.cardContainer = (LinearLayout) headView.findViewById(R.id.live_home_course_card_llyt);
        this.spuContainer = (LinearLayout) headView.findViewById(R.id.live_home_course_card_ll_spu);
        this.titleView = (TextView) headView.findViewById(R.id.course_title);
        this.courseFlyt = (FrameLayout) rootView.findViewById(R.id.live_main_course_flyt);
        this.listPullView = (ListPullView) rootView.findViewById(R.id.live_main_course_listview);
        this.listPullView.setCanContentSwipeHorizontal(true);
        this.listPullView.getListView().setVerticalScrollBarEnabled(false);
        this.adView = (ADView) headView.findViewById(R.id.live_subject_ad_view);
        this.listPullView.setOnUpdateListener(this);
        this.listPullView.getListView().addHeaderView(headView);
        // Reads subjectId, so onCreate must have loaded the arguments. The stat string is the page
        // id joined with the subject id parameter.
        this.cardAdapter = new CommonClassAdapter(this.getActivity(), this.subjectId, this.listType, "", "", LiveCourseFragment.statPageId + WorkEventUtils.joinParams(new String[] { WorkEventUtils.SUBJECT_ID, "" + this.subjectId }), false, 2);
        this.listPullView.getListView().setAdapter(this.cardAdapter);
        // 10 matches the page size that loadData requests.
        this.listPullView.prepareLoad(10);
        this.listPullView.setOnScrollListener(this);
        this.hasCategoryShown = false;
        this.sortView = (LiveCourseSortView) rootView.findViewById(R.id.live_main_course_sortview);
        this.categoryView = (LiveCourseCategoryView) rootView.findViewById(R.id.live_main_course_categoryview);
        this.initErrorWebView(rootView);
        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.live_home_course_lryt);
    }

    /**
     * Routes every action raised by the page's JS bridge to a WebAction looked up from the router
     * by the action name. When no action object can be created, nothing runs and the callback gets
     * no reply.
     */
    private void initErrorWebView(final View rootView) {
        (this.errorWebView = (LiveHomeErrorWebview) rootView.findViewById(R.id.live_home_webview)).getWebView().addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(final String action, final JSONObject paramJSONObject, final HybridWebView.ActionCallback callback) {
                final Bundle bundle = new Bundle();
                bundle.putString("INPUT_ACTION", action);
                WebAction webAction = null;
                try {
                    // A routing failure is printed and leaves webAction null, which skips the call
                    // below.
                    webAction = (WebAction) LiveBaseActivity.createRouteObject(RouteFunction.WEBACTIONMANAGER, bundle);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (webAction != null) {
                    try {
                        // The action runs against the current top activity rather than this
                        // fragment's activity. The callback is cast to JsCallback, so the web view
                        // must pass that type. A JSONException thrown by the action is swallowed.
                        webAction.onAction(LiveCommonManager.getTopActivity(), paramJSONObject, (HybridWebView.JsCallback) callback);
                    }
                    catch (JSONException ex) {}
                }
            }
        });
    }

    // Sends the exposure event once for each SPU card that is currently on screen
    private void reportSpuExposure() {
        // A card counts as visible when its top y on screen lies strictly between 0 and
        // screenHeight. With screenHeight 1920, y of 0 or 1920 is skipped and y of 500 is sent.
        // Skipped cards keep tag 0 and are checked again on the next idle scroll. The map is only
        // filled after bindIndexData has set indexData.
        if (!this.spuHolderMap.isEmpty()) {
            for (final CommonSpuHolder spuHolder : this.spuHolderMap.keySet()) {
                if (spuHolder.tag == 0) {
                    final int[] location = new int[2];
                    spuHolder.mSpuContainer.getLocationOnScreen(location);
                    if (location[1] <= 0 || location[1] >= this.screenHeight) {
                        continue;
                    }
                    spuHolder.tag = 1;
                    final CommonSpuData.SpuListInfoItem spuInfoItem = this.spuHolderMap.get(spuHolder);
                    // Rank is rankId + 1, so the first card in a group reports rank 1; the adTest
                    // of the current response is attached as flowPond.
                    WorkEventUtils.sendEventWithParams("N2_3_3", spuInfoItem.fr, spuInfoItem.lastfrom, "", LiveCourseFragment.statPageId, new String[] { WorkEventUtils.SUBJECT_ID, "" + this.subjectId, WorkEventUtils.RANK, "" + (spuHolder.rankId + 1), WorkEventUtils.CONC_ID, "" + spuInfoItem.tagId, WorkEventUtils.MODULE_ID, "" + spuInfoItem.blockId, WorkEventUtils.FLOW, "new", "flowPond", WorkEventUtils.encodeFlowTest(this.indexData.adTest) });
                }
            }
        }
    }

    /**
     * Picks the filter bar by styleType: 1 uses category tags and 2 uses sort tags. Any other
     * style leaves both bars untouched and hasCategoryShown false. The tag list for the chosen
     * style must be non-null.
     */
    private void updateTabViews() {
        if (!this.hasCategoryShown) {
            if (this.indexData.styleType == 1) {
                // An empty category list hides the bar and marks the setup as done.
                if (this.indexData.cateTagList.isEmpty()) {
                    this.categoryView.setVisibility(View.GONE);
                    this.hasCategoryShown = true;
                }
                else if (this.indexData.isSpuPage == 1) {
                    this.categoryView.setVisibility(View.GONE);
                    this.hasCategoryShown = false;
                }
                else {
                    this.categoryView.setVisibility(View.VISIBLE);
                    this.categoryView.setCateTagListData(this.indexData.cateTagList);
                    this.categoryView.setOnClickCategoryListener(this);
                    this.hasCategoryShown = true;
                }
            }
            else if (this.indexData.styleType == 2) {
                // The sort bar is shown only when it has tags; either way the setup is marked
                // done.
                if (this.indexData.sortTagList.isEmpty()) {
                    this.sortView.setVisibility(View.GONE);
                }
                else {
                    this.sortView.setVisibility(View.VISIBLE);
                    this.sortView.setSortTagList(this.indexData.sortTagList);
                    this.sortView.setOnClickSortListener(this);
                }
                this.hasCategoryShown = true;
            }
        }
    }

    /**
     * Replaces the sort filter, keeps the current category and reloads from offset 0. The event
     * rank is pos + 1.
     */
    @Override
    public void onSortClick(final int sortId, final String sortName, final int pos) {
        this.sortId = sortId;
        this.isLoadMore = false;
        WorkEventUtils.sendEventWithParams("N2_1_2", "", "", "", LiveCourseFragment.statPageId, new String[] { WorkEventUtils.SUBJECT_ID, "" + this.subjectId, WorkEventUtils.RANK, "" + (pos + 1), WorkEventUtils.SIFT, sortName });
        this.loadData();
    }

    /**
     * Logs the click, posts LIVE_SUBJECT_TYPE_CLICKED on the fragment bus with grade and subject,
     * then reloads from offset 0 with the new category while keeping sortId.
     */
    @Override
    public void onCategoryClick(final int categoryId, final String categoryName, final int pos) {
        WorkEventUtils.sendEventWithParams("N2_1_2", "", "", "", LiveCourseFragment.statPageId, new String[] { WorkEventUtils.SUBJECT_ID, "" + this.subjectId, WorkEventUtils.RANK, "" + (pos + 1), WorkEventUtils.SIFT, categoryName });
        FragmentEventBus.post("LIVE_SUBJECT_TYPE_CLICKED", "value", categoryName, "grade", "" + this.gradeId, "subject", "" + this.subjectName, "isFromUser", "true");
        this.categoryId = categoryId;
        this.isLoadMore = false;
        this.loadData();
    }

    /**
     * Runs for both true and false hints and always hides the parent's main view. The parent must
     * be a LiveContainerFragment for the cast; before attach it can be null, which the check
     * skips.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        final LiveContainerFragment fragment = (LiveContainerFragment) this.getParentFragment();
        if (fragment != null) {
            fragment.findViewById2(R.id.live_container_main_view).setVisibility(View.GONE);
        }
    }

    /**
     * For tab 0, the first resume starts the home controller and later resumes show the evaluate
     * dialog. The dialog check comes first, so the first resume never reaches it here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.position == 0 && this.hasRequestedHome) {
            this.showEvaluateDialog();
        }
        if (this.position == 0 && !this.hasRequestedHome) {
            (this.pageController = new HomePageControllerImpl(this, HomePageRepository.getInstance())).setGradeId(this.gradeId);
            this.pageController.loadData(this.gradeId);
            this.hasRequestedHome = true;
        }
        // Native mode loads only when the adapter is empty, so returning to a tab that is already
        // filled keeps its rows and offset.
        if (StringUtils.isEmpty(this.subjectIndexUrl)) {
            this.errorWebView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            if (this.cardAdapter == null || this.cardAdapter.getCount() == 0) {
                this.isLoadMore = false;
                this.loadData();
            }
            // Once data exists, the page-view event is sent again on every resume; the first one
            // is sent from the response in loadData.
            if (this.indexData != null) {
                WorkEventUtils.sendEventWithParams("N2_0_1", "", "", "", LiveCourseFragment.statPageId, new String[] { WorkEventUtils.SUBJECT_ID, "" + this.subjectId, "flowPond", WorkEventUtils.encodeFlowTest(this.indexData.adTest) });
            }
        }
        else if (this.errorWebView.getWebView() != null) {
            // Calls the page's fePageResume hook only if the page defines it. void(0) makes the
            // script return undefined, so loadUrl does not replace the document.
            this.errorWebView.getWebView().loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
    }

    /**
     * A popup ad that is showing is dismissed on pause, and web-mode pages get the matching
     * fePagePause hook.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.adController != null && this.adController.isShowing) {
            this.adController.dismiss(false);
        }
        if (!StringUtils.isEmpty(this.subjectIndexUrl) && this.errorWebView.getWebView() != null) {
            this.errorWebView.getWebView().loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    /**
     * Clears both header containers, then inflates one banner view per item in list order, passing
     * its index and the total count. Tag ids are joined with commas, so tags 7 and 9 give "7,9",
     * and one N2_3_1 event is sent only when that string is non-empty.
     */
    private void renderBanners() {
        this.cardContainer.removeAllViews();
        this.spuContainer.removeAllViews();
        final List<CommonBanDataV4> banList = CommonBanDataV4.convertListFromSubjectIndexV4(this.indexData);
        StringBuilder conc_id = new StringBuilder();
        for (int i = 0; i < banList.size(); ++i) {
            final CommonBanControllerV4 banController = new CommonBanControllerV4(this.getContext(), 2, this.subjectId, this.gradeId);
            banController.setEventData("ori_subject_bankecard_sell_", "in_subject_bankecard_sell_");
            final View banView = View.inflate(this.getActivity(), CommonBanControllerV4.LAYOUT_ID, null);
            banController.bindView(i, banList.size(), banController.createViewHolder(banView), banList.get(i));
            this.cardContainer.addView(banView);
            if (i != 0) {
                conc_id.append(",");
            }
            conc_id.append(banList.get(i).tagId);
        }
        if (!StringUtils.isEmpty(conc_id.toString())) {
            WorkEventUtils.sendEventWithParams("N2_3_1", "ori_subject_bankecard_sell_", "in_subject_bankecard_sell_", "", "N2", new String[] { WorkEventUtils.CONC_ID, "" + conc_id, WorkEventUtils.SUBJECT_ID, "" + this.subjectId });
        }
    }

    /**
     * Builds the SPU groups. Groups with an empty title are skipped entirely. Inside a group each
     * item gets its own controller and view, only the first item shows the group title, and rankId
     * is the index within the group, so ranks restart at 0 for each group. Exposure is checked
     * once after all views are added.
     */
    private void renderSpuCards() {
        this.spuContainer.removeAllViews();
        this.cardContainer.removeAllViews();
        // Clearing the map drops holders from the previous load so they get no exposure events.
        this.spuHolderMap.clear();
        for (final CommonSpuData data : CommonSpuData.convertListFromSubjectIndexV4(this.indexData)) {
            if (!TextUtils.isEmpty(data.title)) {
                final StringBuilder builder = new StringBuilder();
                for (int j = 0; j < data.spuListInfo.size(); ++j) {
                    final CommonSpuController spuController = new CommonSpuController(this.getContext(), this.subjectId, this.gradeId, "ori_subject_bankecard_sell_", "in_subject_bankecard_sell_", 896);
                    final View spuView = View.inflate(this.getActivity(), CommonSpuController.LAYOUT_ID, null);
                    if (j == 0) {
                        spuController.setTitle(data.title);
                    }
                    final CommonSpuHolder holder = spuController.createSpuHolder(spuView);
                    holder.rankId = j;
                    this.spuHolderMap.put(holder, data.spuListInfo.get(j));
                    spuController.bindView(j, holder, data.spuListInfo.get(j));
                    this.spuContainer.addView(spuView);
                    if (j != 0) {
                        builder.append(",");
                    }
                    builder.append(data.spuListInfo.get(j).tagId);
                }
                // One group-level event per non-empty group, using the first item's fr and
                // lastfrom values.
                if (data.spuListInfo.size() > 0) {
                    WorkEventUtils.sendEventWithParams("N2_3_1", data.spuListInfo.get(0).fr, data.spuListInfo.get(0).lastfrom, "", LiveCourseFragment.statPageId, new String[] { WorkEventUtils.SUBJECT_ID, "" + this.subjectId, WorkEventUtils.CONC_ID, "" + builder.toString(), WorkEventUtils.MODULE_ID, "" + data.blockId, WorkEventUtils.FLOW, "new" });
                }
            }
        }
        this.reportSpuExposure();
    }

    /**
     * Every trigger (resume, pull refresh, load-more, sort and category clicks) comes here, and
     * isLoadMore must be set first. After pages at offsets 0 and 10 have arrived, offset is 10, so
     * a load-more asks for offset 20 with count 10, while a refresh asks for offset 0.
     */
    public void loadData() {
        if (this.currentRequest != null) {
            this.currentRequest.cancel();
        }
        // Pages are 10 items long; a fresh load starts from the first page
        final int requestOffset = this.isLoadMore ? this.offset + 10 : 0;
        // Filters are read when the request is sent, so a changed sortId or categoryId applies to
        // this request and every later page.
        final InputBase base = GoodsNaCourseSubjectIndexV4.Input.buildInput(this.gradeId, this.subjectId, this.categoryId, this.sortId, this.orderType, requestOffset, 10);
        // Only first-page requests set __needCache; load-more pages are sent without it.
        if (requestOffset == 0) {
            base.__needCache = true;
        }
        // Start point for reportRequestTime, which measures from here to the response.
        this.requestStartTime = System.currentTimeMillis();
        this.currentRequest = ApiRequest.send(this.getContext(), base, new ApiRequest.ResponseListener() {
            @Override
            public void onResponse(final Object response) {
                // Commits the offset captured at send time, not a recomputed one, so the stored
                // offset always matches the page that arrived.
                LiveCourseFragment.this.offset = requestOffset;
                this.onIndexLoaded((GoodsNaCourseSubjectIndexV4) response);
            }

            public void onIndexLoaded(final GoodsNaCourseSubjectIndexV4 indexResponse) {
                // The page-view event is sent for every response, including load-more pages.
                WorkEventUtils.sendEventWithParams("N2_0_1", "", "", "", LiveCourseFragment.statPageId, new String[] { WorkEventUtils.SUBJECT_ID, "" + LiveCourseFragment.this.subjectId, "flowPond", WorkEventUtils.encodeFlowTest(indexResponse.adTest) });
                // Request time is measured before binding and render time after it, so render time
                // covers the first bind as well.
                LiveCourseFragment.this.reportRequestTime();
                LiveCourseFragment.this.bindIndexData(indexResponse);
                LiveCourseFragment.this.reportRenderTime();
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(final NetError error) {
                // A failed request leaves offset and indexData unchanged.
                LiveCourseFragment.this.showNetworkError();
            }
        });
    }

    public void reportRequestTime() {
        EventSender.newBuilder().setEventName("requestTime").setPageId("N2").setModuleId("N2").setDuration(System.currentTimeMillis() - this.requestStartTime).setPageId("N2").setPath("/goods/na/course/subjectcourseindexv4").build().send();
    }

    /**
     * Sends render time only while renderStartTime is non-zero, then zeroes it. If the view is
     * destroyed before the first response, no render time is reported.
     */
    public void reportRenderTime() {
        if (this.renderStartTime != 0L) {
            EventSender.newBuilder().setEventName("renderTime").setPageId("N2").setModuleId("N2").setDuration(System.currentTimeMillis() - this.renderStartTime).setPageId("N2").build().send();
            this.renderStartTime = 0L;
        }
    }

    /**
     * Cancels the in-flight request, closes the list, drops the SPU holders and destroys the home
     * controller. rootView is kept, so the next onCreateView returns the same view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.currentRequest != null) {
            this.currentRequest.cancel();
        }
        this.renderStartTime = 0L;
        this.listPullView.close();
        this.spuHolderMap.clear();
        if (this.pageController != null) {
            this.pageController.destroy();
            this.pageController = null;
        }
    }

    @Override
    public void scrollToTop() {
        if (this.listPullView != null && this.listPullView.getListView() != null) {
            this.listPullView.getListView().setSelection(0);
        }
    }

    /**
     * The first refresh flag is true only when the adapter is empty, so the list's empty state
     * appears only when there is nothing to show; the second flag is set in both cases. The toast
     * is shown either way.
     */
    public void showNetworkError() {
        if (this.listPullView != null) {
            if (this.cardAdapter == null || this.cardAdapter.getCount() == 0) {
                this.listPullView.refresh(true, true, false);
            }
            else {
                this.listPullView.refresh(false, true, false);
            }
        }
        DialogUtil.showToast(LiveCommonManager.getApplication().getText(R.string.common_network_error));
    }

    /**
     * Called by the list with false for a pull refresh and true for load-more.
     */
    @Override
    public void onUpdate(final boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        this.loadData();
    }

    /**
     * Returns before changing any state when detached. A non-empty jumpUrl switches this response
     * to web mode even on the native path. Header content is rebuilt only on a fresh load; rows
     * are appended on load-more, or replaced with a scroll to the top otherwise.
     */
    private void bindIndexData(final GoodsNaCourseSubjectIndexV4 indexData) {
        if (this.getActivity() == null) {
            return;
        }
        this.indexData = indexData;
        LiveCourseFragment.adTestId = indexData.adTest;
        // The ad view gets the new data on every response, including load-more pages.
        this.adView.setData(this.indexData, this.subjectId);
        if (!TextUtils.isEmpty(this.indexData.jumpUrl)) {
            this.errorWebView.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            this.errorWebView.getWebView().loadUrl(this.errorWebView.useCacheWebView ? this.indexData.jumpUrl : LiveUrlBuilder.buildWebUrl(this.indexData.jumpUrl));
        }
        else {
            this.errorWebView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
        }
        // Tabs, banners and SPU cards belong to the header, so load-more pages leave them as they
        // are.
        if (!this.isLoadMore) {
            this.updateTabViews();
            if (this.indexData.isSpuPage == 1) {
                this.renderSpuCards();
                this.courseFlyt.setVisibility(View.GONE);
            }
            else {
                this.renderBanners();
                this.courseFlyt.setVisibility(View.VISIBLE);
            }
        }
        List<CommonClassDataV4> datas = new ArrayList<CommonClassDataV4>();
        if (this.indexData.isSpuPage == 1) {
            // specialCourseListForSpu must be non-null on SPU pages.
            if (!TextUtils.isEmpty(this.indexData.specialCourseListForSpu.title)) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(this.indexData.specialCourseListForSpu.title);
            }
            else {
                this.titleView.setVisibility(View.GONE);
            }
            datas = CommonClassDataV4.convertListFromSpuSubjectIndexV4(this.indexData);
            // An empty SPU list still gets one blank row. With cardList empty and this one row,
            // isEmpty below is false, so the list is not shown as empty.
            if (datas.size() == 0) {
                datas.add(new CommonClassDataV4());
            }
            this.cardAdapter.setSpuList(true);
        }
        else {
            this.titleView.setVisibility(View.GONE);
            datas = CommonClassDataV4.convertListFromSubjectIndexV4(this.indexData);
            this.cardAdapter.setSpuList(false);
        }
        // Joins the sku ids of this page's rows, for example "11,12". The event is sent only when
        // the joined string is non-empty.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < datas.size(); ++i) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(datas.get(i).skuId);
        }
        if (!StringUtils.isEmpty(builder.toString())) {
            WorkEventUtils.sendEventWithParams("N2_5_1", "ori_subject_zhuantikecard_sell_", "in_subject_zhuantikecard_sell_", "", "N1", new String[] { WorkEventUtils.SKU_IDS, builder.toString(), WorkEventUtils.SUBJECT_ID, "" + this.subjectId });
        }
        if (this.isLoadMore) {
            this.cardAdapter.appendData(datas, this.indexData.skuDetailUrl);
        }
        else {
            this.cardAdapter.setDataWithFilter(datas, this.listType, this.indexData.skuDetailUrl);
            this.listPullView.getListView().setSelection(0);
        }
        // Empty only when both cardList and the rows are empty; cardList must be non-null. hasMore
        // equal to 1 lets the list offer another load-more.
        final boolean isEmpty = this.indexData.cardList.size() == 0 && datas.size() == 0;
        if (this.listPullView != null) {
            this.listPullView.refresh(isEmpty, false, this.indexData.hasMore == 1);
        }
    }

    /**
     * 0 is AbsListView.SCROLL_STATE_IDLE, so exposures are checked each time scrolling stops
     * rather than during a fling.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        switch (scrollState) {
            case 0: {
                this.reportSpuExposure();
                break;
            }
        }
    }

    /**
     * Tells StickyNavLayoutCopy whether the list sits exactly at its top: the first item must be
     * visible with its top edge at 0. Once the first visible item is past 0, or the tab is not
     * visible, nothing is updated and the last value stays.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (firstVisibleItem == 0 && this.getUserVisibleHint()) {
            final View topChildView = this.listPullView.getListView().getChildAt(firstVisibleItem);
            if (topChildView != null && topChildView.getTop() == 0) {
                StickyNavLayoutCopy.setIsToTop(true);
            }
            else {
                StickyNavLayoutCopy.setIsToTop(false);
            }
        }
    }

    /**
     * Stores the update info. When the parent is a LiveContainerFragment, it selects the "index"
     * tab on the grandparent, which must be a LiveSelectTabFragment.
     */
    @Override
    public void onAppUpdateLoaded(final Indexappupdate indexAppUpdate, final boolean isFromLoadMore) {
        AppUpdateStoreInfo.getInstance().storeUpdateInfo(indexAppUpdate);
        if (this.getParentFragment() != null && this.getParentFragment() instanceof LiveContainerFragment) {
            LiveTabNavigator.selectTab((LiveSelectTabFragment) this.getParentFragment().getParentFragment(), "index", "1");
        }
    }

    @Override
    public void onCourseListLoaded(final Indexcourselist response, final boolean isLoadMore) {
    }

    @Override
    public void onIndexDataLoaded(final Indexoperatedata indexoperatedata, final boolean isFromCache) {
    }

    @Override
    public void onLoadError(final NetError namet) {
    }

    public void onPageRefresh() {
    }

    /**
     * The grandparent must be a LiveSelectTabFragment. A fresh ad needs to be from the network,
     * have a non-empty image and be under its show limit; a cached ad, or one past adMaxNum, falls
     * through to the evaluate dialog instead.
     */
    @Override
    public void onAdLoaded(final IndexAd indexAd, final boolean isFromCache) {
        EventBusHelper.post(21);
        final View alertView = ((LiveSelectTabFragment) this.getParentFragment().getParentFragment()).findViewInRoot(R.id.live_container_dialog_root_layout);
        // Only one popup at a time: the ad is shown when no dialog is visible, otherwise nothing
        if (alertView == null || alertView.getVisibility() == View.GONE) {
            if (!isFromCache && !TextUtils.isEmpty(indexAd.adImg) && !HomeAdUtils.isShowLimitReached(indexAd.adMaxNum, indexAd.adImg)) {
                this.downloadAdImage(indexAd);
            }
            else {
                this.showEvaluateDialog();
            }
        }
    }

    /**
     * A preference value of 1 makes the dialog eligible. It is set to 2 before the dialog is
     * built, so the dialog appears at most once, even when dismissed without a choice; any other
     * value does nothing. The positive button logs N24_2_2 and opens a feedback page. The negative
     * button logs N24_3_2 and opens the market page for this app's package.
     */
    public void showEvaluateDialog() {
        if (PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) == 1) {
            PrefsHelper.setInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 2);
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getActivity());
            builder.setMessage("\u4f60\u62a5\u540d\u7684\u8bfe\u7a0b\uff0c\u8001\u5e08\u6b63\u5728\u8f9b\u82e6\u5907\u8bfe\uff0c \u4e94\u661f\u597d\u8bc4\u9f13\u52b1\u4e00\u4e0b\u5427");
            builder.setPositiveButton("\u6211\u8981\u5410\u69fd", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    WorkEventUtils.sendEventWithParams("N24_2_2", "", "", "", "N1", new String[] { WorkEventUtils.POP_TYPE, "2" });
                    dialog.dismiss();
                    // The relative path goes through encrypt before opening, as host-less subject
                    // urls do.
                    final String url = "/pigeon/qiyu/index?fr=yike_first_feedback&ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1";
                    LivePageJumpHelper.openSellPageByCacheSwitch(LiveCourseFragment.this.getActivity(), LiveCommonManager.encrypt(url));
                }
            });
            builder.setNegativeButton("\u4e94\u661f\u597d\u8bc4", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    WorkEventUtils.sendEventWithParams("N24_3_2", "", "", "", "N1", new String[] { WorkEventUtils.POP_TYPE, "2" });
                    if (LiveCourseFragment.this.getActivity() != null) {
                        MarketLauncher.INSTANCE.openMarket(LiveCourseFragment.this.getActivity(), LiveCourseFragment.this.getActivity().getPackageName());
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
            // The show event is sent right after the dialog is displayed.
            WorkEventUtils.sendEventWithParams("N24_1_1", "", "", "", "N1", new String[] { WorkEventUtils.POP_TYPE, "2" });
        }
    }

    /**
     * The file name is the url's last path segment with its leading slash, plus ".jpg". For
     * ".../a/b.png", the File(parent, child) constructor resolves it to b.png.jpg in the temp
     * directory. Any old copy is deleted first.
     */
    private void downloadAdImage(final IndexAd indexAd) {
        if (!TextUtils.isEmpty(indexAd.adImg)) {
            final File file = new File(FileUtils.getDirectory(FileUtils.PathType.TMP), indexAd.adImg.substring(indexAd.adImg.lastIndexOf("/")) + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            this.weakFragment = new WeakReference<LiveCourseFragment>(this);
            // On completion, the fragment is read back from weakFragment, and the UI work is
            // posted to the UI thread. It is skipped when the fragment or its activity is gone.
            ApiRequest.getDownloadManager().download(file.getPath(), indexAd.adImg, new com.android.volley.l_2.a_2<File>() {
                @Override
                public void onResponse(final File response) {
                    super.onResponse(response);
                    final LiveCourseFragment fragment = LiveCourseFragment.this.weakFragment.get();
                    if (fragment != null && fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs only while the fragment is still inside a
                                // LiveContainerFragment. It sends a GET to every rdposturl and
                                // thirdadurl (both lists must be non-null), logs N1_17_1, then
                                // shows the ad in the grandparent's ad root layout using the
                                // downloaded file's path.
                                if (fragment.getParentFragment() != null && fragment.getParentFragment() instanceof LiveContainerFragment) {
                                    for (final String url : indexAd.rdposturl) {
                                        LiveCourseFragment.this.requestPigeonUrl(url);
                                    }
                                    for (final String url : indexAd.thirdadurl) {
                                        LiveCourseFragment.this.requestPigeonUrl(url);
                                    }
                                    WorkEventUtils.sendEventWithParams("N1_17_1", indexAd.fr, indexAd.lastfrom, "", "N1", new String[] { WorkEventUtils.AD_ID, "" + indexAd.tagId, "flowPond", WorkEventUtils.encodeEntranceProject("YKPop", "" + indexAd.tagId, indexAd.adUrl, "1", "" + indexAd.projectName, indexAd.pvid, indexAd.ykFrom) });
                                    final LiveContainerFragment fragment2 = (LiveContainerFragment) fragment.getParentFragment();
                                    if (fragment2.getParentFragment() != null) {
                                        final LiveSelectTabFragment containerFragment = (LiveSelectTabFragment) fragment2.getParentFragment();
                                        // Kept on the fragment so that onPause can dismiss it.
                                        fragment.adController = new HomeAdController((FrameLayout) containerFragment.findViewInRoot(R.id.live_container_ad_root_layout), indexAd, response.getAbsolutePath());
                                        fragment.adController.show();
                                    }
                                }
                            }
                        });
                    }
                }

                // A failed download runs only the base handling; no ad and no evaluate dialog are
                // shown.
                @Override
                public void onError(final com.android.volley.g0_2 error) {
                    super.onError(error);
                }
            });
        }
    }

    /**
     * Sends a GET (method 0 in Volley's Request.Method) to the url on the shared queue. Neither
     * the response body nor errors are used, so the request only registers the hit.
     */
    public void requestPigeonUrl(final String adRequestUrl) {
        final StringRequest pigeonRequest = new StringRequest(0, adRequestUrl, new Response.Listener() {
            @Override
            public void onResponse(final Object response) {
                this.onPigeonResponse((String)response);
            }

            public void onPigeonResponse(final String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
            }
        });
        ApiRequest.getRequestQueue().add(pigeonRequest);
    }
}
