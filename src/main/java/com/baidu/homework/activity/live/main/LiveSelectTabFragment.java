/*
 * Hosts the two top-level course tabs ("选课" and "上课") and switches between their child fragments
 * inside R.id.pager. Each tab also rebuilds the left slot (a grade picker or a score badge) and
 * reveals right-hand icons. initViews builds the tab list for the running app variant, selects the
 * starting tab and finds the ad container. Event-bus handlers then update the red dots, counters,
 * URLs and the score badge, looking views up by their string tags. Clicks on the side icons go
 * through TabClickListener, while clicks on the tabs themselves go through this fragment's
 * onClick. Registration with the bus happens in initViews and onResume, and is removed in onPause.
 */
package com.baidu.homework.activity.live.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.TitleFragment;
import com.baidu.homework.activity.live.search.LiveMainSearchActivity;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.CodeEvent;
import com.baidu.homework.eventbus.core.EventBusHelper;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.helper.IntentHelper2;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.helper.LiveRouteHelper;
import com.baidu.homework.livecommon.helper.LiveSessionManager;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.widget.TextViewWithPoint;
import com.baidu.homework.router.RouteFunction;
import com.baidu.homework.router.RouterIntentFactory;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.syronix.airclass.sale.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSelectTabFragment extends TitleFragment implements View.OnClickListener {
    /**
     * Shared by the left slot and the right icons; it dispatches on the clicked view's string tag.
     */
    TabClickListener tabClickListener;
    /**
     * Filled lazily by bindScoreMall from tabViewMap once the "上课" tab is selected.
     */
    TextViewWithPoint scoreMallView;
    TextViewWithPoint newPointView;
    View scoreView;
    private LinearLayout leftLayout, rightLayout;
    private FragmentManager fragmentManager;
    FrameLayout adContainer;

    private List<SelectTabModel.TabItem> tabList;
    /**
     * Maps a right-icon tag to its view so that the event handlers can reach icons by key;
     * fillRightLayout fills it.
     */
    private Map<String, TextViewWithPoint> tabViewMap;
    /**
     * The currently shown tab, or null after a deselect. selectTab uses it to hide the previous
     * tab before showing a new one.
     */
    SelectTabModel.TabItem selectedTab = null;
    /**
     * -1 means "start on the first tab"; any other value is narrowed to index 0 or 1 in initViews.
     */
    private int initialTabIndex = -1;
    private String teacherUrl, scoreUrl, searchUrl, scoreShopUrl, scoreShopRuleUrl;
    public int grade;
    private TextView gradeTextView;
    private View gradeView;
    public String cartUrl = "";
    private boolean loaded = false;
    private ViewGroup tabContainerLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.live_base_fragment_select_tab;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleVisible(false);
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.live_select_tab_fragment_root_layout);
        // In the parent-app variant, no status-bar padding is added to the root layout.
        if (!LiveCommonManager.isParentApp()) {
            ViewUtils.setPaddingTop(rootLayout, StatusBarUtil.getStatusBarHeight(getContext()));
        }
        leftLayout = (LinearLayout) rootView.findViewById(R.id.middle_layout);
        // Despite the field names, leftLayout holds the tab titles (middle_layout), while
        // tabContainerLeft is the left slot that receives the grade or score view.
        tabContainerLeft = (ViewGroup) rootView.findViewById(R.id.left_layout);

        rightLayout = (LinearLayout) rootView.findViewById(R.id.right_layout);
        tabViewMap = new HashMap<String, TextViewWithPoint>();
        tabClickListener = new TabClickListener();
        fragmentManager = getChildFragmentManager();
        // Registered before any tab is selected, so events posted during setup already reach the
        // handlers.
        EventBusHelper.register(this);
        if (LiveCommonManager.isBaiduHomeworkApp()) {
            tabList = SelectTabModel.getInitData(getActivity());
        } else if (LiveCommonManager.isAirClassApp()) {
            // With no tag, or a tag containing "_0" (for example "main_0"), this instance starts
            // on "选课"; a tag such as "main_1" starts it on "上课".
            boolean isSelectCourse = getTag() == null || getTag().contains("_0");
            tabList = SelectTabModel.getInitData(getActivity(), isSelectCourse ? "选课" : "上课");
        } else if (LiveCommonManager.isParentApp()) {
            tabList = SelectTabModel.getInitData(getActivity(), "选课");
        }
        fillLeftLayout(tabList);
        if (tabList != null) {
            if (initialTabIndex == -1) {
                selectTab(tabList.get(0), true);
            } else {
                // Any value other than 1 falls back to index 0, so an index of 2 selects the first
                // tab.
                int index = initialTabIndex == 1 ? 1 : 0;
                selectTab(tabList.get(index), true);
            }
        }

        if (LiveCommonManager.isAirClassApp() || LiveCommonManager.isBaiduHomeworkApp()) {
            requestLiveConfig();
        }
        if (LiveCommonManager.isAirClassApp() || LiveCommonManager.isParentApp()) {
            // For these two variants the ad root lives in the activity's layout, not in this
            // fragment's own layout.
            adContainer = (FrameLayout) findActivityView(R.id.live_container_ad_root_layout);
        } else {
            adContainer = (FrameLayout) rootView.findViewById(R.id.live_container_ad_root_layout);
        }
        loaded = true;
    }

    /**
     * Rebuilds the left slot for the given tab. "选课" gets the grade view tagged "年级", and any
     * other title gets the score view tagged "学分". Both views are inflated once and reused on
     * later calls.
     */
    private void setupLeftLayout(String tabTitle) {
        tabContainerLeft.removeAllViews();
        // The container's tag is set to match its child, so a click anywhere in the slot reaches
        // the same TabClickListener branch.
        tabContainerLeft.setOnClickListener(tabClickListener);
        if (tabTitle.equals("选课")) {
            if (gradeView == null) {
                gradeView = View.inflate(getActivity(), R.layout.live_base_fragment_grade_textview, null);
                gradeTextView = (TextView) gradeView.findViewById(R.id.grade_text);
                gradeView.setTag("年级");
            }
            tabContainerLeft.addView(gradeView, 0);
            tabContainerLeft.setTag("年级");
        } else {
            if (scoreView == null) {
                scoreView = View.inflate(getActivity(), R.layout.live_senior_course_score_textview, null);
                scoreView.findViewById(R.id.tv_unread_red_dot).setVisibility(
                        PrefsHelper.getBoolean(LiveCommonPreference.SCORESHOP_CLICKED) || !LiveCommonManager.getInstance().isLoggedIn() || !isValidUrl(scoreUrl) ? View.GONE : View.VISIBLE);
                scoreView.setTag("学分");
            }
            tabContainerLeft.setTag("学分");
            // 保持隐藏，直到setScore收到数据
            scoreView.setVisibility(View.GONE);
            tabContainerLeft.addView(scoreView);
        }
    }

    private boolean isValidUrl(String url) {
        return !StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private void bindScoreMall(String tabTitle) {
        // Binds only once; later selections keep the first view found, and if the map has no such
        // key the field stays null.
        if (tabTitle.equals("上课") && scoreMallView == null) {
            scoreMallView = tabViewMap.get("学分商城");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, code = 21)
    public void removeAllDialog(CodeEvent updateHideIconMessage) {
        // Code 21 events clear whatever is in the ad container.
        adContainer.removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSearchUrl(com.baidu.homework.activity.live.main.event.SearchUrlEvent updateHideIconMessage) {
        searchUrl = updateHideIconMessage.getUrl();
    }

    public void setSearchUrl2(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setCartUrl(String cartUrl) {
        this.cartUrl = cartUrl;
    }

    private void requestLiveConfig() {
        LiveSessionManager.getInstance().requestConfig();
    }

    /**
     * With selected=true, this ensures the tab's fragment is added, hides the previous tab,
     * rebuilds the side slots and shows the fragment. With selected=false it hides the tab's
     * fragment and empties the left slot. Transactions use commitAllowingStateLoss, so they may
     * run after state has been saved.
     */
    public void selectTab(SelectTabModel.TabItem tab, boolean selected) {
        if (tab.title.equals("选课")) {
            // The "选课" fragment comes ready-made on the TabItem and is only attached here the
            // first time.
            if (tab.fragment != null && !tab.fragment.isAdded()) {
                fragmentManager
                        .beginTransaction()
                        .add(R.id.pager, tab.fragment)
                        .commitAllowingStateLoss();
            }
        } else if (tab.title.equals("上课")) {
            if (tab.fragment == null) {
                // The "上课" fragment is created on first use through the router path and tagged
                // with come_from_type 1, so later calls reuse the same instance.
                tab.fragment = (Fragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/teachsenior/live/course").navigation();
                Bundle bd = new Bundle();
                bd.putInt("come_from_type", 1);
                tab.fragment.setArguments(bd);
                fragmentManager
                        .beginTransaction()
                        .add(R.id.pager, tab.fragment)
                        .commitAllowingStateLoss();
            }
        }
        tab.view.setSelected(selected);
        if (selected) {
            if (selectedTab != null) {
                // Re-selecting the current tab only refreshes the search URL. It skips the
                // fragment transaction and does not rebuild the side slots.
                if (tab.title.equals(selectedTab.title)) {
                    setSearchUrl2(tab.searchUrl);
                    return;
                }
                // The recursive deselect clears selectedTab and the left slot before the lines
                // below set the new tab and refill the slot.
                selectTab(selectedTab, false);
            }
            selectedTab = tab;
            setSearchUrl2(tab.searchUrl);
            setupLeftLayout(tab.title);
            showRightTabs(tab.title);
            bindScoreMall(tab.title);
            // Requires tab.fragment to be non-null at this point; for "选课" that depends on the
            // TabItem supplied by SelectTabModel.
            fragmentManager
                    .beginTransaction()
                    .show(tab.fragment)
                    .commitAllowingStateLoss();
        } else {
            selectedTab = null;
            tab.view.setSelected(false);
            tabContainerLeft.removeAllViews();
            fragmentManager
                    .beginTransaction()
                    .hide(tab.fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Only "选课" turns the cart and search icons visible; this method never hides them for other
     * tabs.
     */
    private void showRightTabs(String tabTitle) {
        if (tabTitle.equals("选课")) {
            ((TextViewWithPoint) rightLayout.findViewWithTag("购物车")).setVisibility(View.VISIBLE);
            ((TextViewWithPoint) rightLayout.findViewWithTag("搜索")).setVisibility(View.VISIBLE);
        }
    }

    private void fillRightLayout(List<SelectTabModel.RightTabItem> rightTabList) {
        rightLayout.removeAllViews();
        for (int i = 0; i < rightTabList.size(); i++) {
            SelectTabModel.RightTabItem tab = rightTabList.get(i);
            TextViewWithPoint tabView = getRightTabView(rightTabList.get(i));
            tab.view = tabView;
            tab.view.setOnClickListener(tabClickListener);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gives an 8dp margin on each side, so neighbouring icons sit 16dp apart.
            p.leftMargin = DensityUtils.dpToPx(8.0F);
            p.rightMargin = DensityUtils.dpToPx(8.0F);
            // A duplicate tag replaces the earlier map entry, so events for that tag reach only
            // the last view.
            tabViewMap.put(tab.tag, tab.view);
            rightLayout.addView(tabView, p);
        }
    }

    /**
     * Reuses a view already held by the item; otherwise it builds a new icon view carrying the
     * item's tag and background.
     */
    public TextViewWithPoint getRightTabView(SelectTabModel.RightTabItem itemModel) {
        if (itemModel.view == null) {
            TextViewWithPoint view = new TextViewWithPoint(getActivity());
            view.getIconView().setBackgroundResource(itemModel.iconRes);
            view.setTag(itemModel.tag);
            view.setPadding(0, 0, 0, 0);
            return view;
        } else {
            return itemModel.view;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGradeText(com.baidu.homework.activity.live.main.grade.GradeTextEvent event) {
        // Before the "选课" slot has been built there is no grade text view, so the event is dropped
        // and grade keeps its old value.
        if (gradeTextView != null) {
            gradeTextView.setText(event.text);
            grade = event.grade;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPoint(SelectTabModel.RedPointEvent message) {
        TextViewWithPoint tabView = tabViewMap.get(message.key);
        if (tabView == null) {
            return;
        }
        tabView.setRedPoint(message.visible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNewPoint(SelectTabModel.NewPointEvent item) {
        // Only the view held in newPointView reacts; a tag mismatch or a null field ignores the
        // event, and a count of 0 clears the point.
        if (newPointView != null && item.tag.equals(newPointView.getTag())) {
            newPointView.getIconView().setVisibility(View.VISIBLE);
            newPointView.setNewPoint(item.count > 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScore(SelectTabCourseModel.CourseItem item) {
        // Only items whose icon field equals "学分" are handled. In those items, title carries the
        // score link, subtitle the icon image and description the score text. An empty title keeps
        // the previous scoreUrl.
        if (scoreView != null && item.icon.equals(scoreView.getTag())) {
            if (!StringUtils.isEmpty(item.title)) {
                scoreUrl = item.title;
            }
        } else {
            return;
        }
        // A non-selected item hides the badge; otherwise the badge appears with a 4dp-based image
        // transformation and a recomputed red dot.
        if (item.selected) {
            scoreView.setVisibility(View.VISIBLE);
            com.android.a.a.b_2.d transformation = new com.android.a.a.b_2.d(DensityUtils.dpToPx(4.0F));
            // The icon is looked up in scoreView, so it is found whether or not scoreView is
            // attached to the left slot.
            RecyclingImageView scoreIconView = (RecyclingImageView) scoreView.findViewById(R.id.tv_senior_score_icon);
            scoreIconView.bind(item.subtitle, R.drawable.live_senior_course_score_icon,
                    R.drawable.live_senior_course_score_icon, transformation);
            TextView scoreTxt = (TextView) scoreView.findViewById(R.id.tv_senior_score);
            scoreTxt.setText(item.description);
            scoreView.findViewById(R.id.tv_unread_red_dot).setVisibility(
                    !PrefsHelper.getBoolean(LiveCommonPreference.SCORESHOP_CLICKED) && LiveCommonManager.getInstance().isLoggedIn() && isValidUrl(scoreUrl) ? View.VISIBLE : View.GONE);
        } else {
            scoreView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumPoint(SelectTabModel.NumPointEvent item) {
        TextViewWithPoint tab = tabViewMap.get(item.key);
        if (tab == null) {
            return;
        }
        // The number appears only on the cart icon and only for 1 to 99. For example, 5 shows "5",
        // while 0 or 120 hides the number.
        if ("购物车".equals(item.key) && item.count > 0 && item.count < 100) {
            tab.setNumberShow(true, item.count);
        } else {
            tab.setNumberShow(false, item.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setViewStatus(SelectTabModel.ViewStatusEvent item) {
        // Score-shop URLs are taken only from events whose tag matches newPointView. Empty values
        // never overwrite an earlier URL.
        if (newPointView != null && item.tag.equals(newPointView.getTag())) {
            if (!StringUtils.isEmpty(item.scoreShopUrl)) {
                scoreShopUrl = item.scoreShopUrl;
            }
            if (!StringUtils.isEmpty(item.scoreShopRuleUrl)) {
                scoreShopRuleUrl = item.scoreShopRuleUrl;
            }
        }
        TextViewWithPoint view = tabViewMap.get(item.tag);
        if (view == null) {
            return;
        }
        if (item.visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Unlike the score-shop URLs, teacherUrl is taken from any event whose tag has a
        // registered view.
        if (!StringUtils.isEmpty(item.teacherUrl)) {
            teacherUrl = item.teacherUrl;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScoreShopRedDotVisible(SelectTabModel.ScoreShopRedDotEvent msg) {
        if (msg == null) {
            return;
        }
        if (scoreView != null) {
            View dotView = scoreView.findViewById(R.id.tv_unread_red_dot);
            if (dotView != null) {
                dotView.setVisibility(msg.visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The first branch builds clickable, tagged tab views. The branch for the other two variants
     * builds plain TextViews with no click listener and no tag, so those titles do not reach
     * onClick.
     */
    private void fillLeftLayout(List<SelectTabModel.TabItem> list) {
        if (list == null) {
            return;
        }
        leftLayout.removeAllViews();
        int size = list.size();
        if (!LiveCommonManager.isAirClassApp() && !LiveCommonManager.isParentApp()) {
            for (int i = 0; i < size; i++) {
                SelectTabModel.TabItem tab = list.get(i);
                TextView tabView = tab.view = createTabView(tab);
                leftLayout.addView(tabView);
            }
        } else {
            for (int i = 0; i < size; i++) {
                SelectTabModel.TabItem tab = list.get(i);
                TextView tabView = new TextView(getContext());
                tabView.setText(list.get(i).title);
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_text_size_23));
                tabView.setTextColor(getResources().getColor(R.color.common_gray_level_1));
                tab.view = tabView;
                leftLayout.addView(tabView);
            }
        }
    }

    public TextView createTabView(SelectTabModel.TabItem tab) {
        // The TabItem is stored as the view's tag, and onClick depends on that cast.
        TextView tabView = (TextView) View.inflate(getActivity(), R.layout.live_base_fragment_textview, null);
        tabView.setBackgroundResource(tab.title.equals("选课") ? R.drawable.live_select_tab_select_class_select
                : R.drawable.live_select_tab_attend_class_selector);
        tabView.setText(tab.title);
        tabView.setTag(tab);
        tabView.setIncludeFontPadding(false);
        tabView.setOnClickListener(this);
        return tabView;
    }

    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag comparisons use "x".equals(tag) first, so a view with no tag falls through
            // to the else branch.
            if ("年级".equals(v.getTag())) {
                com.baidu.homework.activity.live.main.GradeClickEvent event = new com.baidu.homework.activity.live.main.GradeClickEvent();
                event.fromGrade = true;
                EventBusHelper.post(event);
            } else if ("学习任务".equals(v.getTag())) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/live/MyStudyTask").navigation();
                FragmentEventBus.onEvent("LIVE_INDEX_TASK_CLICKED", "");
            } else {
                String tag = (String) v.getTag();
                if (tag.equals("购物车")) {
                    if (LiveCommonManager.getInstance().isLoggedIn()) {
                        // When no cart URL was supplied, the encrypted default path is used; log
                        // parameters are then appended before the URL is opened.
                        String cartUrlRes = StringUtils.isEmpty(cartUrl) ? LiveCommonManager.encrypt("/goods/na/course/cartlist") : cartUrl;
                        cartUrlRes = WorkEventUtils.appendLogPath(cartUrlRes, "",
                                "ori_jzb_mycourse_xuankedan_sell_", "", "in_jzb_mycourse_xuankedan_sell_", "N1");
                        LiveHelper.openUrl(getContext(), cartUrlRes);
                    } else {
                        // Request code 1200 lets onActivityResult open the cart once login
                        // succeeds.
                        LiveCommonManager.getInstance().startLoginForResult(getActivity(), 1200);
                    }
                    // This event is sent whether or not the user was logged in.
                    WorkEventUtils.sendEventWithParams("N1_4_2", "ori_sy_xuankedan_sell_",
                            "in_sy_xuankedan_sell_", "", "N1");
                } else if (tag.equals("搜索")) {
                    if (!TextUtils.isEmpty(searchUrl)) {
                        LiveHelper.openUrl(getContext(), searchUrl);
                    } else {
                        try {
                            // Without a search URL, the native search screen opens with the last
                            // grade received from setGradeText; a failure to start it is only
                            // printed.
                            Intent intent = LiveMainSearchActivity.createIntent(getActivity(), grade, "in_sy_search_sell_", "ori_sy_search_sell_", "N1");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    WorkEventUtils.sendEventWithParams("N1_3_2", "in_sy_search_sell_", "ori_sy_search_sell_",
                            "", "N1");
                } else if (tag.equals("老师说")) {
                    if (!TextUtils.isEmpty(teacherUrl)) {
                        // URLs that already start with "homework" are opened as given; any other
                        // URL is passed through encrypt first.
                        IntentHelper2.openWebUrl(getContext(), teacherUrl.startsWith("homework") ? teacherUrl : LiveCommonManager.encrypt(teacherUrl));
                    }
                } else if (tag.equals("学分商城")) {
                    if (!TextUtils.isEmpty(scoreShopUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("score_shop_url", scoreShopUrl);
                        // Without a rule URL, the extras still carry an empty string and -1 as the
                        // icon.
                        if (!StringUtils.isEmpty(scoreShopRuleUrl)) {
                            bundle.putString("score_shop_rule_url", scoreShopRuleUrl);
                            bundle.putInt("INPUT_SCORE_SHOP_RIGHT_ICON", R.drawable.live_score_shop_right_icon);
                        } else {
                            bundle.putString("score_shop_rule_url", "");
                            bundle.putInt("INPUT_SCORE_SHOP_RIGHT_ICON", -1);
                        }
                        Intent scoreShopIntent = null;
                        try {
                            scoreShopIntent = RouterIntentFactory.createIntent(RouteFunction.SCORE_SHOP, bundle);
                            FragmentEventBus.onEvent("LIVE_COIN_MALL_ZYB_CLICKED");
                            startActivity(scoreShopIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (tag.equals("学分")) {
                    // fromLabel is "1" in one app variant and "3" in the others.
                    String fromLabel = LiveCommonManager.isBaiduHomeworkApp() ? "1" : "3";
                    // The event is sent only once the config has been loaded.
                    if (LiveCommonManager.getInstance().getConfig() != null) {
                        FragmentEventBus.onEvent("YK_N138_7_2", "gradeId", LiveCommonManager.getInstance().getConfig().gradeId + "", "from", fromLabel);
                    }
                    // The dot is cleared at most once: the stored flag stays true afterwards, and
                    // the event lets setScoreShopRedDotVisible hide the dot at once.
                    boolean showRedDot = !PrefsHelper.getBoolean(LiveCommonPreference.SCORESHOP_CLICKED) &&
                            LiveCommonManager.getInstance().getConfig() != null &&
                            LiveCommonManager.getInstance().getConfig().uid > 0;
                    if (showRedDot) {
                        PrefsHelper.setBoolean(LiveCommonPreference.SCORESHOP_CLICKED, true);
                        EventBusHelper.post(new SelectTabModel.ScoreShopRedDotEvent(false));
                    }
                    // Opens whatever scoreUrl holds, which is the value last set by setScore.
                    LiveHelper.openUrl(getActivity(), scoreUrl);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        SelectTabModel.TabItem tab = (SelectTabModel.TabItem) v.getTag();
        // "上癬" tab clicks by logged-out users start login with code 1201 and leave the selection
        // unchanged.
        if (tab.title.equals("上课")) {
            if (!LiveCommonManager.getInstance().isLoggedIn()) {
                LiveCommonManager.getInstance().startLoginForResultFragment(this, 1201);
                return;
            }
            FragmentEventBus.onEvent("LIVE_INDEX_CLASS_CLICKED");
        } else if (tab.title.equals("选课")) {
            WorkEventUtils.sendEventWithParams("N1_1_2", "ori_sy_xuankedan_sell_",
                    "in_sy_xuankedan_sell_", "", "N1");
        }
        selectTab(tab, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, code = 14)
    public void goToSwitchPage(CodeEvent event) {
        if (tabList != null) {
            selectTab(tabList.get(0), true);
        }
    }

    @Override
    public void onResume() {
        // Registering here again, before sending, lets this fragment receive its own code 14
        // event, so a logged-out user is moved back to the first tab.
        EventBusHelper.register(this);
        if (!LiveCommonManager.getInstance().isLoggedIn()) {
            EventBusHelper.sendEvent(14);
        } else {
            EventBusHelper.sendEvent(18);
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregistered while paused, so red-dot and URL events posted in the background are not
        // applied until later events arrive.
        EventBusHelper.unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only if login succeeded. Code 1200 opens the cart page, and code 1201 selects the
        // "上课" tab at index 1, but only in one variant.
        if (LiveCommonManager.getInstance().isLoggedIn()) {
            if (requestCode == 1200) {
                LiveRouteHelper.openCourseCartPage(getActivity(), cartUrl, "ori_sy_xuankedan_sell_", "in_sy_xuankedan_sell_", "N1");
            } else if (requestCode == 1201 && LiveCommonManager.isBaiduHomeworkApp()) {
                selectTab(tabList.get(1), true);
            }
        }
    }

    /**
     * 在本Fragment的根布局中查找控件
     */
    public View findViewInRoot(int id) {
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    /**
     * 从Activity中查找控件
     */
    public View findActivityView(int id) {
        // Looks in the host activity, so it needs the fragment to be attached.
        return getActivity().findViewById(id);
    }

}
