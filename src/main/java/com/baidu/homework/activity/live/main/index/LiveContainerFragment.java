/*
 * Hosts a live-class sales page that shows courses as subject tabs for the current grade. It loads
 * SKU category data (groups of grades, each with subjects), finds the entry for the current grade
 * and rebuilds a subject pager and tab strip from it in applySkuCategories. Category data comes
 * from a preference copy first and then from the network, and the network result is stored back
 * into preferences. A grade change can come from the grade dialog, from a delayed handler message
 * carrying a grade-and-subject selection, or from the logged-in user's state on resume. For
 * logged-in users the change is confirmed with the server in requestGradeChange before applyGrade
 * stores it and posts a rebuild. gradeId, gradeName, skuCategoryData and pendingSubjectId are
 * shared by all of these paths and by the event-bus handlers.
 */
package com.baidu.homework.activity.live.main.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.main.SelectTabModel;
import com.baidu.homework.activity.live.main.ShowGradeDialogEvent;
import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.activity.live.main.grade.GradeFinder;
import com.baidu.homework.activity.live.main.grade.GradeTextEvent;
import com.baidu.homework.activity.live.main.grade.adapter.GradeAdapter;
import com.baidu.homework.activity.live.main.c.OnActionListener;
import com.baidu.homework.activity.live.main.teachercard.holder.VideoViewHolder;
import com.baidu.homework.activity.live.main.view.index.CustomViewPager;
import com.baidu.homework.activity.live.preference.LiveBaseWorkPreference;
import com.baidu.homework.activity.live.video.selfvideo.SelfVideoActivity;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.a.GsonProvider;
import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.common.net.model.v1.GoodsNaCartNum;
import com.baidu.homework.common.net.model.v1.Hotwordrecommend;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.preference.LiveSaleWorkPreference;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.BusEvent;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveUser;
import com.baidu.homework.livecommon.cache.StringMapCache;
import com.baidu.homework.livecommon.callback.EventCallback;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.logreport.LogReportStats;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.event.builder.EventSender;
import com.baidu.homework.livecommon.ui.ListPopupHelper;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.syronix.airclass.sale.R;

import java.lang.ref.WeakReference;

public class LiveContainerFragment extends TitleFragment implements GradeAdapter.OnGradeClickListener, CustomViewPager.OnPageChangeListener {

    /**
     * Static, so every instance shares it; onCreate sets it to the current time and a failed
     * category request resets it to 0.
     */
    public static long startTime;


