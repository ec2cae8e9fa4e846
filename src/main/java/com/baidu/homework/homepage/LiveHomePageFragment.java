/*
 * Builds a scrollable home page tab for one grade and subject: a list of course cards under a
 * header that holds a banner, an ad block, a sugar navigation bar, course sections and video
 * sections. A controller created in onCreateView loads data and reports back through
 * onIndexDataLoaded, onCourseListLoaded, onAppUpdateLoaded, onAdLoaded and onLoadError, which
 * store the result in indexData or the card adapter and rebind the views. Scrolling shows or hides
 * the parent container's main view, pauses or starts the shared banner player, and feeds
 * ModeVisibilityTracker, whose listeners from setupExposureTracking send tracking events through
 * WorkEventUtils. initView must run before setupExposureTracking, and indexData must be set before
 * bindData runs.
 */
package com.baidu.homework.homepage;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.l_2;
import com.android.a.z;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.lesson.constant.LessonConstants;
import com.baidu.homework.livecommon.params.LegacyLogHelper;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.c.OnActionListener;
import com.baidu.homework.activity.live.main.banner.BannerPlayerHelper;
import com.baidu.homework.activity.live.main.banner.HomePageBannerView;
import com.baidu.homework.activity.live.main.card.CommonClassAdapter;
import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;
import com.baidu.homework.activity.live.main.event.SearchUrlEvent;
import com.baidu.homework.activity.live.main.index.LiveContainerFragment;
import com.baidu.homework.activity.live.main.teachercard.view.LiveAuditionView;
import com.baidu.homework.activity.live.main.teachercard.view.LiveBaseTeacherSayListView;
import com.baidu.homework.activity.live.main.teachercard.view.LiveBaseYiKeVideoListView;
import com.baidu.homework.activity.live.main.teachercard.view.LivePlaybackView;
import com.baidu.homework.activity.live.main.view.index.ADView;
import com.baidu.homework.activity.live.main.view.index.AggregationCardLayout;
import com.baidu.homework.activity.live.main.view.index.SugarNavView;
import com.baidu.homework.activity.live.main.view.index.webAd.LiveWebAdView;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.visibility.ModeVisibilityTracker;
import com.baidu.homework.activity.live.visibility.VisibilityContract;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.homepage.ad.HomeAdController;
import com.baidu.homework.homepage.ad.HomeAdUtils;
import com.baidu.homework.homepage.listener.BannerPageChangeListener;
import com.baidu.homework.homepage.data.HomePageRepository;
import com.baidu.homework.jump.LivePageJumpHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.navigation.LiveTabNavigator;
import com.syronix.airclass.sale.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Serves as the view side of HomePageController: the controller's callbacks land here,
 * ListPullView calls onUpdate on pull-to-refresh, and scrollToTop comes through OnActionListener.
 */
public class LiveHomePageFragment extends BaseFragment implements OnActionListener, ListPullView.OnListUpdateListener, HomePageController.OnHomePageListener {
    /**
     * Kept across view recreation, so onCreateView returns this cached view instead of inflating a
     * new one when it is already set.
     */
    public View rootView;
    public int subjectId;
    private int gradeId;
    /**
     * Passed to the adapter constructor and to setDataWithFilter; nothing in this class changes it
     * from 1.
     */
    public int page = 1;

    public ListPullView listPullView;
    public CommonClassAdapter cardAdapter;

    public View headerView;
    private View footerView;

    private AggregationCardLayout aggregationLayout;
    private LiveAuditionView auditionView;
    private LiveBaseTeacherSayListView teacherSayListView;
    private LiveBaseYiKeVideoListView yikeVideoListView;

    //根据banner的比例，计算banner的高度
    private int bannerHeight;

    // 此频道下的主视图
    private View containerMainView;
    private HomePageBannerView bannerView;

    private CourseCardHelper courseCardHelper;
    private LinearLayout courseContainer;
    private LinearLayout zhuanCourseContainer;
    private TextView courseTitle;
    private TextView zhuanCourseTitle;

