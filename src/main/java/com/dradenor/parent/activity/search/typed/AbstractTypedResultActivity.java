/*
 * Runs a search-result screen: subclasses supply a header view, an option view and the loading
 * logic, while this base class owns a pager of answer pages, a digit page indicator in the title
 * bar, and a loading and error overlay. The first onStart builds the header, options and pager
 * adapter, then calls the subclass's reload; results come back through showResult or bindResult,
 * which keep the SearchResult in searchResult. That cached result then drives page-change
 * analytics, the add or delete state of the wrong-book button, sharing, and the fetch of remaining
 * answers once the first page has loaded. Adding, deleting and sharing post network requests and
 * update searchResult.wrongNotebookInfo and the button in their callbacks. Most methods open with
 * a PatchProxy guard that skips the body when a patch handles the call.
 */
package com.dradenor.parent.activity.search.typed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.baidu.homework.base.Callback2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import analytics.Analytics;
import com.baidu.homework.common.ui.dialog.ConfirmDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.search.widget.SearchResultPager;
import com.dradenor.parent.activity.wrong.util.DetailWrongNotebookInfo;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.FuseDelMistakes;
import com.dradenor.parent.common.net.model.v1.OcrOtherAnswer;
import com.dradenor.parent.common.net.model.v1.ShareResult;
import com.dradenor.parent.common.net.model.v1.WrongNotebookAdd;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.photo.PhotoConfig;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.camera.entity.PhotoId;
import com.dradenor.parent.utils.photo.PhotoUtils;
import com.dradenor.parent.utils.share.ShareUtils;
import com.dradenor.parent.widget.CommonGuideView;
import com.dradenor.parent.widget.DigitsPageIndicator;
import com.dradenor.parent.widget.StateTextView;
import com.dradenor.track.event.EventTracker;

import java.io.File;

import sharedata.NativeShareData;
import java.util.List;

/**
 * 搜题结果基类
 */
public abstract class AbstractTypedResultActivity extends TitleActivity {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; it decides whether a patch
     * takes over the call instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to false on the first onStart, so loadResultPage runs once and not again when the user
     * comes back from another screen.
     */
    private boolean firstStart = true;

    /**
     * Its drawn content is also the thumbnail snapshot that shareAnswer saves when the share
     * response gives no image URL.
     */
    CustomCoordinatorLayout headerCoordinatorLayout;
    /**
     * Holds the view from createHeaderView; setupHeader clears it before adding a new one, so it
     * has at most one child.
     */
    FrameLayout headerContainer;
    /**
     * Holds the view from createOptionView; bindResult shows it only when it has a child.
     */
    FrameLayout optionContainer;
    AppBarLayout appBarLayout;

    /**
     * Overlay for the loading and error views. setupHeader sets its top margin to the header's
     * measured height, so it starts below the header.
     */
    FrameLayout switchContainer;
    SearchResultPager resultPager;
    /**
     * Created in loadResultPage, so it is null until the first onStart; onResume and onPause check
     * for that.
     */
    SearchResultPagerAdapter resultPagerAdapter;
    View loadingView;
    /**
     * Switched only through visibility; making a ViewStub visible inflates it, which is why the
     * error views are looked up by id with null checks.
     */
    ViewStub errorViewStub;
    /**
     * Built in code in setupPageIndicator rather than in the layout, and kept hidden until a
     * result has more than one answer.
     */
    DigitsPageIndicator pageIndicator;
    /**
     * Non-null only while the wrong-book guide overlay is attached; onBackPressed removes it and
     * clears the field.
     */
    CommonGuideView guideView;
    /**
     * The tag holds the button mode: 1 means a tap should add the current question, 2 means it
     * should delete it. It can be null, which onBackPressed and showAddWrongGuide check.
     */
    StateTextView addWrongBookButton;