    /**
     * Returns null while rootView is null, so initViews relies on the layout having been inflated
     * before it looks up the tab strip and pager.
     */
    public View findViewById2(int id2) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id2);
    }

    PagerSlidingTabStrip tabStrip;
    SubjectPagerAdapter indexPagerAdapter;
    /**
     * Read from preferences in onCreate, then replaced by the user's grade,
     * syncGradeFromPreference, applyGrade, or the id of the entry matched in applySkuCategories.
     */
    int gradeId;
    String gradeName = "";
    /**
     * Posted to handler to rebuild the pager from skuCategoryData after a grade change or login.
     */
    DelayedRefreshTask refreshTask = new DelayedRefreshTask(this);
    LiveUser courseInfo;
    /**
     * Category data last applied; applyGrade and showSelectGradleDialog read its fields directly,
     * so a category load must have been applied first.
     */
    GoodsGetskucate skuCategoryData;

    LayoutSwitchViewUtil stateView;

    private GradeAdapter gradeAdapter;
    private CustomViewPager viewPager;
    /**
     * Set by loginAfterRefresh and consumed by whichever of onResume or onHiddenChanged runs
     * first, which posts one delayed rebuild and clears the flag.
     */
    private boolean needRefreshOnResume;
    private ListPopupHelper popupHelper;

    private DialogUtil dialogUtil = new DialogUtil();


    /**
     * 从gradeDialog选择
     */
    @Override
    public void onGradeClick(int id, String name) {
        // Dismissing comes first so the dialog closes even when the same grade is picked again and
        // nothing else happens.
        dialogUtil.dismissDialog();
        // Only an identical id and name is a no-op; the same id with a different name still goes
        // through the change.
        if (gradeId == id && gradeName.equals(name)) {
            return;
        }

        //重置搜索热词缓存
        PrefsHelper.setObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, new Hotwordrecommend());
        // gradeId has not changed yet, so the last parameter pairs the old and new ids, e.g.
        // moving from grade 2 to grade 3 sends "2_3".
        WorkEventUtils.sendEventWithParams("N1_2_2", "ori_sy_popup_sell_", "in_sy_popup_sell_", "", "N1", new String[]{WorkEventUtils.EMPTY_PAGE, gradeId + "_" + id});

        // Logged-in users must have the server accept the grade first; guests apply it locally at
        // once.
        if (LiveCommonManager.getUserManager().isLogin()) {
            requestGradeChange(id, name);
        } else {
            applyGrade(id, name);
        }
    }

    /**
     * True while requestGradeChange waits for the server; both of its callbacks clear it, and the
     * grade dialog will not open while it is set.
     */
    private boolean gradeRequesting = false;

    /**
     * Rebuilds with fromCache false so the current skuCategoryData is always used. The weak
     * reference lets a queued post run after the fragment is gone without holding it, and
     * exceptions from the rebuild are caught and printed instead of reaching the main looper.
     */
    private static class DelayedRefreshTask implements Runnable {
        private WeakReference<LiveContainerFragment> fragmentRef;

        public DelayedRefreshTask(LiveContainerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            LiveContainerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                try {
                    fragment.applySkuCategories(fragment.skuCategoryData, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Bound to the main looper so message 1 updates views on the UI thread; onDestroyView clears
     * every pending message and callback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from changeGradeAndSubject after a 200 ms delay. The grade name is
            // looked up in the stored category data, or in the data already held when none is
            // stored; if no name is found, the current grade id is kept while the requested
            // subject still becomes pending.
            if (msg.what == 1 && gradeSubjectSelection != null) {
                int gid = gradeSubjectSelection.gradeId;
                String gname = "";
                GoodsGetskucate data = PrefsHelper.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);
                if (data == null) {
                    data = skuCategoryData;
                }
                if (data == null) {
                    return;
                }
                // The scan never breaks, so if one grade id appears in several groups, the name
                // from the last match wins.
                for (GoodsGetskucate.CateList.XuebuListItem xuebuListItem : data.cateList.xuebuList) {
                    for (GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeListItem : xuebuListItem.gradeList) {
                        if (gid == gradeListItem.gradeId) {
                            gname = gradeListItem.gradeName;
                        }
                    }
                }
                // Returning here also leaves pendingSubjectId unchanged, so the requested subject
                // takes effect only when the grade or name differs.
                if (gradeId == gid && gradeName.equals(gname)) {
                    return;
                }
                // Example: a selection for grade 7 that is absent from the data yields an empty
                // name, so the request goes out with the current gradeId and an empty name.
                if (TextUtils.isEmpty(gname)) {
                    gid = gradeId;
                }
                // applySkuCategories reads this after the rebuild to select the tab whose subject
                // id matches.
                pendingSubjectId = gradeSubjectSelection.subjectId;
                //重置搜索热词缓存
                PrefsHelper.setObject(LiveCommonPreference.KEY_LIVE_SEARCH_HOT_INFO, new Hotwordrecommend());
                if (LiveCommonManager.getUserManager().isLogin()) {
                    requestGradeChange(gid, gname);
                } else {
                    applyGrade(gid, gname);
                }
            }
        }
    };

    /**
     * Set in onCreate on first entry for specific stored grade values; applySkuCategories posts
     * one non-cancelable grade dialog event and clears it.
     */
    private boolean needGradeDialog = false;

    /**
     * 请求服务器修改年级，成功后执行修改年级
     */
    private void requestGradeChange(final int id, final String name) {
        // Set before the call so the grade dialog cannot reopen while the request is pending.
        gradeRequesting = true;
        // On success the loading view is replaced when the posted rebuild reaches
        // applySkuCategories, which shows the main view; on failure it is replaced directly.
        stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
        LiveCommonManager.getUserManager().openPage(getActivity(), id, new EventCallback() {
            @Override
            public void onSuccess() {
                gradeRequesting = false;
                // The user manager records the new grade before the fragment applies it locally.
                LiveCommonManager.getUserManager().setLiveStatus(id);
                applyGrade(id, name);
            }

            @Override
            public void onFailure() {
                gradeRequesting = false;
                stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
                DialogUtil.showToast(LiveContainerFragment.this.getActivity(), getString(R.string.live_home_modify_grade_fail), false);
            }
        });
    }

    /**
     * 执行修改年级
     */
    private void applyGrade(int id, String name) {
        // Stores the grade, persists its id, updates the parent's search and cart URLs and posts
        // refreshTask, so the pager rebuild runs on a later main-loop turn. The parent fragment
        // must be a LiveSelectTabFragment or the casts throw.
        gradeId = id;
        gradeName = name;
        PrefsHelper.setInt(LiveCommonPreference.KEY_LIVE_GRADE_ID, gradeId);
        if (!TextUtils.isEmpty(skuCategoryData.searchUrl)) {
            ((LiveSelectTabFragment) getParentFragment()).setSearchUrl2(skuCategoryData.searchUrl + id);
        }
        if (!TextUtils.isEmpty(skuCategoryData.shoppingCartUrl)) {
            ((LiveSelectTabFragment) getParentFragment()).setCartUrl(skuCategoryData.shoppingCartUrl);
        }

        // The "graID" cache entry mirrors gradeId as text; onCreate, onResume, applyGrade and
        // applySkuCategories keep it in step.
        StringMapCache.getCache().put("graID", gradeId + "");

        handler.post(refreshTask);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSelectGradleDialog(ShowGradeDialogEvent event) {
        // The dialog is refused while a grade request is pending, before any category data has
        // created the adapter, or when a dialog is already showing.
        if (gradeRequesting) {
            return;
        }
        if (gradeAdapter == null) {
            return;
        }
        if (dialogUtil.isShowing()) {
            return;
        }

        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.live_container_grade_select_dialog_view, null);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycle_grade);
        TextView subtitle = (TextView) dialogView.findViewById(R.id.dialog_sub_title);
        DialogModifier builer = new DialogModifier() {
            @Override
            protected void customModify(AlertController controller, View customView) {
                customView.setBackgroundResource(R.drawable.live_container_dialog_bg);
                customView.setLayoutParams((FrameLayout.LayoutParams) customView.getLayoutParams());
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        gradeAdapter.setSelectedGrade(gradeId, true);
        recyclerView.setAdapter(gradeAdapter);
        gradeAdapter.setSelectedGrade(-1, true);
        // With an empty subtitle the view keeps the visibility set in its layout.
        if (!StringUtils.isEmpty(skuCategoryData.cateList.subTitle)) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(skuCategoryData.cateList.subTitle);
        }
        FragmentEventBus.onEvent("LIVE_GRADE_DIALOG_SHOWED");
        // event.cancelable is passed for both cancel flags; the first-entry event from
        // applySkuCategories sets it to false.
        dialogUtil.showViewDialog(getActivity(), "", null, null, null, dialogView, event.cancelable, event.cancelable, null, -1, false, builer);
    }

    /**
     * Called from onResume after syncGradeFromPreference, so the existing adapter marks the grade
     * that may have just changed; it does nothing before the first applySkuCategories creates an
     * adapter.
     */
    public void bindGradeAdapter() {
        if (gradeAdapter != null) {
            gradeAdapter.setOnGradeClickListener(this);
            gradeAdapter.setData(skuCategoryData);//年级对话框
            gradeAdapter.setSelectedGrade(gradeId, false);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page callbacks that arrive after the fragment is detached are ignored.
        if (getActivity() == null) {
            return;
        }
        // The first page sends no statistics event; every other page reports its subject id.
        if (position != 0) {
            WorkEventUtils.sendEventWithParams("N1_6_2", "", "", "", LiveCourseFragment.statPageId, WorkEventUtils.SUB_ID_KEY, indexPagerAdapter.getSubjectId(position) + "", WorkEventUtils.FLOW_KEY, "new");
        }
        // Remembering the visible subject lets a rebuild for another grade reopen the same subject
        // if that grade has it.
        pendingSubjectId = indexPagerAdapter.getSubjectId(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Shared by the empty, error and no-network views so that tapping any of them retries the
     * category load.
     */
    private RefreshClickListener clickListener = new RefreshClickListener(this);

    private static class RefreshClickListener implements View.OnClickListener {
        private WeakReference<LiveContainerFragment> fragmentRef;

        public RefreshClickListener(LiveContainerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            LiveContainerFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.loadSkuCategories();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, so a restore started from this state still performs the event-bus
        // registration in initViews.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", true);
    }

    /**
     * The tab strip, pager, adapter and stateView are created before loadSkuCategories, because a
     * stored category copy is applied synchronously and uses all of them.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        setTitleVisible(false);
        // Registers on a fresh create, or when the saved flag is set or missing; onSaveInstanceState
        // always writes true, so a restored instance registers as well.
        if (bundle == null || bundle.getBoolean("STATE_SAVE_IS_HIDDEN", true)) {
            EventBusHelper.register(this);
        }

        int count = PrefsHelper.getInt(LiveBaseWorkPreference.KEY_APP_LAUNCH_TIME);
        // Counts view creations; each call adds one to the stored value, e.g. 4 becomes 5.
        PrefsHelper.setInt(LiveBaseWorkPreference.KEY_APP_LAUNCH_TIME, count + 1);

        emptyView = View.inflate(getActivity(), R.layout.live_container_empty_view, null);
        // The button is hidden, but its click handler is still set in case it is shown.
        emptyView.findViewById(R.id.btn_check_download).setVisibility(View.GONE);
        emptyView.findViewById(R.id.btn_check_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentEventBus.onEvent("LIVE_NO_NETWORK_DOWNLAOD_CLICKED");
            }
        });

        tabStrip = (PagerSlidingTabStrip) findViewById2(R.id.live_container_main_tabstrip);
        viewPager = (CustomViewPager) findViewById2(R.id.live_container_main_seviewpager);
        // The listener is set on the strip, so onPageSelected reaches this fragment through the
        // strip.
        tabStrip.setOnPageChangeListener(this);
        indexPagerAdapter = new SubjectPagerAdapter(getChildFragmentManager());
        // stateView switches the area around the pager between the loading, main, empty, error and
        // no-network views.
        stateView = new LayoutSwitchViewUtil(getActivity(), viewPager);
        stateView.setViewClickListener(LayoutSwitchViewUtil.LayoutSwitchViewType.EMPTY_VIEW, clickListener);
        stateView.setViewClickListener(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW, clickListener);
        stateView.setViewClickListener(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW, clickListener);
        loadSkuCategories();

        courseInfo = LiveCommonManager.getUserManager().getUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 4)
    public void OnRefreshRightBtnEvent(BusEvent event) {
        // Only ever sets the flag to true; nothing in this class clears it.
        PrefsHelper.setBoolean(LiveBaseWorkPreference.KEY_LIVE_BUYING_USER, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 45)
    public void OnCateUpdate(BusEvent event) {
        // Goes through loadSkuCategories, so a stored copy is applied immediately before the
        // network refresh.
        loadSkuCategories();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the timestamp comes before any view setup.
        startTime = System.currentTimeMillis();
        if (popupHelper == null) {
            popupHelper = new ListPopupHelper();
        }
        super.onCreate(savedInstanceState);
        if (LiveCommonManager.isAirClassApp()) {
            LiveHelper.recordLoginUser(LiveCommonManager.getUserManager().getUid() + "");
        }

        // The persisted grade is the baseline; the first-entry block below may replace it.
        gradeId = PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID);

        StringMapCache.getCache().put("graID", gradeId + "");

        // Runs once, because the flag is cleared at the end of the block.
        if (PrefsHelper.getBoolean(LiveSaleWorkPreference.KEY_LIVE_IS_FIRST_ENTER)) {
            LiveUser user = LiveCommonManager.getUserManager().getUser();
            if (user != null) {
                // For a logged-in user, grade 255 requests the dialog, any other positive grade
                // replaces and persists gradeId, and zero or a negative value keeps the stored
                // grade.
                if (user.gradeId == 255) {
                    needGradeDialog = true;
                } else if (user.gradeId > 0){
                    gradeId = user.gradeId;
                    PrefsHelper.setInt(LiveCommonPreference.KEY_LIVE_GRADE_ID, gradeId);
                }
            } else {
                // Without a user, a stored 16 requests the dialog; otherwise the stored value is
                // used, with 11 mapped to 12 only in memory, e.g. stored 11 gives gradeId 12 while
                // the preference stays 11.
                if (PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID) == 16) {
                    needGradeDialog = true;
                } else {
                    gradeId = PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID) != 11 ? PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_GRADE_ID) : 12;//11变12
                }
            }
            PrefsHelper.setBoolean(LiveSaleWorkPreference.KEY_LIVE_IS_FIRST_ENTER, false);
        }
    }

    /**
     * 0 means no subject is requested; onPageSelected and handler message 1 set it.
     */
    int pendingSubjectId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.live_container_main_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncing first means bindGradeAdapter and the cache update below use the user's current
        // grade.
        syncGradeFromPreference();
        bindGradeAdapter();

        subscribeEvents();

        // 加载购物车数量
        loadCartNum();
        // A login seen while the page was in the background triggers one rebuild, 250 ms after
        // resuming.
        if (needRefreshOnResume) {
            handler.postDelayed(refreshTask, 250);
            needRefreshOnResume = false;
        }
        reportPageShow();
        StringMapCache.getCache().put("graID", gradeId + "");
    }

    /**
     * Holds the latest selection; a newer one arriving within 200 ms overwrites it, so every
     * queued message 1 reads the newest selection.
     */
    public GradeSubjectSelection gradeSubjectSelection;

    public static class GradeSubjectSelection {
        public int gradeId;
        public int subjectId;
    }

    private void reportPageShow() {
        WorkEventUtils.sendEventWithParams("N1_0_1", "", "", "", "N1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 19)
    public void loginAfterRefresh(BusEvent event) {
        needRefreshOnResume = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so a pending rebuild and the page report run on both hiding and
        // showing.
        if (needRefreshOnResume) {
            handler.postDelayed(refreshTask, 250);
            needRefreshOnResume = false;
        }
        reportPageShow();
    }

    /**
     * Skipped for one fixed application package name. For logged-in users it adopts the user
     * manager's grade name and LiveCommonManager.getLiveType() as the grade id; only a changed id
     * reloads categories, and a changed name alone just updates gradeName.
     */
    private void syncGradeFromPreference() {
        if (LiveCommonManager.getApplication().getPackageName().equals("com.dradenor.parent")) {
            return;
        }
        if (LiveCommonManager.getUserManager().isLogin()) {
            int preGradeId = LiveCommonManager.getLiveType();
            String preGradeName = LiveCommonManager.getUserManager().getGradeName();
            if (!preGradeName.equals(gradeName)) {
                gradeName = preGradeName;
            }

            // 判断年级是否改变
            if (preGradeId != gradeId) {
                gradeId = preGradeId;
                loadSkuCategories();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 22)
    public void clickYikeTab(BusEvent event) {
        // Only a page fragment already cached by the adapter and implementing OnActionListener
        // scrolls to top; otherwise the tap does nothing.
        Fragment fragment = indexPagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof OnActionListener) {
            OnActionListener existFragment = (OnActionListener) fragment;
            existFragment.scrollToTop();
        }
    }

    private void subscribeEvents() {
        EventBusHelper.sendEvent(6);
        EventBusHelper.sendEvent(7);
    }

    private long requestStartTime;

    /**
     * 获取SKU年级数据
     */
    void loadSkuCategories() {
        final InputBase input = GoodsGetskucate.Input.buildInput(1, 0);

        GoodsGetskucate skuCate = PrefsHelper.getObject(LiveCommonPreference.KEY_GET_SKU_CATE, GoodsGetskucate.class);
        // With a stored copy the page is built from it at once; the network response is only
        // saved, so new data appears on the next load, and a request error keeps the stored view.
        if (skuCate != null) {
            applySkuCategories(skuCate, false);
            addRequest(ApiRequest.post(getActivity(), input, new ApiRequest.ResponseListener<GoodsGetskucate>() {
                @Override
                public void onResponse(GoodsGetskucate response) {
                    saveSkuCate(response);
                }

                public void saveSkuCate(GoodsGetskucate response) {
                    PrefsHelper.setInt(LiveCommonPreference.KEY_LIVE_SELL_USE_WEB_CASE, response.webSwitch);
                    PrefsHelper.setObject(LiveCommonPreference.KEY_GET_SKU_CATE, response);
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                }
            }));

        } else {
            // No stored copy: the loading view shows, and setNeedCache lets the request deliver a
            // cached response before the network one.
            stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
            final long serverTime = ServerTimeUtils.getServerTime();
            input.setNeedCache(true);
            //统计自定义时间曝光
            requestStartTime = System.currentTimeMillis();
            addRequest(ApiRequest.post(getActivity(), input, new ApiRequest.ResponseListener<GoodsGetskucate>() {
                // MD5 of the JSON of the cached response. A network response is applied, timed and
                // saved only when no cached response came first or its digest differs, so
                // identical data does not rebuild the pager twice.
                String lastDigest = "";

                @Override
                public void onCacheResponse(GoodsGetskucate response) {
                    handleCache(response);
                }

                @Override
                public void onResponse(GoodsGetskucate response) {
                    handleNetwork(response);
                }

                public void handleCache(GoodsGetskucate response) {
                    lastDigest = StringUtils.md5(GsonProvider.getGson().toJson(response, GoodsGetskucate.class));
                    // Passed as fromCache true, so data already held in skuCategoryData is kept.
                    applySkuCategories(response, true);
                }

                public void handleNetwork(GoodsGetskucate response) {
                    if (TextUtils.isEmpty(lastDigest) || !lastDigest.equals(StringUtils.md5(GsonProvider.getGson().toJson(response, GoodsGetskucate.class)))) {
                        reportRequestTime();
                        applySkuCategories(response, false);
                        PrefsHelper.setObject(LiveCommonPreference.KEY_GET_SKU_CATE, response);
                    }
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    // Reset to 0 on failure; the no-network view's click handler retries the load.
                    startTime = 0;
                    LogReportStats.logApiException(input.toString(), error, serverTime);
                    DialogUtil.showResToast(getActivity(), R.string.common_network_error, false);
                    stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
                }
            }));
        }
    }

    /**
     * Measured from requestStartTime, set only in the no-stored-copy branch; e.g. a start at 1000
     * ms and a response at 1350 ms reports 350.
     */
    public void reportRequestTime() {
        EventSender.getInstance().setName("requestTime")
                .setPage("N1")
                .setDuration(System.currentTimeMillis() - requestStartTime)
                .setSource("N1").setPath("/goods/na/course/getskucate")
                .build()
                .send();
    }

    /**
     * 应用年级的内容
     */
    void applySkuCategories(GoodsGetskucate skuCategories, boolean fromCache) {
        // A null argument leaves every view and field as it was.
        if (skuCategories == null) {
            return;
        }
        // For a cached response, data already held is kept, while the grade lookup below uses the
        // passed argument.
        skuCategoryData = fromCache && skuCategoryData != null ? skuCategoryData : skuCategories;
        stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
        GoodsGetskucate.CateList.XuebuListItem.GradeListItem gledeData = GradeFinder.findGrade(gradeId, skuCategories.cateList);
        indexPagerAdapter.setGrade(gradeId, gledeData);
        // The adapter is set again on every call so the pager rebuilds its tabs for the current
        // grade.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(indexPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setVisibility(gledeData == null ? View.GONE : View.VISIBLE);
        // Each rebuild creates a new adapter, and later dialogs use this new one.
        gradeAdapter = new GradeAdapter(getActivity());
        gradeAdapter.setOnGradeClickListener(this);
        gradeAdapter.setData(skuCategoryData);//年级对话框
        // Posted once; clearing the flag keeps later rebuilds from reopening the non-cancelable
        // dialog.
        if (needGradeDialog) {
            ShowGradeDialogEvent event1 = new ShowGradeDialogEvent();
            event1.cancelable = false;
            EventBusHelper.post(event1);
            needGradeDialog = false;
        }
        // When the grade is not in the data, the tab strip is hidden and the empty view shown;
        // grade 61 also posts a fixed header label.
        if (gledeData == null) {
            if (gradeId == 61) {
                EventBusHelper.post(new GradeTextEvent("学前班", gradeId));
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.live_common_layout_listview_empty, null);
            view.setBackgroundColor(getResources().getColor(android.R.color.white));
            stateView.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.EMPTY_VIEW);
            return;
        }

        //根据subId来设置当前tab
        if (pendingSubjectId != 0) {
            for (int i = 0; i < gledeData.subjectList.size(); i++) {
                if (pendingSubjectId == gledeData.subjectList.get(i).subjectId) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }

        // A matched grade whose name equals the fixed literal shows that name; otherwise a known
        // gradeName wins, and with none both name and id are taken from the match.
        if ("不限".equals(gledeData.gradeName))
            EventBusHelper.post(new GradeTextEvent(gledeData.gradeName, gradeId));
        else if (!StringUtils.isEmpty(gradeName))
            EventBusHelper.post(new GradeTextEvent(gradeName, gradeId));
        else {
            gradeName = gledeData.gradeName;
            gradeId = gledeData.gradeId;
            EventBusHelper.post(new GradeTextEvent(gledeData.gradeName, gradeId));
        }

        // Aligns gradeId with the entry actually shown, so the search URL, events and cache below
        // use that id.
        if (gradeId != gledeData.gradeId) {
            gradeId = gledeData.gradeId;
            StringMapCache.getCache().put("graID", gradeId + "");
        }

        // Uses the final gradeId, appended to the search URL, e.g. id 3 adds "3" at its end.
        if (!TextUtils.isEmpty(skuCategoryData.searchUrl)) {
            ((LiveSelectTabFragment) getParentFragment()).setSearchUrl2(skuCategoryData.searchUrl + gradeId);
        }
        if (!TextUtils.isEmpty(skuCategoryData.shoppingCartUrl)) {
            ((LiveSelectTabFragment) getParentFragment()).setCartUrl(skuCategoryData.shoppingCartUrl);
        }
    }

    View emptyView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the refresh task and pending message 1 keeps them from touching views after
        // they are destroyed.
        handler.removeCallbacks(refreshTask);
        handler.removeCallbacksAndMessages(null);
        if (popupHelper != null) {
            popupHelper.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, pairing with the register in
        // initViews.
        EventBusHelper.unregister(this);
    }

    /**
     * 获取购物车数量
     */
    private void loadCartNum() {
        // Guests get a zero count without a request; a failed request leaves the badge as it was.
        if (LiveCommonManager.getUserManager().isLogin()) {
            GoodsNaCartNum.Input input = GoodsNaCartNum.Input.buildInput();
            ApiRequest.post(getActivity(), input, new ApiRequest.ResponseListener<GoodsNaCartNum>() {
                @Override
                public void onResponse(GoodsNaCartNum response) {
                    handleCartNum(response);
                }

                public void handleCartNum(GoodsNaCartNum response) {
                    // The count is tagged with the fixed tab title so the tab bar can place it.
                    EventBusHelper.post(new SelectTabModel.NumPointEvent("购物车", response.cartNum));
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                }
            });
        } else {
            EventBusHelper.post(new SelectTabModel.NumPointEvent("购物车", 0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playVideo(VideoViewHolder.VideoJumpData data) {
        // Opens the video page with the URL, tag, block and title carried by the event.
        startActivity(SelfVideoActivity.createIntent(getContext(), "in_sy_experience_sell_", "ori_sy_bankecard_sell_", "TYPE_MAIN_VIDEO_BLOCK", data.url, data.tagId, data.blockId, data.title));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGradeAndSubject(GradeSubjectSelection message) {
        gradeSubjectSelection = message;
        handler.sendEmptyMessageDelayed(1, 200);
    }
}