    private ADView adView;
    private LiveWebAdView webAdView;
    private SugarNavView sugarNavView;

    private RecyclingImageView adImageView;
    private LinearLayout adLayout;

    /**
     * Latest operate data, assigned only in onIndexDataLoaded; the ad click handler and the
     * exposure listeners read it when they fire, so they always see the most recent load.
     */
    private Indexoperatedata indexData;
    /**
     * Lets the download callback in showAdPopup reach this fragment without holding it strongly;
     * if the fragment has been collected, the callback returns without doing anything.
     */
    private WeakReference<LiveHomePageFragment> weakFragment;
    /**
     * The popup currently on screen, if any, so that onPause can dismiss it.
     */
    private HomeAdController adPopup;

    /**
     * Makes the list-level exposure event fire once per resume; onResume sets it back to false.
     */
    private boolean hasReportedExposure;

    private LivePlaybackView playbackView;

    /**
     * 是否已经做过了idle滚动
     */
    private boolean idleScrolled;

    /**
     * Recreated in every onCreateView and destroyed and set to null in onDestroyView, so calls
     * made before creation or after destruction are guarded by null checks.
     */
    private HomePageController.HomePageControllerHandle presenter;

    /**
     * Stores both ids as arguments so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static LiveHomePageFragment newInstance(int gradeId, int subjectId) {
        LiveHomePageFragment fragment = new LiveHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("grade_id", gradeId);
        bundle.putInt("subject_id", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LegacyLogHelper.logInfo("onCreate : LiveHomePageFragment");
        // Without arguments both ids stay 0, and setUserVisibleHint then skips loading because
        // gradeId is 0.
        if (getArguments() != null) {
            gradeId = getArguments().getInt("grade_id");
            subjectId = getArguments().getInt("subject_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new controller is made even when the cached view is reused, because onDestroyView
        // destroyed the previous one.
        presenter = new HomePageControllerImpl(this, HomePageRepository.getInstance());
        // On reuse, the update listener is attached again and the exposure listeners are
        // registered again, since onDestroyView cleared every tracker registration with clearAll.
        if (rootView != null) {
            listPullView.setOnUpdateListener(this);
            setupExposureTracking();
            return rootView;
        }
        rootView = inflater.inflate(R.layout.live_home_page_fragment, container, false);
        initView(rootView);
        // Created after initView; only bindData uses it, when it fills the two course containers.
        courseCardHelper = new CourseCardHelper();
        return rootView;
    }

    public void initView(View rootView) {
        headerView = View.inflate(getActivity(), R.layout.live_home_page_header, null);
        bannerView = (HomePageBannerView) headerView.findViewById(R.id.home_page_banner_view);
        bannerView.setParentFragment(this);
        // Banner height is the screen width minus 16dp on each side, scaled by the 300:656 ratio,
        // plus 12dp above and below; at 1080px wide and density 3 this is (1080 - 96) * 300 / 656
        // + 72 = 450 + 72 = 522px.
        bannerHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(16f) * 2) * 300 / 656 + DensityUtils.dp2px(12f) * 2;

        footerView = View.inflate(getActivity(), R.layout.live_main_listview_footer, null);

        // Assumes the parent fragment is a LiveContainerFragment; the main view found there is
        // shown or hidden as the list scrolls.
        containerMainView = ((LiveContainerFragment) getParentFragment()).findViewById2(R.id.live_container_main_view);
        courseContainer = (LinearLayout) headerView.findViewById(R.id.ll_live_main_card_course_container);
        courseTitle = (TextView) headerView.findViewById(R.id.live_main_coutrse_container_title);
        zhuanCourseContainer = (LinearLayout) headerView.findViewById(R.id.live_main_card_zhuancourse_container);
        zhuanCourseTitle = (TextView) headerView.findViewById(R.id.live_main_card_zhuancourse_container_title);
        adView = (ADView) headerView.findViewById(R.id.live_home_ad_view);
        webAdView = (LiveWebAdView) headerView.findViewById(R.id.live_base_main_recommend_webadview);
        sugarNavView = (SugarNavView) headerView.findViewById(R.id.live_base_main_suger_view);
        adImageView = (RecyclingImageView) headerView.findViewById(R.id.live_home_ad_recyimg);
        adLayout = (LinearLayout) headerView.findViewById(R.id.live_home_ad_llyt);
        // On click, sends a click event, stores the entrance JSON in LessonConstants.emptyText,
        // builds the jump URL from the block's fr and lastfrom with literal fallbacks, and opens
        // the sell page; clicks before any data arrives do nothing.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexData != null && indexData.advertisementBlock != null) {
                    String emptyText;
                    WorkEventUtils.sendEventWithParams("N1_27_2", WorkEventUtils.firstNonEmpty(indexData.advertisementBlock.fr, "ori_sy_yunyingwei_sell_"),
                            WorkEventUtils.firstNonEmpty(indexData.advertisementBlock.lastfrom, "in_sy_yunyingwei_sell_"), "",
                            "N1", WorkEventUtils.CARD_ID_KEY, indexData.advertisementBlock.tagId + "",
                            "flowPond", WorkEventUtils.encodeEntranceParams("YKAD", indexData.advertisementBlock.tagId + "", indexData.advertisementBlock.backGroundImg, "1"));

                    emptyText = WorkEventUtils.entranceParamsJson("YKAD", indexData.advertisementBlock.tagId + "", indexData.advertisementBlock.backGroundImg, "1");
                    LessonConstants.emptyText = emptyText;

                    String jumpUrl = WorkEventUtils.buildMergedUrl(indexData.advertisementBlock.jumpUrl, "ori_sy_yunyingwei_sell_",
                            indexData.advertisementBlock.fr, "in_sy_yunyingwei_sell_", indexData.advertisementBlock.lastfrom, "N1", emptyText);
                    // URLs beginning with "homework" are passed on unchanged; any other URL goes
                    // through LiveCommonManager.encrypt first.
                    LivePageJumpHelper.openSellPageByCacheSwitch(getActivity(), jumpUrl.startsWith("homework") ? jumpUrl : LiveCommonManager.encrypt(jumpUrl));
                }
            }
        });

        listPullView = (ListPullView) rootView.findViewById(R.id.live_home_page_listview);
        listPullView.setCanContentSwipeHorizontal(true);
        listPullView.getListView().setVerticalScrollBarEnabled(false);
        listPullView.setOnUpdateListener(this);
        // The header must be added before setAdapter so it sits above the course cards in the same
        // list.
        listPullView.getListView().addHeaderView(headerView);
        listPullView.setFootViewNoMoreHint("我是有底线的噢");
        listPullView.setFooterMoreViewTextColor("#aaaaaa");
        listPullView.addFooterView(footerView);
        // The footer's "more" text gets 23dp of top and bottom padding and 12sp text.
        TextView textView = (TextView) footerView.getRootView().findViewById(R.id.common_listview_ll_more);
        textView.setPadding(0, DensityUtils.dp2px(23f), 0, DensityUtils.dp2px(23f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // The adapter starts empty with subjectId and page; onCourseListLoaded fills it later.
        cardAdapter = new CommonClassAdapter(getActivity(), subjectId, page, "", "",
                "N1", true, 1);
        listPullView.getListView().setAdapter(cardAdapter);
        listPullView.prepareLoad(1);
        listPullView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A header top of 0 means the list is scrolled fully to the top, where the
                // container's main view is hidden; INVISIBLE keeps its layout space, unlike the
                // GONE used in setUserVisibleHint.
                if (headerView.getTop() == 0) {
                    containerMainView.setVisibility(View.INVISIBLE);
                } else {
                    containerMainView.setVisibility(View.VISIBLE);
                }

                // The threshold is bannerHeight without its 24dp of padding; with bannerHeight 522
                // and 72px padding, a header top of -451 pauses the player and -300 starts it
                // again, each only while the player view is attached.
                if (Math.abs(headerView.getTop()) > bannerHeight - DensityUtils.dp2px(12f) * 2) {
                    if (BannerPlayerHelper.getPlayerView(getContext()).getParent() != null) {
                        BannerPlayerHelper.getPlayerView(getContext()).pause();
                    }
                } else {
                    if (BannerPlayerHelper.getPlayerView(getContext()).getParent() != null) {
                        BannerPlayerHelper.getPlayerView(getContext()).start();
                    }
                }
                // Until the first idle state, onScroll reports nothing; after that, each scroll
                // hands the first visible position to the tracker, and each idle state triggers a
                // visibility dispatch.
                if (scrollState == SCROLL_STATE_IDLE){
                    idleScrolled = true;
                    ModeVisibilityTracker.getInstance().dispatchVisibility();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (idleScrolled) {
                    ModeVisibilityTracker.getInstance().setMode(firstVisibleItem);
                }
            }
        });
        yikeVideoListView = (LiveBaseYiKeVideoListView) headerView.findViewById(R.id.live_main_course_yikevideo_listview);
        teacherSayListView = (LiveBaseTeacherSayListView) headerView.findViewById(R.id.live_main_course_teacher_say_listview);
        auditionView = (LiveAuditionView) headerView.findViewById(R.id.live_audition);
        aggregationLayout = (AggregationCardLayout) headerView.findViewById(R.id.home_page_aggregationlayout);
        playbackView = (LivePlaybackView) headerView.findViewById(R.id.live_playback_view);

        // Registration needs listPullView, courseContainer, zhuanCourseContainer and adImageView,
        // which are all assigned above.
        setupExposureTracking();

    }

    /**
     * Set up exposure tracking using ModeVisibilityTracker.
     */
    private void setupExposureTracking() {
        // ListView 课程列表曝光（带 item 索引，上报 skuId + rank）
        ModeVisibilityTracker.getInstance().registerTaggedListener(
                listPullView.getListView(),
                new VisibilityContract.OnItemVisibleListener() {
                    @Override
                    public void onItemVisible(int index) {
                        // The tracker index is used directly as the adapter data position; indexes
                        // past the end of the data list send no course event.
                        int dataIndex = index;
                        if (dataIndex < cardAdapter.getDataList().size()) {
                            CommonClassDataV4 data = (CommonClassDataV4) cardAdapter.getDataList().get(dataIndex);
                            WorkEventUtils.sendEventWithParams("N1_15_3", data.fr, data.lastfrom, "",
                                    "N1", WorkEventUtils.SKU_ID_KEY, String.valueOf(data.skuId),
                                    WorkEventUtils.RANK_ID_KEY, String.valueOf(dataIndex + 1));
                        }
                        // Sent once per resume, on whichever list item is first reported visible,
                        // even if that index had no course data.
                        if (!hasReportedExposure) {
                            WorkEventUtils.sendEventWithParams("N1_43_3", "", "", "",
                                    "N1");
                            hasReportedExposure = true;
                        }
                    }
                });

        // 糖豆网格区域曝光（无 tagId，不用 tagged 版）
        ModeVisibilityTracker.getInstance().registerListener(
                courseContainer,
                new VisibilityContract.OnItemVisibleListener() {
                    @Override
                    public void onItemVisible(int index) {
                        WorkEventUtils.sendEventWithParams("N1_39_3",
                                "ori_sy_candy_sell_", "in_sy_candy_sell_", "",
                                "N1");
                    }
                });

        // 糖豆网格 block 曝光（单个 block 级别，带 tagId + blockId + rank）
        ModeVisibilityTracker.getInstance().registerTaggedListener(
                courseContainer,
                new VisibilityContract.OnItemVisibleListener() {
                    @Override
                    public void onItemVisible(int index) {
                        // The block list is rebuilt from indexData each time an item becomes
                        // visible, and an index beyond its size is skipped.
                        List<CommonBanDataV4> dataList = CommonBanDataV4.convertListFromIndexV4(indexData);
                        if (index < dataList.size()) {
                            WorkEventUtils.sendEventWithParams("N1_44_3", "", "", "",
                                    "N1",
                                    WorkEventUtils.TAG_ID_KEY, String.valueOf(dataList.get(index).tagId),
                                    WorkEventUtils.BLOCK_ID_KEY, String.valueOf(dataList.get(index).blockId),
                                    WorkEventUtils.RANK_ID_KEY, String.valueOf(index + 1));
                        }
                    }
                });

        // 专有课糖图曝光（区域级别，无 tagId）
        ModeVisibilityTracker.getInstance().registerListener(
                zhuanCourseContainer,
                new VisibilityContract.OnItemVisibleListener() {
                    @Override
                    public void onItemVisible(int index) {
                        WorkEventUtils.sendEventWithParams("N1_40_3", "", "", "",
                                "N1");
                    }
                });

        // 专有课糖图 block 曝光（单个 block 级别，带 tagId + blockId + rank + flowPond）
        ModeVisibilityTracker.getInstance().registerTaggedListener(
                zhuanCourseContainer,
                new VisibilityContract.OnItemVisibleListener() {
                    @Override
                    public void onItemVisible(int index) {
                        // Same as the course grid, but built from the zhuan data, and it adds a
                        // flowPond value that carries the one-based rank.
                        List<CommonBanDataV4> dataList = CommonBanDataV4.convertListFromZhuanIndexV4(indexData);
                        if (index < dataList.size()) {
                            WorkEventUtils.sendEventWithParams("N1_45_3", "", "", "",
                                    "N1",
                                    WorkEventUtils.TAG_ID_KEY, String.valueOf(dataList.get(index).tagId),
                                    WorkEventUtils.BLOCK_ID_KEY, String.valueOf(dataList.get(index).blockId),
                                    WorkEventUtils.RANK_ID_KEY, String.valueOf(index + 1),
                                    "flowPond", WorkEventUtils.encodeEntranceParams("YKZhuanCard", dataList.get(index).tagId + "", "", (index + 1) + ""));
                        }
                    }
                });

        // 广告图曝光
        ModeVisibilityTracker.getInstance().registerListener(
                adImageView,
                new VisibilityContract.OnItemVisibleListener() {
                    @Override
                    public void onItemVisible(int index) {
                        // Reads indexData.advertisementBlock when the image becomes visible, using
                        // the same fr and lastfrom fallbacks as the click handler.
                        WorkEventUtils.sendEventWithParams("N1_42_3",
                                WorkEventUtils.firstNonEmpty(indexData.advertisementBlock.fr, "ori_sy_yunyingwei_sell_"),
                                WorkEventUtils.firstNonEmpty(indexData.advertisementBlock.lastfrom, "in_sy_yunyingwei_sell_"), "",
                                "N1");
                    }
                });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May be called before the view exists, which is why headerView, containerMainView,
        // presenter and bannerView are each checked.
        super.setUserVisibleHint(isVisibleToUser);

        // 头部位于列表顶部时隐藏外层主视图
        if (headerView != null && headerView.getTop() == 0) {
            containerMainView.setVisibility(View.GONE);
        } else if (containerMainView != null) {
            containerMainView.setVisibility(View.VISIBLE);
        }
        if (isVisibleToUser) {
            // Loads only when the page becomes visible with no cards yet, a nonzero gradeId and a
            // live controller.
            if (cardAdapter == null || cardAdapter.getCount() == 0) {
                if (gradeId != 0) {
                    if (presenter != null) {
                        presenter.loadData(gradeId);
                    }
                }
            }
        }

        if (bannerView != null) {
            if (isVisibleToUser) {
                // The banner video plays only while this page is visible to the user and stops
                // when it is hidden.
                bannerView.playCurrentVideo();
            } else {
                bannerView.stopVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置可见性追踪器，恢复后重新检测可见项
        ModeVisibilityTracker.getInstance().resetReported();
        hasReportedExposure = false;
        LegacyLogHelper.logInfo("onResume : LiveHomePageFragment");
        ModeVisibilityTracker.getInstance().dispatchVisibility();
        // When the adapter already holds cards, a reload happens only while z.a is true, and z.a
        // is then cleared so it reloads once; when the adapter is null or empty, data is always
        // loaded.
        if (cardAdapter != null && (cardAdapter.getCount() != 0 || presenter == null)) {
            if (z.a) {
                presenter.loadData(gradeId);
                z.a = false;
            }
        } else {
            presenter.loadData(gradeId);
        }
        bannerView.resume();
        WorkEventUtils.sendEventWithParams("N1_5_1", "", "", "", "N1");
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.pause();
        // The popup is dismissed with false whenever the page pauses while it is showing.
        if (adPopup != null && adPopup.isShowing) {
            // 在页面不可见的情况下，需要移除view
            adPopup.dismiss(false);
        }
    }

    /**
     * Pushes each block of indexData to its header view, then refreshes the list; it returns early
     * when the fragment is detached from its activity.
     */
    public void bindData(boolean isSuc) {
        if (getActivity() == null)
            return;

        webAdView.setWebAdInfo(indexData);
        updateSugarNav(indexData.tangDouBlock);
        bannerView.setBannerData(indexData.bannerList);
        // The page change listener gets the same banner list that was just bound.
        bannerView.setOnpageChangeListener(new BannerPageChangeListener(this, indexData.bannerList));
        updateAdBlock();
        adView.setData(indexData);
        courseCardHelper.bindCourseCards(getActivity(), courseTitle, courseContainer, indexData, subjectId, gradeId);
        courseCardHelper.bindZhuanCourseCards(getActivity(), zhuanCourseTitle, zhuanCourseContainer, indexData, subjectId, gradeId);
        yikeVideoListView.setData(indexData.videoBlock);
        teacherSayListView.setData(indexData.teacherShowBlock, indexData.teacherShowBlock.teacherDetailUrl);
        auditionView.setData(indexData.trialCourse, subjectId, gradeId);
        aggregationLayout.setData(indexData, subjectId, gradeId, 1);
        playbackView.setData(indexData.bankeing);
        if (listPullView != null) {
            listPullView.refresh(false, false, false);
        }
    }

    /**
     * Shows the ad block only when it has a nonzero width and height and a background image; the
     * zero checks also keep the ratio below from dividing by zero.
     */
    private void updateAdBlock() {
        if (indexData != null) {
            if (indexData.advertisementBlock.width == 0 || indexData.advertisementBlock.height == 0 ||
                    TextUtils.isEmpty(indexData.advertisementBlock.backGroundImg)) {
                adLayout.setVisibility(View.GONE);
                return;
            }
            // An impression event is sent each time a valid block is bound, so every data load
            // sends one.
            WorkEventUtils.sendEventWithParams("N1_27_1", WorkEventUtils.firstNonEmpty(indexData.advertisementBlock.fr, "ori_sy_yunyingwei_sell_"),
                    WorkEventUtils.firstNonEmpty(indexData.advertisementBlock.lastfrom, "in_sy_yunyingwei_sell_"), "",
                    "N1", WorkEventUtils.CARD_ID_KEY, indexData.advertisementBlock.tagId + "",
                    "flowPond", WorkEventUtils.encodeEntranceParams("YKAD", indexData.advertisementBlock.tagId + "", indexData.advertisementBlock.backGroundImg, "1"));
            adLayout.setVisibility(View.VISIBLE);
            Point screenSize = LiveHelper.getScreenSize(getContext());

            int maxWidth = (int) ((float) (screenSize.x - DensityUtils.dp2px(16f) * 2));
            final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) adImageView.getLayoutParams();

            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) adLayout.getLayoutParams();
            linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Height follows the block's aspect ratio at the available width; with maxWidth 984
            // and a 656 by 200 block, the layout is round(984 * 200 / 656) = 300px tall.
            linearLayoutParams.height = Math.round(maxWidth * ((float) indexData.advertisementBlock.height / (float) indexData.advertisementBlock.width));
            adLayout.setLayoutParams(linearLayoutParams);
            // The default drawable is used both while loading and on failure; on success the image
            // fills the sized layout, and on error it falls back to wrap_content.
            adImageView.bind(indexData.advertisementBlock.backGroundImg, R.drawable.live_main_ad_default, R.drawable.live_main_ad_default, null, new RecyclingImageView.BindCallback() {

                @Override
                public void onSuccess(Drawable drawable, RecyclingImageView prd) {
                    imageParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    imageParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    adImageView.setLayoutParams(imageParams);
                }

                @Override
                public void onError(RecyclingImageView prd) {
                    imageParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    imageParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    adImageView.setLayoutParams(imageParams);
                }
            });
        }
    }