    /**
     * Pending request for the remaining answers; loadOtherAnswers cancels it before it starts a
     * new one, so only one is in flight.
     */
    Request<?> otherAnswersCall;
    /**
     * Pending share request; shareAnswer cancels it before it posts another, so repeated taps do
     * not stack share dialogs.
     */
    Request<?> shareCall;
    /**
     * Last result passed to bindResult. Its lists are changed in place later: loadOtherAnswers
     * appends to htmls and fisJsons, and the wrong-book callbacks change wrongNotebookInfo
     * entries.
     */
    SearchResult searchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles the call, isSupported is true and the original body is skipped; the
        // same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22116, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout must be set before initViews and setupPageIndicator, because both look up
        // views by id in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_result);
        setTitleText(getString(R.string.typed_result_title));
        initViews();
        setupPageIndicator();
    }

    /**
     * Caches the layout's views; pageIndicator, guideView and addWrongBookButton are not set here.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        appBarLayout = findViewById(R.id.atr_app_bar_layout);
        headerContainer = findViewById(R.id.atr_header_container);
        headerCoordinatorLayout = findViewById(R.id.atr_cc_header_container);
        resultPager = findViewById(R.id.atr_pager);
        switchContainer = findViewById(R.id.atr_switch_container);
        loadingView = findViewById(R.id.atr_loading_View);
        errorViewStub = findViewById(R.id.atr_error_view);
        optionContainer = findViewById(R.id.atr_option_container);
    }

    /**
     * Adds a page indicator centred in the title bar, hidden at first; bindResult turns it on and
     * swaps out the title text when there is more than one answer.
     */
    public void setupPageIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout titleLayout = findViewById(R.id.titleLayout);
        pageIndicator = new DigitsPageIndicator(this);
        pageIndicator.setVisibility(View.GONE);
        pageIndicator.setPaintColor(0xff333333, 0xff333333, 0xfffed045);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleLayout.addView(pageIndicator, layoutParams);
        // Tapping a digit jumps the pager to that page; the pager's listener from bindResult then
        // keeps the indicator in step.
        pageIndicator.setPageIndicatOnTouch(new DigitsPageIndicator.PageIndicatListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTouchPage(int selectedPage) {
                if (PatchProxy.proxy(new Object[]{new Integer(selectedPage)}, this, changeQuickRedirect, false, 22147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (resultPager != null) {
                    resultPager.setCurrentItem(selectedPage);
                }
            }
        });
    }

    /**
     * 左边按钮
     */
    @Override
    public void onLeftButtonClicked(View button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 22119, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routed through onBackPressed so the guide removal and the add-to-wrong-book prompt also
        // apply to the title-bar back button.
        onBackPressed();
    }

    /**
     * 右边按钮
     */
    @Override
    public void onRightButtonClicked(View button) {
        if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 22120, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The 0 is only the pos value in the share analytics; the page that is shared is always
        // the pager's current item.
        shareAnswer(0);
    }

    /**
     * Handles back in priority order: first close an open guide overlay and record it as seen;
     * else, if the prompt has never been shown and a successful result is on screen with the
     * button present, ask whether to add the question; else leave as usual. For example, a first
     * visit with status 0 and the guide already dismissed shows the dialog instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (guideView != null && guideView.getParent() != null) {
            ViewUtils.removeFromParent(guideView);
            guideView = null;
            // Closing the guide by back counts as having seen it, so showAddWrongGuide will not
            // show it again.
            PreferenceUtils.setBoolean(CommonPreference.KEY_IS_GUIDE_ADD_WRONG_BOOK, true);
        } else if (!PreferenceUtils.getBoolean(CommonPreference.KEY_IS_PROMPT_ADD_WRONG_BOOK) && addWrongBookButton != null && searchResult != null && searchResult.status == 0) {
            showAddWrongBookDialog();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        if (firstStart) {
            firstStart = false;
            // Runs only once per activity instance.
            loadResultPage();
        }

    }

    /**
     * 加载页面内容
     */
    private void loadResultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupHeader();

        // The child-count check keeps a second call from adding a duplicate option view.
        if (optionContainer.getChildCount() == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View optionView = createOptionView(layoutParams);
            if (optionView != null) {
                optionContainer.addView(optionView, layoutParams);
            }
        }

        resultPagerAdapter = new SearchResultPagerAdapter(this, 0);
        resultPager.setAdapter(resultPagerAdapter);

        // The adapter must be attached before reload, because bindResult calls methods on
        // resultPagerAdapter.
        reload(false);
    }

    /**
     * Replaces the header content and then lines the overlay up under it.
     */
    private void setupHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerContainer.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // A 15dp margin on the left, top and right; the bottom margin stays 0.
        int margin = DensityUtils.dp2px(this, 15.0f);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.rightMargin = margin;
        headerContainer.addView(createHeaderView(layoutParams), layoutParams);
        // Looked up again here, so the posted task below uses the view that is in the layout now.
        switchContainer = findViewById(R.id.atr_switch_container);
        // Posted so it runs on a later turn of the message loop, by which time the new header has
        // normally been measured.
        headerContainer.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22167, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int headerHeight = headerContainer.getMeasuredHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) switchContainer.getLayoutParams();
                if (layoutParams != null) {
                    // For example, a header measured at 600px gives the overlay a 600px top
                    // margin, so the loading and error views sit just below the header.
                    layoutParams.topMargin = headerHeight;
                }
                switchContainer.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 头部View
     */
    public abstract View createHeaderView(FrameLayout.LayoutParams lp);

    /**
     * 选项View
     */
    public abstract View createOptionView(FrameLayout.LayoutParams lp);


    /**
     * 刷新
     */
    public abstract void reload(boolean isRetry);

    /**
     * 获取搜索类型
     */
    public abstract int getSearchType();

    /**
     * 获取来源页面类型
     */
    public abstract int getFromType();


    /**
     * 设置指示器是否显示
     */
    public void setIndicatorVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            pageIndicator.setVisibility(View.VISIBLE);
            getTitleTextView().setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.GONE);
            getTitleTextView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载页面
     */
    public void showLoadingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorViewStub.setVisibility(View.GONE);
        optionContainer.setVisibility(View.GONE);
    }

    /**
     * 显示结果
     */
    public void showResult(SearchResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22128, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        bindResult(result, false);
    }

    /**
     * 绑定结果
     */
    public void bindResult(final SearchResult result, final boolean isRetry) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22130, new Class[]{SearchResult.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 结果原样缓存
        searchResult = result;
        // 展示结果
        if (result.status == 0) {
            // The button state for page 0 comes from wrongNotebookInfo. Tag 2 means the question is
            // already in the wrong book and the button deletes it. Tag 1 means it adds it.
            if (searchResult.wrongNotebookInfo.size() > 0 && searchResult.wrongNotebookInfo.get(0).getInWrongBook() == 1) {
                addWrongBookButton.setText(R.string.search_result_delete_wrong);
                addWrongBookButton.setTag(2);
            } else {
                addWrongBookButton.setText(R.string.search_result_add_wrong);
                addWrongBookButton.setTag(1);
            }
            // The option area only appears when createOptionView supplied a view.
            optionContainer.setVisibility(optionContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            switchContainer.setVisibility(View.GONE);

            resultPagerAdapter.setSearchId(result.sid);
            // tids is passed so the adapter can key pages; later batches from loadOtherAnswers
            // pass null here.
            resultPagerAdapter.updateData(result.htmls, result.fisJsons, result.answerCnt, isRetry, result.tids);
            // 重新加载时，pager滚动到最初位置
            if (isRetry) {
                resultPager.setCurrentItem(0, false);
            }
            // Clears listeners from an earlier bind, so retries do not stack a second indicator or
            // analytics listener.
            resultPager.clearOnPageChangeListeners();
            // With one answer the indicator is hidden and no page listener is added, so paging
            // analytics and per-page button updates only happen for multi-answer results.
            if (result.answerCnt > 1) {
                pageIndicator.setPageCount(result.answerCnt);
                pageIndicator.setCurrentPage(0);
                // The value is passed as given; its unit is defined by DigitsPageIndicator.
                pageIndicator.setRadius(10);
                setIndicatorVisible(true);

                resultPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 22169, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Passing both the fraction and the position lets the indicator follow a
                        // drag between two pages.
                        pageIndicator.setPageOffset(positionOffset);
                        pageIndicator.setCurrentPage(position);
                    }

                    public void onPageSelected(int position) {
                        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22170, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        // 数据为空 顾直接返回
                        if (searchResult == null || searchResult.tids == null || (searchResult.tids.isEmpty()) || position >= searchResult.tids.size()) {
                            return;
                        }
                        resultPagerAdapter.selectPage(position);

                        WebView webView = resultPagerAdapter.getWebView(position);
                        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // 记录H5页面是否可滚动
                            if (!webView.canScrollVertically(1) && !webView.canScrollVertically(-1)) {
                                EventTracker.of("SEARCH_RESULT_BOTTOM").record(searchResult.tids.get(position), "0_0");
                            } else {
                                EventTracker.of("SEARCH_RESULT_BOTTOM").record(searchResult.tids.get(position), "1_0");
                            }
                        }

                        EventTracker.of("SEARCH_RESULT_VIEW").mark("page" + position);
                        // Logs the search id, the page's tid and its zero-based position.
                        Analytics.logEventWithParams("SEARCH_RESULT_ENTER", new String[]{"info_sid", searchResult.sid, "tid", searchResult.tids.get(position), "pos", String.valueOf(position)});

                        // wrongNotebookInfo may be shorter than the page count. Missing entries fall back
                        // to the add state.
                        if (searchResult.wrongNotebookInfo.size() > position && searchResult.wrongNotebookInfo.get(position).getInWrongBook() == 1) {
                            addWrongBookButton.setText(R.string.search_result_delete_wrong);
                            addWrongBookButton.setTag(2);
                        } else {
                            addWrongBookButton.setText(R.string.search_result_add_wrong);
                            addWrongBookButton.setTag(1);
                        }

                    }

                    // Left empty; scroll state is not used.
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            } else {
                setIndicatorVisible(false);
            }

            setupAdapterCallbacks();
            showAddWrongGuide();
        } else {
            // Failure path: the indicator is hidden, the overlay shows the error view instead of
            // the loading view, and any action from an earlier error is cleared first.
            setIndicatorVisible(false);

            switchContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorViewStub.setVisibility(View.VISIBLE);
            // Clears the layout click listener and hides the button row left by an earlier error
            // before this error sets up its own.
            hideErrorActions();

            // Reasons 1, 3 and 4 show the no-network text with tap-to-retry; 6 shows the no-answer
            // text with two buttons; 7 and 8 show the server's errorInfo with tap-to-retry; any
            // other reason shows errorInfo with no action.
            switch (result.errorReason) {
                case 1:
                case 3:
                case 4:
                    showErrorText(getString(R.string.typed_result_error_no_network));
                    setRetryListener(isRetry, result.errorReason);
                    break;
                case 6:
                    showErrorText(getString(R.string.typed_result_error_no_answer));
                    setupErrorButtons();
                    break;
                case 7:
                    showErrorText(result.errorInfo);
                    setRetryListener(isRetry, result.errorReason);
                    break;
                case 8:
                    showErrorText(result.errorInfo);
                    setRetryListener(isRetry, result.errorReason);
                    break;
                default:
                    showErrorText(result.errorInfo);
                    break;
            }
        }
    }

    /**
     * Resets the error view to text only: no tap handler on the layout and the button row hidden.
     */
    private void hideErrorActions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View layoutView = findViewById(R.id.atr_error_layout);
        if (layoutView != null) {
            layoutView.setOnClickListener(null);
        }

        View actionView = findViewById(R.id.atr_error_button_layout);
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
        }
    }

    /**
     * A null message, as errorInfo may be, falls back to the generic load-failure string.
     */
    private void showErrorText(String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 22132, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView errorText = findViewById(R.id.atr_error_text);
        if (errorText != null) {
            errorText.setText(errorMessage == null ? getString(R.string.common_load_fail) : errorMessage);
        }
    }

    /**
     * Makes the whole error layout tappable. isRetry is the value of the attempt that failed, so a
     * first load that fails retries with reload(false).
     */
    private void setRetryListener(final boolean isRetry, final int errorCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetry ? (byte) 1 : (byte) 0), new Integer(errorCode)}, this, changeQuickRedirect, false, 22133, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View layoutView = findViewById(R.id.atr_error_layout);
        if (layoutView != null) {
            layoutView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22171, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    retryLoad(isRetry);
                    // Analytics is logged on every tap, even when retryLoad does nothing because
                    // there is no network.
                    Analytics.logEventWithParams("TYPED_RESULT_RETRY_CLICK", new String[]{"from", String.valueOf(getFromType()), "errorCode", String.valueOf(errorCode)});
                }
            });
        }
    }

    /**
     * Shows the two-button row for the no-answer case; both buttons close the screen.
     */
    private void setupErrorButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View actionView = findViewById(R.id.atr_error_button_layout);
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
            View textBtn = findViewById(R.id.atr_error_text_btn);
            View againBtn = findViewById(R.id.atr_error_again_btn);
            if (textBtn != null) {
                textBtn.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22172, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Analytics.logEvent("NOT_ORAL_CALC_DEMO_BN_CLICK");
                        // This button returns RESULT_OK to the caller; the other button finishes
                        // without setting a result.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            if (againBtn != null) {
                againBtn.setOnClickListener(new View.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22173, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Installs a one-shot listener that times how long the first answer page takes to load and
     * then starts the follow-up work.
     */
    private void setupAdapterCallbacks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resultPagerAdapter.setPageListener(new SearchResultPagerAdapter.PageLoadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // Stays 0 if onFirstPageStarted never fires, and then no load time is logged.
            long startTime = 0;

            @Override
            public void onFirstPageStarted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22174, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onFirstPageFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22175, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (resultPagerAdapter != null) {
                    // Removed right away, so this work runs once per bind even if more pages
                    // report finishing.
                    resultPagerAdapter.setPageListener(null);
                }
                if (startTime > 0) {
                    // For example, a start at 1000ms and a finish at 1850ms logs d_time 850.
                    Analytics.logEventWithParams("TYPED_FIRST_WEB_LOAD_TIME", new String[]{"d_time", String.valueOf(System.currentTimeMillis() - startTime)});
                }
                // Once the first answer has loaded, the app bar collapses, the share button is
                // refreshed and the remaining answers are requested.
                appBarLayout.setExpanded(false);
                updateShareButton();
                loadOtherAnswers(searchResult);
            }
        });
    }

    /**
     * 加载其他答案
     */
    void loadOtherAnswers(final SearchResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22136, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // 第一个答案加载完成后，开始加载其他答案
        if (result == null || result.fisJsons == null || result.answerCnt <= result.fisJsons.size()) {
            return;
        }
        Request<?> h5 = otherAnswersCall;
        if (h5 != null) {
            h5.cancel();
        }
        final long startTime = System.currentTimeMillis();
        // The request uses only the search id; the second argument is passed as 0.
        otherAnswersCall = Net.post(this, OcrOtherAnswer.Input.buildInput(result.sid, 0), new Net.SuccessListener<OcrOtherAnswer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(OcrOtherAnswer response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22177, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleAnswer(response);
            }

            // Appends the new batch to the cached lists and then gives the adapter only that
            // batch, not the whole list.
            public void handleAnswer(OcrOtherAnswer response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22176, new Class[]{OcrOtherAnswer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The load time is logged before the response is checked, so empty responses are
                // timed too.
                Analytics.logEventWithParams("TYPED_OTHER_LOAD_TIME", new String[]{"d_time", String.valueOf(System.currentTimeMillis() - startTime)});
                //请求完成之后进行UI展示
                if (response != null && response.htmls != null && response.jsons != null) {
                    searchResult.htmls.addAll(response.htmls);
                    searchResult.fisJsons.addAll(response.jsons);
                    switchContainer.setVisibility(View.GONE);
                    resultPagerAdapter.updateData(response.htmls, response.jsons, result.answerCnt, false, null);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Failures are ignored; the pager keeps the answers it already has.
            public void onErrorResponse(NetError error) {
            }
        });
    }

    /**
     * Only reloads while the network is connected; otherwise the tap has no visible effect.
     */
    public void retryLoad(boolean isRetry) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22137, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (NetworkUtils.isNetworkConnected()) {
            reload(isRetry);
        }
    }

    /**
     * 刷新分享按钮
     */
    void updateShareButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (searchResult != null && searchResult.status == 0 && getFromType() != 5) {
            setRightButtonIcon(R.drawable.sel_search_result_share_icon);
        } else {
            setRightButtonVisible(false);
        }
    }

    /**
     * 分享答案
     */
    void shareAnswer(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22139, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final int currentIndex = resultPager.getCurrentItem();
        final int tidLength = searchResult != null && searchResult.tids != null ? searchResult.tids.size() : 0;
        // Returns when there is no tid for the current page. For example, with two tids and page 2
        // selected, or with no cached result, nothing is sent.
        if (tidLength <= currentIndex) {
            return;
        }
        if (shareCall != null) {
            shareCall.cancel();
            shareCall = null;
        }
        // The trailing 1 is passed to the request as given.
        shareCall = Net.post(this, ShareResult.Input.buildInput(searchResult.sid, searchResult.tids.get(currentIndex), 1), new Net.SuccessListener<ShareResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(ShareResult response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22149, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleShareResult(response);
            }

            public void handleShareResult(final ShareResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22148, new Class[]{ShareResult.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A missing response or an empty shareUrl ends with the failure toast and no share
                // sheet.
                if (result == null || TextUtils.isEmpty(result.shareUrl)) {
                    ToastUtils.showToast("分享答案失败了，重新试试吧...>.<");
                    return;
                }
                ShareUtils.ShareBuilder sInfo = new ShareUtils.ShareBuilder()
                        .setActivity(AbstractTypedResultActivity.this).setShareUrl(result.shareUrl).setOrigin("Native_Share_PicAskResult")
                        .setDialogTitle(getString(R.string.autoanswer_share_dialog_title)).setShareType(ShareUtils.ShareType.SHARE_NG)
                        .setTitle(getString(R.string.autoanswer_share_title)).setContent(getString(R.string.autoanswer_share_content));
                int fromType = getFromType();
                // With no mini-program data, or from type 5, the plain link share is used and the
                // click is logged.
                if (result.wechatApp == null || fromType == 5) {
                    sInfo.build().share();
                    Analytics.logEventWithParams("AUTO_ANSWER_SHARE_CLICK", new String[]{"info_sid", searchResult.sid, "searchType", String.valueOf(getSearchType()), "pos", "" + position});
                    return;
                }

                final NativeShareData shareInfo = new NativeShareData();
                shareInfo.title = result.wechatApp.title;
                shareInfo.description = result.wechatApp.description;
                shareInfo.webpageUrl = result.wechatApp.webpageUrl;
                shareInfo.userName = result.wechatApp.userName;
                shareInfo.path = result.wechatApp.path;
                shareInfo.miniProgramType = result.wechatApp.verType;
                // The server sends this flag as an int; only 1 turns it on.
                shareInfo.withShareTicket = result.wechatApp.withShareTicket == 1;
                // A server image URL is used as the thumbnail directly, skipping the header
                // snapshot below.
                if (!TextUtils.isEmpty(result.wechatApp.imageUrl)) {
                    shareInfo.thumbUrl = result.wechatApp.imageUrl;
                    sInfo.setNativeShareData(shareInfo);
                    sInfo.build().share();
                    Analytics.logEventWithParams("AUTO_ANSWER_SHARE_CLICK", new String[]{"info_sid", searchResult.sid, "searchType", String.valueOf(getSearchType()), "pos", "" + position});
                    return;
                }

                try {
                    int headerWith = AbstractTypedResultActivity.this.headerCoordinatorLayout.getWidth();
                    // The snapshot is 4:5 of the header's width, for example 1080 wide gives 864
                    // high. A header not yet laid out has width 0, createBitmap throws, and the
                    // catch shows the failure toast.
                    int headerHeight = headerWith * 4 / 5;
                    // RGB_565 uses half the memory of ARGB_8888; an OutOfMemoryError is still
                    // caught below.
                    final Bitmap headerBitmap = Bitmap.createBitmap(headerWith, headerHeight, Bitmap.Config.RGB_565);

                    Canvas bitmapHolder = new Canvas(headerBitmap);
                    AbstractTypedResultActivity.this.headerCoordinatorLayout.draw(bitmapHolder);
                    // 保存bitmap到临时文件夹
                    final File file = PhotoFileUtils.getPhotoFile(PhotoId.SCREENSHOT);
                    // 以前有可能存过，先删除
                    FileUtils.delete(file);
                    // The file is written on a background thread; onPostExecute then runs on the
                    // main thread, which is where the share sheet is opened.
                    new AsyncTask() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Object doInBackground(Object[] params) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22153, new Class[]{Object[].class}, Object.class);
                            if (proxyResult.isSupported) {
                                return proxyResult.result;
                            }

                            File file1 = (File) saveBitmap(params);
                            return file1;
                        }

                        public void onPostExecute(Object result1) {
                            if (PatchProxy.proxy(new Object[]{result1}, this, changeQuickRedirect, false, 22152, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onSaved((File) result1);
                        }

                        // Writes the bitmap at quality 100 and returns the file even when there
                        // was no bitmap to write, so onSaved must check that it exists.
                        public File saveBitmap(Object... params) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 22150, new Class[]{Object[].class}, File.class);
                            if (proxyResult.isSupported) {
                                return (File) proxyResult.result;
                            }

                            Bitmap bitmap = (Bitmap) params[0];
                            if (bitmap != null) {
                                BitmapUtils2.saveToFile(bitmap, file, 100);
                            }
                            return file;
                        }

                        public void onSaved(File savedFile) {
                            if (PatchProxy.proxy(new Object[]{savedFile}, this, changeQuickRedirect, false, 22151, new Class[]{File.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A missing file means the write failed, so the failure toast is shown
                            // and nothing is shared.
                            if (savedFile == null || !savedFile.exists()) {
                                ToastUtils.showToast("分享答案失败了，重新试试吧...>.<");
                                return;
                            }
                            shareInfo.thumbFile = savedFile;
                            sInfo.setNativeShareData(shareInfo);
                            sInfo.build().share();
                        }
                    }.execute(headerBitmap);
                } catch (OutOfMemoryError e) {
                    ToastUtils.showToast("分享答案失败了，重新试试吧...>.<");
                    e.printStackTrace();
                } catch (Exception e) {
                    ToastUtils.showToast("分享答案失败了，重新试试吧...>.<");
                    e.printStackTrace();
                }
                // Logged as soon as the background save has been started, not when the share sheet
                // opens.
                Analytics.logEventWithParams("AUTO_ANSWER_SHARE_CLICK", new String[]{"info_sid", searchResult.sid, "searchType", String.valueOf(getSearchType()), "pos", "" + position});
            }
        }, new Net.ErrorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {

                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22154, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network failure only shows the toast; shareCall still refers to the finished
                // request until the next share replaces it.
                ToastUtils.showToast("分享答案失败了，重新试试吧...>.<");
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (resultPagerAdapter != null) {
            resultPagerAdapter.resumeCurrentPage();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (resultPagerAdapter != null) {
            resultPagerAdapter.pauseCurrentPage();
        }
    }

    /**
     * Shows the wrong-book guide once, only when the option area is visible, the button exists and
     * the guide preference is not yet set.
     */
    private void showAddWrongGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (optionContainer.getVisibility() != View.GONE && addWrongBookButton != null && !Boolean.valueOf(PreferenceUtils.getBoolean(CommonPreference.KEY_IS_GUIDE_ADD_WRONG_BOOK))) {
            // Waits for the button's next pre-draw, when its position on screen is final.
            addWrongBookButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onPreDraw() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22155, new Class[]{}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }

                    // Removed first, so the overlay is built at most once even if building it
                    // throws.
                    addWrongBookButton.getViewTreeObserver().removeOnPreDrawListener(this);
                    try {
                        Rect rect = new Rect();
                        Rect outRect = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                        addWrongBookButton.getGlobalVisibleRect(rect);
                        // Moves the rect from screen coordinates to the visible window area. For
                        // example, a top of 1700 with a visible frame starting at 72 gives 1628.
                        rect.top -= outRect.top;
                        rect.bottom -= outRect.top;
                        // Narrows the highlight to the button's content by trimming its left and
                        // right padding.
                        rect.left += addWrongBookButton.getPaddingLeft();
                        rect.right -= addWrongBookButton.getPaddingRight();
                        float ra = DensityUtils.dp2px(AbstractTypedResultActivity.this, 20.0f);
                        RectF[] highlightRects = {new RectF(rect)};
                        Bitmap b = BitmapUtils2.decodeResource(AbstractTypedResultActivity.this, R.drawable.prompt_add_wrong_book_icon, 0, 0);
                        Bitmap[] bitmaps = {b};
                        // The callback saves the guide as seen; the other numbers are passed to
                        // CommonGuideView as given.
                        guideView = new CommonGuideView(AbstractTypedResultActivity.this, highlightRects, bitmaps, 3, -b.getWidth(), 0, ra, () -> markGuideShown(), false);
                        getRootView().addView(guideView, -1, -1);
                    } catch (Throwable e) {

                    }
                    // Returning true lets the current frame draw.
                    return true;
                }

                private static void markGuideShown() {
                    if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 22156, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    PreferenceUtils.setBoolean(CommonPreference.KEY_IS_GUIDE_ADD_WRONG_BOOK, true);
                }
            });
        }
    }

    /**
     * 添加错题功能
     */
    public void addWrongBookFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //首次添加且未登录时，先走登录提示
        if (!PreferenceUtils.getBoolean(CommonPreference.KEY_IS_USE_ADD_WRONG_BOOK) && !LoginUtils.getInstance().isLogin()) {
            PreferenceUtils.setBoolean(CommonPreference.KEY_IS_USE_ADD_WRONG_BOOK, true);
            checkLogin(getResources().getString(R.string.add_wrong_book_chock_login), "", new Callback2() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22157, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    addWrongBook();

                }
            });
        } else {
            addWrongBook();
        }
        // Once the user has used the button, back no longer shows the add prompt.
        PreferenceUtils.setBoolean(CommonPreference.KEY_IS_PROMPT_ADD_WRONG_BOOK, true);
        int currentIndex = resultPager.getCurrentItem();
        int tidLength = searchResult != null && searchResult.tids != null ? searchResult.tids.size() : 0;
        if (tidLength > currentIndex) {
            // Logs a one-based position, so page 0 is reported as 1.
            Analytics.logEventWithParams("PHOTO_SEARCH_DETAILS_PAGE_ADD_WRONG_BOOK", new String[]{"tidPostion", "" + (currentIndex + 1)});
        }
    }

    /**
     * 删除错题
     */
    public void deleteWrongBook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int currentIndex = resultPager.getCurrentItem();
        String wid = "";
        // The same list object is used in the callback, so that changes there are seen by
        // bindResult's page listener.
        final List<DetailWrongNotebookInfo> currMistakeList = searchResult.wrongNotebookInfo;
        for (DetailWrongNotebookInfo item : currMistakeList) {
            if (item.getTid().equals(searchResult.tids.get(currentIndex))) {
                wid = item.getWid();
                break;
            }
        }
        if (wid == null || wid.isEmpty()) {
            return;
        }
        getDialogUtil().showWaitingDialog(this, getString(R.string.common_loading));

        Net.post(this, FuseDelMistakes.Input.buildInput(wid), new Net.SuccessListener<FuseDelMistakes>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(FuseDelMistakes response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22159, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleDelete(response);
            }

            public void handleDelete(FuseDelMistakes response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22158, new Class[]{FuseDelMistakes.class}, Void.TYPE).isSupported) {
                    return;
                }
                getDialogUtil().dismissWaitingDialog();
                // Only the entry for the page that was current when the delete started is reset to
                // not-in-book with an empty wid, and the button goes back to add.
                if (response != null) {
                    for (DetailWrongNotebookInfo item : currMistakeList) {
                        if (item.getTid().equals(searchResult.tids.get(currentIndex))) {
                            ToastUtils.showToast(getString(R.string.wrong_note_delete_success));
                            item.setInWrongBook(0);
                            item.setWid("");
                            addWrongBookButton.setText(R.string.search_result_add_wrong);
                            addWrongBookButton.setTag(1);
                            break;
                        }
                    }
                } else {

                    ToastUtils.showToast(getString(R.string.wrong_note_delete_error));
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22160, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                getDialogUtil().dismissWaitingDialog();
                ToastUtils.showToast(getString(R.string.wrong_note_delete_error));
            }
        });
    }

    /**
     * Asks whether to add the question before leaving. The left button records that the prompt was
     * shown and closes the screen; the right button records it and adds the question, leaving the
     * screen open.
     */
    public void showAddWrongBookDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            getDialogUtil().showDialog(this, "", "否", "是", new ConfirmDialog.ConfirmDialogListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22161, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    getDialogUtil().dismissDialog();
                    PreferenceUtils.setBoolean(CommonPreference.KEY_IS_PROMPT_ADD_WRONG_BOOK, true);
                    finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22162, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    getDialogUtil().dismissDialog();
                    PreferenceUtils.setBoolean(CommonPreference.KEY_IS_PROMPT_ADD_WRONG_BOOK, true);
                    addWrongBook();
                }
            }, getResources().getString(R.string.whether_add_question_to_wrong_book), true, true, new DialogInterface.OnCancelListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 22163, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancelling the dialog only records that the prompt was shown; the screen
                    // stays open, and a later back then leaves normally.
                    PreferenceUtils.setBoolean(CommonPreference.KEY_IS_PROMPT_ADD_WRONG_BOOK, true);
                }
            }, new DialogModifier() {

                public static ChangeQuickRedirect changeQuickRedirect;

                // Restyles the message text to black at 16sp after the default setup.
                public void customModify(AlertController alertController, View contentView) {
                    if (PatchProxy.proxy(new Object[]{alertController, contentView}, this, changeQuickRedirect, false, 22164, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.customModify(alertController, contentView);
                    TextView textView = contentView.findViewById(R.id.iknow_alert_dialog_content_message);
                    textView.setTextColor(ContextCompat.getColor(AbstractTypedResultActivity.this, R.color.black));
                    textView.setTextSize(16);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 添加错题
     */
    public void addWrongBook() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int currentIndex = resultPager.getCurrentItem();
        int tidLength = searchResult != null && searchResult.tids != null ? searchResult.tids.size() : 0;
        if (tidLength > currentIndex) {
            getDialogUtil().showWaitingDialog(this, "正在添加...");
            // The two trailing 1 values are passed to the request as given.
            Net.post(this, WrongNotebookAdd.Input.buildInput(searchResult.sid, searchResult.tids.get(currentIndex), 1, 1), new Net.SuccessListener<WrongNotebookAdd>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                public void onResponse(WrongNotebookAdd response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22166, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleAdd(response);
                }

                public void handleAdd(WrongNotebookAdd response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 22165, new Class[]{WrongNotebookAdd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    getDialogUtil().dismissWaitingDialog();
                    // Marks the matching entry as in the book and stores the new wid, which
                    // deleteWrongBook needs later; the button switches to delete.
                    final List<DetailWrongNotebookInfo> currMistakeList = searchResult.wrongNotebookInfo;
                    for (DetailWrongNotebookInfo item : currMistakeList) {
                        if (item.getTid().equals(searchResult.tids.get(currentIndex))) {
                            item.setInWrongBook(1);
                            item.setWid(response.wid);
                            addWrongBookButton.setText(R.string.search_result_delete_wrong);
                            addWrongBookButton.setTag(2);
                            break;
                        }
                    }
                    // The success toast shows even when no entry matched the tid.
                    ToastUtils.showToast("添加成功");
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22168, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On failure the button and wrongNotebookInfo keep their add state.
                    getDialogUtil().dismissWaitingDialog();
                    ToastUtils.showToast("添加失败");
                }
            });
        }
    }
}