    public void updateSugarNav(List<Indexoperatedata.TangDouBlockItem> tangDouBlock) {
        // A null or empty list hides the bar; otherwise it is shown and given the items.
        if (tangDouBlock != null && !tangDouBlock.isEmpty()) {
            sugarNavView.setVisibility(View.VISIBLE);
            sugarNavView.setSugarBlock(tangDouBlock);
        } else {
            sugarNavView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(boolean isRefresh) {
        // 下拉刷新后重置可见性追踪器
        ModeVisibilityTracker.getInstance().resetReported();
        if (presenter != null) {
            // Operate data, course list and ad are each requested separately, and each result
            // arrives through its own callback.
            presenter.refreshOperateData(gradeId);
            presenter.refreshCourseList(gradeId);
            presenter.refreshAd(gradeId);
        }
    }

    @Override
    public void onIndexDataLoaded(Indexoperatedata data, boolean isRefresh) {
        // indexData must be assigned before bindData, which reads it without a null check.
        indexData = data;
        EventBusHelper.postEvent(new SearchUrlEvent(data.searchUrl));
        bindData(isRefresh);
    }

    @Override
    public void onCourseListLoaded(Indexcourselist indexcourselist, boolean isRefresh) {
        List<CommonClassDataV4> dataList = CommonClassDataV4.convertListFromIndexV4(indexcourselist);
        StringBuilder skuids = new StringBuilder();
        // Joins sku ids with commas, so skus 101, 102 and 103 give "101,102,103"; an empty list
        // gives an empty string and no event is sent.
        for (int index = 0; index < dataList.size(); index++) {
            if (index != 0) {
                skuids.append(",");
            }
            skuids.append(dataList.get(index).skuId);
        }
        if (!StringUtils.isEmpty(skuids.toString())) {
            WorkEventUtils.sendEventWithParams("N1_15_1", "", "", "",
                    "N1", WorkEventUtils.SKU_ID_KEY, skuids.toString());
        }
        // The adapter is given the page number and the list's sku detail URL together with the
        // converted cards.
        cardAdapter.setDataWithFilter(dataList, page, indexcourselist.skuDetailUrl);
        if (listPullView != null) {
            listPullView.refresh(false, false, false);
        }
    }

    @Override
    public void onAppUpdateLoaded(Indexappupdate indexappupdate, boolean isRefresh) {
        AppUpdateStoreInfo.getInstance().storeUpdateInfo(indexappupdate);
        // After storing the update info, re-selects the "index" tab on the container's parent, but
        // only when this fragment sits inside a LiveContainerFragment.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof LiveContainerFragment) {
                LiveTabNavigator.selectTab((LiveSelectTabFragment) ((LiveContainerFragment) getParentFragment()).getParentFragment(), "index", "1");
            }
        }
    }

    @Override
    public void onAdLoaded(IndexAd indexAd, boolean isRefresh) {
        // 收到网络请求广告数据后，显示广告弹框
        EventBusHelper.postEventCode(21);

        // Casts the parent chain to LiveContainerFragment and then LiveSelectTabFragment to reach
        // the dialog root.
        View rootView = ((LiveSelectTabFragment)((LiveContainerFragment) getParentFragment()).getParentFragment())
                .findViewInRoot(R.id.live_container_dialog_root_layout);
        // 对话框根布局可见时不显示广告弹窗
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            return;
        }

        // 下拉刷新时不显示弹窗
        if (!isRefresh && !TextUtils.isEmpty(indexAd.adImg) && !HomeAdUtils.isShowLimitReached(indexAd.adMaxNum, indexAd.adImg)) {
            showAdPopup(indexAd);
        }
    }

    private void showAdPopup(final IndexAd indexAd) {
        String imageUrl = indexAd.adImg;
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The file name is the URL's last path segment, slash included, with ".jpg" added, so a
        // URL ending in /pic.png becomes /pic.png.jpg in the temp directory; any old copy is
        // deleted so the download writes a fresh file.
        File file = new File(FileUtils.getDirectory(FileUtils.PathType.TMP),
                imageUrl.substring(imageUrl.lastIndexOf("/")) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        weakFragment = new WeakReference<>(this);
        ApiRequest.getInstance().downloadFile(file.getPath(), imageUrl, new l_2.a_2<File>() {
            @Override
            public void onResponse(final File file) {
                // The fragment is fetched from weakFragment and, if it is still attached, the work
                // moves to the UI thread before any view is touched.
                super.onResponse(file);
                final LiveHomePageFragment fragment = weakFragment.get();
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parent is checked again because it may have changed while the image
                        // was downloading.
                        if (fragment.getParentFragment() == null ||
                                !(fragment.getParentFragment() instanceof LiveContainerFragment)) return;
                        WorkEventUtils.sendEventWithParams("N1_17_1", WorkEventUtils.firstNonEmpty(indexAd.fr, "ori_sy_popup_sell_"),
                                WorkEventUtils.firstNonEmpty(indexAd.lastfrom, "in_sy_popup_sell_"), "",
                                "N1", WorkEventUtils.POP_ID_KEY, indexAd.tagId + "",
                                "flowPond", WorkEventUtils.encodeEntranceParams("YKPop", indexAd.tagId + "", indexAd.adUrl, "1"));
                        LiveContainerFragment container = (LiveContainerFragment) fragment.getParentFragment();
                        if (container.getParentFragment() != null) {
                            LiveSelectTabFragment parent = (LiveSelectTabFragment) container.getParentFragment();
                            // The popup is placed in the grandparent's ad root layout and kept in
                            // adPopup so that onPause can dismiss it.
                            fragment.adPopup = new HomeAdController((FrameLayout) parent
                                    .findViewInRoot(R.id.live_container_ad_root_layout), indexAd, file.getAbsolutePath());
                            fragment.adPopup.show();
                        }
                    }
                });


            }

            @Override
            public void onError(com.android.volley.g0_2 volleyError) {
                // A failed download only calls super, so no popup and no event follow.
                super.onError(volleyError);
            }
        });
    }

    public void hideContentView() {
        containerMainView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadError(NetError error) {
        if (listPullView != null && getActivity() != null) {
            // With no cards yet, an empty view with a download button replaces the list; with
            // cards already shown, the list is refreshed with different flags and its content
            // stays. A network error toast is shown in both cases.
            if (cardAdapter == null || cardAdapter.getCount() == 0) {
                View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_container_empty_view, null);
                emptyView.findViewById(R.id.btn_check_download).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button only posts this event name; whatever handles it lives
                        // elsewhere.
                        FragmentEventBus.onEvent("LIVE_NO_NETWORK_DOWNLAOD_CLICKED");
                    }
                });
                listPullView.setEmptyView(emptyView);
                listPullView.refresh(true, false, false);
            } else {
                listPullView.refresh(false, true, false);
            }
        }

        DialogUtil.showToast(LiveCommonManager.getApplication().getText(R.string.common_network_error));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is destroyed and set to null so that any later callbacks and the null
        // checks elsewhere skip the load paths.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        listPullView.close();
        // Clears every tracker registration, which is why onCreateView registers the exposure
        // listeners again when it reuses the cached view.
        ModeVisibilityTracker.getInstance().clearAll();
    }

    @Override
    public void scrollToTop() {
        if (listPullView != null && listPullView.getListView() != null) {
            // Selecting position 0 jumps to the header at the top of the list without a scroll
            // animation.
            listPullView.getListView().setSelection(0);
        }
    }
}
