/*
 * Base screen for a search result. onCreate builds the layout, and the first onStart creates the
 * pager adapter, adds the subclass's header and footer, then calls requestSearch. updateResult
 * stores each answer in searchResult, which every later step reads, and chooses between the
 * multi-page pager and the error or retry stubs by its status. Alongside this it keeps wrongIdMap,
 * the tid-to-wid map of the wrong-question notebook; saveWrongNotebook fills it and the add and
 * delete requests change it. It also sends answer feedback that can open a report web page,
 * forwards pause, resume and destroy to the adapter, and flushes search statistics on destroy.
 */
package com.dradenor.parent.whole.activity;

import com.dradenor.parent.whole.R;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.page.activity.CompatTitleActivity;
import com.dradenor.parent.whole.common.net.model.v1.AnswerFeedback;
import com.dradenor.parent.whole.common.net.model.v1.FuseAddMistakes;
import com.dradenor.parent.whole.common.net.model.v1.FuseDelMistakes;
import com.dradenor.parent.whole.common.net.model.v1.ParentNotebookInwrongnotebook;
import com.dradenor.parent.whole.utils.ActivityTransitionUtil;
import com.dradenor.parent.whole.utils.SearchActionHelper;
import com.dradenor.parent.whole.utils.SearchConstants;
import com.dradenor.parent.whole.utils.SearchLogger;
import com.dradenor.parent.whole.utils.SearchPreference;
import com.dradenor.parent.whole.utils.SearchStateUtils;
import com.dradenor.parent.whole.web.actions.ChangeCollectionAction;
import com.dradenor.parent.whole.widget.SearchResultPager;
import com.dradenor.parent.whole.widget.TopicNumberIndicator;
import com.dradenor.parent.whole.widget.TranslateView;

import analytics.Analytics;
import app.dialog.BottomMarginDialogBuilder;
import app.dialog.ToastUtil;
import app.AppHolder;
import app.dispatch2.DispatchRunnable;
import app.launch.LaunchLog;
import app.launch.SearchResultDecoder;
import app.prefs.NetworkUtils;
import app.prefs.PreferenceHelper;
import app.prefs.TimeUtils;
import app.stats2.KeyedStats;
import com.homework.fastad.util.ActivityUtils;
import search.SearchHost;
import listener.SlideListener;
import model.SheetItem;
import ui.sheet.BottomSheetListSheet;
import ui.sheet.SheetDialogFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Subclasses supply the search request, the image post data, the search type and the header and
 * footer views; M is the result type they hand to updateResult. Most methods start with a
 * PatchProxy check that returns early, or returns the patch's value, when that call reports itself
 * as supported.
 */
public abstract class AbstractSearchActivity<M extends SearchResult> extends CompatTitleActivity {

    /**
     * Patch hook passed to each PatchProxy.proxy call of this class; each anonymous and nested
     * class below carries its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owns the report sheet, the loading and waiting dialogs and the search-limit dialog;
     * dismissSheet, dismissWaitingDialog and dismissDialog close what it showed, so every path
     * that shows one of them goes back through this object.
     */
    public final SheetDialogFactory dialogManager = new SheetDialogFactory();

    /**
     * Starts as an empty result. setSearchResult, the only place this class reassigns it, swaps a
     * null argument for a fresh empty result, so code here can read its fields before any search
     * has returned.
     */
    public M searchResult = (M) SearchResult.empty();

    /**
     * Taken from SearchResultDecoder.searchHost in initViews. updateResult attaches it to
     * frameContainer for a result with pages, refreshBanner calls onHide for a status-0 result,
     * and onDestroy calls onShow.
     */
    public SearchHost bannerManager;

    public ViewGroup toolbarContainer;
    public FrameLayout frameContainer;
    public ImageButton rightButton;

    public ViewGroup contentContainer;
    public ViewGroup statusContainer;
    /**
     * initViews points viewPager and resultPager at the same search_view_pager; this class uses
     * viewPager for adapter, position and listeners and resultPager for visibility.
     */
    public SearchResultPager viewPager;
    public SearchResultPager resultPager;
    public AppBarLayout appBarLayout;

    /**
     * showResultState makes one of these stubs visible and hides the other; a stub only inflates
     * its layout when first made visible, so the findViewById calls for tv_error_info,
     * tv_error_btn and no_network_view come after the setVisibility call.
     */
    public ViewStub errorStub;
    public ViewStub retryStub;
    public ViewGroup extraContainer;
    public TranslateView translateView;

    /**
     * Left button of the search-limit dialog, taken from the dialog view in customModify;
     * countdownTask updates its label and enables it when the countdown ends.
     */
    public TextView lookAnswerButton;
    /**
     * Question tid to notebook entry wid. An empty string marks a tid whose entry was deleted
     * here, while a missing key means its state has not been fetched; getWrongId and
     * updateResultItem depend on that difference.
     */
    public final HashMap<String, String> wrongIdMap = new HashMap<>();
    public TopicNumberIndicator topicIndicator;

    public SearchResultPagerAdapter pagerAdapter;
    /**
     * Lets onStart run the setup and the first search once per activity instance, not on every
     * return to the foreground.
     */
    public boolean firstStart = true;

    /**
     * Seconds left before the search-limit dialog's left button unlocks; the dialog's first label
     * reads it when the dialog is built.
     */
    public int countdown = 3;
    public final Handler handler = new Handler();
    /**
     * Ticks once a second after customModify posts it. With countdown 3, the run at 1 s sets the
     * label to 2 s and reposts, the run at 2 s sets 1 s and reposts, and the run at 3 s reaches 0
     * and unlocks the button. It also stops when the activity is finishing.
     */
    public final Runnable countdownTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30939, new Class[]{}, Void.TYPE).isSupported ||
                    isFinishing()) {
                return;
            }
            countdown--;
            if (countdown > 0) {
                if (lookAnswerButton != null) {
                    lookAnswerButton.setText("看解答(" + countdown + "s)");
                }
                handler.postDelayed(this, 1000);
            }
            // Reached on the tick that brings countdown to zero; the task is not posted again, so
            // the text, color and enabled state set here stay as they are.
            if (countdown <= 0) {
                lookAnswerButton.setText("看解答");
                lookAnswerButton.setTextColor(getResources().getColor(R.color.common_title_title_enable_color));
                lookAnswerButton.setEnabled(true);
                lookAnswerButton.setClickable(true);
            }
        }
    };

    /**
     * Index of the shown page as kept by the page listener added in updateResult and by
     * selectResultPage; updateResultItem compares against it, while getCurrentPosition reads the
     * pager instead.
     */
    public int currentPosition = 0;

    public int showType = 1; // 1 正常展示，3 搜索失败，6 网络错误

    /**
     * Retry path used by the error views: a search is sent only when NetworkUtils allows data
     * traffic; otherwise only the network-error message appears and nothing is requested.
     */
    public void tryLookAnswer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30890, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (NetworkUtils.isDataNetworkAllowed()) {
            requestSearch();
        } else {
            SearchResultDecoder.showMessage(getString(R.string.net_work_error_text));
        }
    }
    /**
     * Error display that updateResult uses for status 3; it sets up the error state and puts the
     * title back, leaving the right button as it was.
     */
    public void showResult(SearchResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30898, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        showResultState(result);
        switchTitleAndIndicator(false);
    }
    /**
     * Error display that updateResult uses for status 1 and 2; its updateRightButton call hides
     * the button because the stored status is not 0.
     */
    public void showResultWithButtons(SearchResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30897, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        showResultState(result);
        updateRightButton();
        switchTitleAndIndicator(false);
    }

    /**
     * Hook that updateResult calls right after a result with pages has been handed to the adapter
     * and before onSearchSuccess.
     */
    public void onResultShown(SearchResult result) {
        // override by sub class
    }

    /**
     * Hides the status views and the pager, then shows an error state. The branch follows the
     * stored searchResult's status, while the messages follow the argument's netStatus and
     * entryType, so updateResult stores the result before coming here. Status 2 ends in showType 6
     * and any other status in showType 3.
     */
    public void showResultState(final SearchResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30899, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        appBarLayout.setExpanded(true);
        statusContainer.setVisibility(View.GONE);
        resultPager.setVisibility(View.GONE);
        // netStatus 1 shows the retry stub, whose no_network_view retries on tap; any other
        // netStatus shows the error stub with a message resource chosen by its value, with a
        // default message for values other than 2 to 5.
        if (searchResult.status == 2) {
            if (result.netStatus == 1) {
                errorStub.setVisibility(View.GONE);
                retryStub.setVisibility(View.VISIBLE);
                findViewById(R.id.no_network_view).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30967, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        tryLookAnswer();
                    }
                });
            } else {
                errorStub.setVisibility(View.VISIBLE);
                retryStub.setVisibility(View.GONE);
                if (result.netStatus == 3) {
                    ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_error_server_retry);
                } else if (result.netStatus == 2) {
                    ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_error_compress_retry);
                } else if (result.netStatus == 4) {
                    ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_error_validate_retry);
                } else if (result.netStatus == 5) {
                    ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_net_no_search_error);
                } else {
                    ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_error_info_retry);
                }
                // For netStatus 2 and 5 the message's parent loses its tap handler, so those
                // states offer no retry; for the other values a tap on it runs tryLookAnswer.
                if (result.netStatus == 2 || result.netStatus == 5) {
                    ((View)(findViewById(R.id.tv_error_info).getParent())).setOnClickListener(null);
                } else {
                    ((View)(findViewById(R.id.tv_error_info).getParent())).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30968, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            tryLookAnswer();
                        }
                    });
                }
                // The jump button is set up only in the other branch, so here it is hidden after
                // the error stub shows.
                findViewById(R.id.tv_error_btn).setVisibility(View.GONE);
            }
            showType = 6;
        } else {
            errorStub.setVisibility(View.VISIBLE);
            retryStub.setVisibility(View.GONE);
            // Only entryType 2 and 3 set a message here; other values keep whatever text the
            // inflated error stub already holds.
            if (result.entryType == 2) {
                ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_entry_no_search_error);
            } else if (result.entryType == 3) {
                ((TextView) findViewById(R.id.tv_error_info)).setText(R.string.search_recognize_answer_fail_error);
            }
            // Search type 1 gets the jump button, which logs an event and finishes this page, plus
            // the no-result feedback card that opens the report sheet; other types hide the button
            // and clear its listener.
            if (getSearchType() == 1) {
                TextView errorBtn = (TextView) findViewById(R.id.tv_error_btn);
                errorBtn.setVisibility(View.VISIBLE);
                errorBtn.setText(R.string.jump_to_word_search);
                errorBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30940, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Analytics.onEvent("JUMP_TO_WORD_SEARCH");
                        finish();
                    }
                });
                Analytics.onEvent("SEARCH_NORESULT_FEEDBACK_SHOW");
                findViewById(R.id.feedback_card).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.iv_feedback)).setOnClickListener(new NoResultFeedbackClickListener());
            } else {
                TextView errorBtn = (TextView) findViewById(R.id.tv_error_btn);
                errorBtn.setVisibility(View.GONE);
                errorBtn.setOnClickListener(null);
            }
            showType = 3;
        }
    }

    /**
     * Acts only with a banner host, a live activity and a stored result of status 0, and then asks
     * the host to hide. updateResultItem calls it after each item change.
     */
    public final void refreshBanner() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30894, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (bannerManager == null || ActivityUtils.isDestroyed(AbstractSearchActivity.this)) {
            return;
        }
        if (searchResult == null || searchResult.status != 0) {
            return;
        }
        bannerManager.onHide();
    }

    /**
     * 显示举报处理
     */
    public final void showReportDialog(final String msg) {
        // Builds the sheet from optionList. A tap on row 0 sends feedback type 14 and on row 1
        // type 15, both carrying msg; closing the sheet logs a click instead.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 30922, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        BottomSheetListSheet slideListSheet = dialogManager.createSlideListSheet(this);
        slideListSheet.callback = new SlideListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 滑动列表元素点击回调
             *
             * @param position 按钮所在的item
             * @param itemView 点击的Item(针对Panel)
             */
            @Override
            public void onItemClick(int position, View itemView) {
                if (PatchProxy.proxy(new Object[]{itemView, new Integer(position)}, this, changeQuickRedirect, false, 30953, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String reportText = msg;
                // Row order must match optionList: position 0 is its first entry and 1 its second;
                // any other position sends nothing.
                if (position == 0) {
                    submitFeedback(14, reportText);
                } else if (position == 1) {
                    submitFeedback(15, reportText);
                }
            }

            @Override
            public void dismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30954, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing without a choice still logs a search click, with -1 in place of a
                // feedback type.
                dialogManager.dismissSheet();
                SearchLogger.recordSearchClick(getSearchType(), -1);
            }
        };
        slideListSheet.items = optionList;
        slideListSheet.cancelText = "取消";
        slideListSheet.buildSheet();
    }

    /**
     * Report choices, built in an instance initializer of an anonymous ArrayList subclass; their
     * order is the one onItemClick maps to feedback types 14 and 15.
     */
    public final ArrayList<AnswerOption> optionList = new ArrayList<AnswerOption>() {{
        AnswerOption answerOption = new AnswerOption();
        answerOption.text = "答案解析错误";
        add(answerOption);
        answerOption = new AnswerOption();
        answerOption.text = "解析看不懂";
        add(answerOption);
    }};

    /**
     * Minimal sheet row: only the title varies, the id is always 0, it is never checked,
     * setChecked does nothing and it has no children.
     */
    public final class AnswerOption implements SheetItem {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getItemId() {
            return 0;
        }

        public String text;

        @Override
        public String getTitle() {
            return text;
        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public void setChecked(boolean enable) {

        }

        @Override
        public List<? extends SheetItem> getChildren() {
            return null;
        }
    }

    /**
     * Entry for subclasses once a search answer arrives; it runs the private overload with both
     * flags false.
     */
    public final void updateResult(M result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30885, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        updateResult(result, false, false);
    }
    /**
     * Stores the result, asks which of its tids are in the notebook, then picks the display by
     * status: 3 shows the error view, 1 and 2 the error view plus the right-button update, and any
     * other status fills the pager. Last, a status-0 result with a keyword posts a
     * DispatchRunnable on the root view when isFromSearchResult is true.
     */
    private void updateResult(M result, boolean updateLog, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(updateLog ? (byte) 1 : (byte) 0), new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30893, new Class[]{SearchResult.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean auto = false;

        // Has to come first: every read below goes through searchResult, and showResultState
        // branches on its stored status.
        setSearchResult(result);

        showExtraContainer();

        // tagIdList becomes one JSON array string, so tids a and b give ["a","b"], and
        // saveWrongNotebook sends them in a single request.
        final JSONArray jsonArray = new JSONArray();
        for (String tid : searchResult.tagIdList) {
            jsonArray.put(tid);
        }

        saveWrongNotebook(jsonArray.toString());

        String picUrl = searchResult.picUrl;

        if (searchResult.status == 3) {
            showResult(result);
        } else if (searchResult.status != 2 && searchResult.status != 1) {
            // More than one question: the topic indicator replaces the title text.
            if (searchResult.count > 1) {
                switchTitleAndIndicator(true);
            }
            statusContainer.setVisibility(View.GONE);

            errorStub.setVisibility(View.GONE);
            retryStub.setVisibility(View.GONE);

            resultPager.setVisibility(View.VISIBLE);

            // The adapter gets the keyword and an ActivityHolder before updatePageData builds the
            // pages.
            pagerAdapter.pageKey = searchResult.keyword;
            initPageData();
            pagerAdapter.updatePageData(searchResult.mainPageInfos, searchResult.count, auto,
                    searchResult.tagIdList);

            // Binds the indicator to the pager and logs an event each time a result with pages is
            // shown; the indicator is null only before initTopicIndicator has run.
            if (topicIndicator != null) {
                topicIndicator.setViewPager(viewPager);
                Analytics.onEventWithParams("HPF_003", "mode", "2");
            }

            onResultShown(result);
            onSearchSuccess(result);

            if (bannerManager != null) {
                bannerManager.attachViews(this, frameContainer);
            }

            // Each result with pages resets the tracked position; for several questions it adds a
            // listener that keeps currentPosition, the right button and the page statistics in
            // step with swiping.
            currentPosition = 0;
            if (searchResult.count > 1) {
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        updateRightButton();
                        saveStatistics(position);
                    }
                });
            } else {
                // A single question keeps the title and hides the indicator.
                switchTitleAndIndicator(false);
            }
            showType = 1;
        } else {
            showResultWithButtons(result);
        }

        // The dispatch runs only for a status-0 result with a non-empty keyword on a page that
        // reports isFromSearchResult, posted so it runs after the current layout pass.
        if (result != null && !TextUtils.isEmpty(result.keyword) && isFromSearchResult() && result.status == 0) {
            mRootView.post(new DispatchRunnable(1, this, result));
        }
    }

    /**
     * A null result becomes a fresh empty result, so later code can read its fields.
     */
    private void setSearchResult(M result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30887, new Class[]{SearchResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null) {
            searchResult = result;
        } else {
            searchResult = (M) SearchResult.empty();
        }
    }

    /**
     * Shows the swipe guide until a preference flag is set; the flag is set when the guide is
     * touched or 3 seconds pass, whichever is first. If inflating the layout throws, nothing is
     * shown and the flag stays unset, so the next call tries again.
     */
    public void showLeftScrollGuide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30915, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        boolean showed = PreferenceHelper.getBoolean(SearchPreference.LEFT_SCROLL_GUIDE_SHOWED);
        if (showed) {
            return;
        }

        ViewGroup guide;
        try {
            guide = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.search_scroll_guide, null);
        } catch (Exception e) {
            return;
        }
        mRootView.addView(guide);

        ImageView hand = (ImageView)guide.findViewById(R.id.iv_guide_hand);
        // Moves the hand from 0 to -100 pixels in 1500 ms; a repeat count of 2 means three passes,
        // 4.5 s in all, while the timer below removes the guide after 3 s.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -100);
        animator.addUpdateListener(new GuideAnimatorListener(hand));
        animator.setDuration(1500);
        animator.setRepeatCount(2);
        animator.start();

        guide.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 30944, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // The first touch marks the guide as seen and removes it from the root view.
                PreferenceHelper.putBoolean(SearchPreference.LEFT_SCROLL_GUIDE_SHOWED, true);

                mRootView.removeView(guide);
                return false;
            }
        });

        guide.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30945, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                PreferenceHelper.putBoolean(SearchPreference.LEFT_SCROLL_GUIDE_SHOWED, true);
                mRootView.removeView(guide);
            }
        }, 3000);
    }

    /**
     * updateResult calls this for every result, so the footer area shows on error states as well
     * as on pages.
     */
    public final void showExtraContainer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30896, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        extraContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The stored result decides the final state: status 0 shows the button with a listener that
     * opens the report sheet, and any other status hides it. Runs on each page change and for
     * status 1 and 2.
     */
    public final void updateRightButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30905, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int searchType = getSearchType();
        if (searchType == 1 || searchType == 5) {
            hideRightButton();
        }
        if (searchResult != null && searchResult.status == 0) {
            showRightButton();
            rightButton.setOnClickListener(new RightButtonClickListener());
        } else {
            hideRightButton();
        }
    }

    /**
     * Gives the adapter an ActivityHolder for this activity; updateResult calls it before
     * updatePageData.
     */
    private void initPageData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30901, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        pagerAdapter.activityHolder = new ActivityHolder(this);
    }

    /**
     * true shows the topic indicator and hides the title text, false does the reverse; the null
     * checks cover the indicator before initTopicIndicator has run.
     */
    public void switchTitleAndIndicator(boolean isMultiSearch) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMultiSearch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30878, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isMultiSearch) {
            if (topicIndicator != null) {
                topicIndicator.setVisibility(View.VISIBLE);
            }
            getTitleView().setVisibility(View.GONE);
        } else {
            if (topicIndicator != null) {
                topicIndicator.setVisibility(View.GONE);
            }
            getTitleView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the wid stored for tid. An empty map gives an empty string, while a filled map
     * without tid gives null; updateResultItem uses that null to decide whether to look tid up.
     */
    public final String getWrongId(String tid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tid}, this, changeQuickRedirect, false, 30891, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (wrongIdMap != null && wrongIdMap.size() != 0) {
            return wrongIdMap.get(tid);
        }

        return "";
    }

    private void hideRightButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30910, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        rightButton.setVisibility(View.GONE);
    }

    private void showRightButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30914, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        rightButton.setVisibility(View.VISIBLE);
    }

    public final void showToast(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 30920, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SearchResultDecoder.showMessage(getString(resId));
    }

    public final void showLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30912, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        dialogManager.showLoading(this, getResources().getString(R.string.common_loading));
    }

    public final void dismissLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30913, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        dialogManager.dismissWaitingDialog();
    }

    /**
     * Logs the shown page for a status-0 result, by page kind: PicSearchActivity and search type 1
     * start a record and log a pager view, and PicManySearchActivity logs the image size and a
     * pager scroll, resetting the start time at position 0. onResume passes -1.
     */
    public final void saveStatistics(int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect, false, 30921, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (searchResult != null && searchResult.status == 0) {
            if (this instanceof PicSearchActivity) {
                SearchLogger.beginSearchRecord(searchResult.keyword, searchResult.tagIdList, true);
                SearchLogger.searchType = 0;
                SearchLogger.searchMode = -1;

                SearchLogger.recordPagerView(currentPosition, viewPager);
            } else {
                if (getSearchType() == 1) {
                    SearchLogger.beginSearchRecord(searchResult.keyword, searchResult.tagIdList, false);
                    SearchLogger.searchType = 0;
                    SearchLogger.searchMode = -1;

                    SearchLogger.recordPagerView(currentPosition, viewPager);
                } else if (this instanceof PicManySearchActivity) {
                    if (currentPosition == 0) {
                        SearchLogger.startTime = TimeUtils.getServerTimeMillis();
                        SearchLogger.resultFlag = 1;
                        SearchLogger.resultType = -1;
                    }
                    Point p = ((PicManySearchActivity) this).imageSize;
                    SearchLogger.recordUserIdLog(searchResult.keyword, p, searchResult, searchResult.tagIdList);
                    SearchLogger.recordPagerScroll(currentPosition, viewPager);
                }
            }
        }
    }

    /**
     * Replaces this page with the index screen through its clear-top intent, then finishes.
     */
    public void goToAsk() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30895, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        startActivity(com.dradenor.parent.activity.index.IndexActivity.createClearTopIntent(this, 2, -1, -1, 5, 0));
        finish();
    }

    /**
     * Puts a new tid in place for the page at position. Only when that page is the tracked current
     * one, and position lies within tagIdList, does it store the tid and refresh the notebook
     * button. A null from getWrongId then triggers a lookup of that tid, and every call ends with
     * refreshBanner.
     */
    public void updateResultItem(int position, String tid) {
        if (PatchProxy.proxy(new Object[]{tid, new Integer(position)}, this, changeQuickRedirect, false, 30931, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position == currentPosition) {
            // 如果当前可见，需要更新所有界面元素
            if (searchResult != null && searchResult.tagIdList != null && searchResult.tagIdList.size() > position) {
                searchResult.tagIdList.set(position, tid);
                SearchActionHelper.getInstance().updateWrongBookButton(this, getWrongId(tid));
            }
        }

        // null rather than an empty string means the map has entries but none for this tid; its
        // state is fetched alone and saveWrongNotebook adds it to wrongIdMap.
        if (getWrongId(tid) == null) {
            final JSONArray jsonArray = new JSONArray();
            jsonArray.put(tid);
            saveWrongNotebook(jsonArray.toString());
        }

        refreshBanner();
    }

    /**
     * Shows a waiting dialog, then sends feedback for the tid of the pager's current page. Without
     * a result, or with a page index outside tagIdList, the dialog closes and nothing is sent. The
     * click with feedType is logged in every case, right after the request goes out.
     */
    public final void submitFeedback(final int feedType, final String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(feedType), msg}, this, changeQuickRedirect, false, 30923, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String loadingDesc = getString(R.string.search_feed_back_submit_loading);
        dialogManager.showWaitingDialog(this, loadingDesc, false);

        if (searchResult != null) {
            final String questionId = searchResult.keyword;
            final String questionPic = searchResult.picUrl;
            int pageIndex = viewPager.getCurrentItem();
            int count = searchResult.tagIdList != null ? searchResult.tagIdList.size() : 0;
            final int totalPages = searchResult.totalPages;
            // Three tids and page index 3 fail this check (3 > 3 is false), so the dialog closes
            // without a request.
            if (count > pageIndex) {
                final String tid = searchResult.tagIdList.get(pageIndex);
                NetRequest.post(this,
                        AnswerFeedback.Input.buildInput(feedType, "", "", tid, questionId, "", msg),
                        new NetRequest.ResponseListener<AnswerFeedback>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(AnswerFeedback response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30955, new Class[]{AnswerFeedback.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Closes the waiting dialog and the report sheet first. Types 14
                                // and 15 with a report URL then open that page; any other reply,
                                // including one without a URL, shows the failure toast.
                                if (dialogManager != null && dialogManager.isWaitingDialogShowing()) {
                                    dialogManager.dismissWaitingDialog();
                                }
                                if (dialogManager != null) {
                                    dialogManager.dismissSheet();
                                }
                                final String reportContentUrl = response.reportContentUrl;
                                final int limit = response.limit;
                                // 成功提交反馈，跳转到web页面
                                if (feedType == 14 || feedType == 15) {
                                    if (!TextUtils.isEmpty(reportContentUrl)) {
                                        openReportUrl(feedType, reportContentUrl, tid, totalPages, limit, questionPic);
                                        return;
                                    }
                                }
                                SearchResultDecoder.showMessage(getString(R.string.search_feed_back_fail_toast));
                            }
                        }, new NetRequest.ErrorListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onErrorResponse(NetError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30957, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On a network error only the waiting dialog closes and a message
                                // shows; the report sheet stays open for another try.
                                if (dialogManager != null && dialogManager.isWaitingDialogShowing()) {
                                    dialogManager.dismissWaitingDialog();
                                }
                                SearchResultDecoder.showMessage(getString(R.string.search_feed_back_error_dialog));
                            }
                        }
                );
            } else {
                dialogManager.dismissWaitingDialog();
            }
        } else {
            dialogManager.dismissWaitingDialog();
        }
        SearchLogger.recordSearchClick(getSearchType(), feedType);
    }

    /**
     * For types 14 and 15, appends a query to reportContentUrl, starting with & if the URL already
     * holds a question mark and with ? otherwise. Text values go through Uri.encode and courseId
     * carries totalPages. Other types open the URL unchanged, and only 14 and 15 send the
     * analytics event with the user id.
     */
    private void openReportUrl(int feedType, String reportContentUrl, String tid, int totalPages, int limit, String questionPic) {
        if (PatchProxy.proxy(new Object[]{new Integer(feedType), reportContentUrl, tid, new Integer(totalPages), new Integer(limit), questionPic}, this, changeQuickRedirect, false, 30924, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String sourceType = getSearchTypeName();
        String sid = searchResult != null ? searchResult.keyword : "";
        String question = "";
        if (feedType == 14 || feedType == 15) {
            // The hint goes through getQuestionStr, so at most 500 characters of it, plus an
            // ellipsis, enter the URL.
            question = getQuestionStr(searchResult.hint);
            StringBuilder builder = new StringBuilder();
            builder.append(reportContentUrl.contains("?") ? "&" : "?")
                    .append("tid=").append(Uri.encode(tid)).append("&pic=").append(Uri.encode(questionPic))
                    .append("&sid=").append(Uri.encode(sid)).append("&courseId=").append(totalPages)
                    .append("&feedType=").append(feedType).append("&sourceType=").append(Uri.encode(sourceType))
                    .append("&question=").append(Uri.encode(question));
            question = builder.toString();
        }
        SearchResultDecoder.openWebPage(this, reportContentUrl + question);

        String userId = String.valueOf(SearchResultDecoder.getUserIdLong());
        if (feedType == 14) {
            Analytics.onEventWithParams("PS_N26_2_2", "uid", userId, "gaozhiType", "wronganswer");
        } else if (feedType == 15) {
            Analytics.onEventWithParams("PS_N26_2_2", "uid", userId, "gaozhiType", "wronganalysis");
        }
    }

    /**
     * Maps search type 1 to singlepage and 5 to fullpage; every other type gives an empty string,
     * and openReportUrl sends that empty value as sourceType.
     */
    public final String getSearchTypeName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30929, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int searchType = getSearchType();
        if (searchType == 1) {
            return "singlepage";
        } else if (searchType == 5) {
            return "fullpage";
        } else {
            return "";
        }
    }

    /**
     * Null-safe keyword: an empty string when there is no result or it has no keyword.
     */
    public final String getSid() {
        String sid = "";
        if (searchResult != null) {
            sid = searchResult.keyword != null ? searchResult.keyword : "";
        }
        return sid;
    }

    /**
     * Caps the hint at 500 characters plus an ellipsis, so a 600-character hint becomes its first
     * 500 characters followed by ..., 503 in all; a null or empty hint gives an empty string.
     */
    private String getQuestionStr(String hint) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 30930, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String question = "";
        if (!TextUtils.isEmpty(hint)) {
            try {
                question = hint;
                if (hint.length() > 500) {
                    question = hint.substring(0, 500) + "...";
                }
            } catch (Exception e) {
            }
        }
        return question;
    }

    /** Gives the result pager its adapter; a page that follows the paging adds its listener after this. */
    /** The first page got its data; the single-question page shows its result views here. */
    public void onFirstPageRendered() {
    }

    /** Several questions: the topic indicator stands in place of the title. */
    public void showMultiResultViews(boolean show) {
        switchTitleAndIndicator(show);
    }

    /** Several questions: the swipe-left guide, once. */
    public void showMultiResultTips() {
        showLeftScrollGuide();
    }

    /** 1 once a result page has shown in this run, else 0. */
    public String getResultPageState() {
        return String.valueOf(SearchStateUtils.resultPageState);
    }

    /** The page at position is the shown one, as the pager's page listener makes it. */
    public void selectResultPage(int position) {
        currentPosition = position;
        updateRightButton();
        saveStatistics(position);
    }

    /** The shown page enters the search's analytics log. */
    public void reportResultShown() {
        SearchLogger.recordPagerView(getCurrentPosition(), viewPager);
    }

    /**
     * Called once from onStart, before setupViews and requestSearch, so the first search's
     * updateResult finds pagerAdapter set.
     */
    public void initViewPager() {
        pagerAdapter = new SearchResultPagerAdapter(this, getFromSource());
        viewPager.setAdapter(pagerAdapter);
    }

    // What a page with its own search requests, result states and back path (the whole-page
    // search) answers; the defaults are those of a page that has none of them.
    public void initTitleBar() {
    }

    public void initHeaderView() {
    }

    public View createGuideView(FrameLayout.LayoutParams layoutParams) {
        return null;
    }

    public boolean useFullScreen() {
        return false;
    }

    public boolean enableImmersive() {
        return false;
    }

    /** Whether this page runs a fresh search (rather than showing a stored record). */
    public boolean isNewSearch() {
        return true;
    }

    /** The sheet's expand state as the statistics report it; empty for a page without a sheet. */
    public String getExpandFlag() {
        return "";
    }

    /**
     * Shows or hides the container that setupViews fills with the header view.
     */
    public void showContentLayout(boolean show) {
        contentContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void cancelSearch() {
    }

    /** Wires the page's own content once its views exist (first start, before the first search). */
    public void addContentView() {
    }

    public boolean isPreviewEnabled() {
        return false;
    }

    public boolean isSearchEnabled() {
        return false;
    }

    /** Opens the page's result sheet fully; a page without a sheet has nothing to open. */
    public void expandBottomSheet() {
    }

    /**
     * Sends the subclass's search again without the network check that tryLookAnswer makes.
     */
    public void searchAgain() {
        requestSearch();
    }

    public void goBack() {
        finish();
    }

    public void onSearchSuccess(SearchResult result) {
    }

    public void onSearchEmpty(SearchResult result) {
    }

    public void onNeedVerify(SearchResult result) {
    }

    /** Told when the page's answer for one question changes (json, the feedback type). */
    public void onAnswerChanged(String json, int feedbackType) {
    }

    /**
     * Header that setupViews adds to contentContainer with parent-filling layout params; null adds
     * nothing.
     */
    public abstract View createHeaderView(FrameLayout.LayoutParams layoutParams);

    /**
     * Footer that onStart adds, bottom-aligned and wrapping its height, only when extraContainer
     * is still empty; null adds nothing.
     */
    public abstract View createFooterView(FrameLayout.LayoutParams layoutParams);

    /**
     * Starts a search: called once at the end of the first onStart and again from tryLookAnswer
     * and searchAgain.
     */
    public abstract void requestSearch();

    public void onBeforeBack() {
        //implement by subclass
    }

    /** A fresh picture search is sent. */
    public void onSearchStart() {
    }

    public void onSearchFinish() {
    }

    public byte[] getExtraBytes() {
        return null;
    }

    /**
     * Numeric search type: 1 and 5 get names in getSearchTypeName, type 1 also gets the no-result
     * jump button and its own statistics branch, and onDestroy also reports it divided by 8.
     */
    public abstract int getSearchType();

    /**
     * Body of the image post that addToWrongNotebook sends with the add request.
     */
    public abstract byte[] getPostData();

    public String getSourceType() {
        return "1";
    }

    public String getFromSource() {
        return SearchConstants.FROM_SOURCE;
    }

    /**
     * Adds tid to the wrong-question notebook; without a login it opens the login screen and
     * stops. The image request carries getPostData and the keyword. Success stores the returned
     * wid in wrongIdMap, hands it to listener and shows a toast; failure only closes the loading
     * dialog and shows an error toast.
     */
    public final void addToWrongNotebook(String tid, ChangeCollectionAction.OnWebCollectionResultListener listener) {
        if (PatchProxy.proxy(new Object[]{tid, listener}, this, changeQuickRedirect, false, 30917, new Class[]{String.class, ChangeCollectionAction.OnWebCollectionResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!SearchResultDecoder.isLoggedIn()) {
            SearchResultDecoder.startLoginActivity(this);
            return;
        }
        SearchLogger.recordWrongClick();
        showLoading();
        byte[] postData = getPostData();
        NetRequest.postImage(this, FuseAddMistakes.Input.buildInput(searchResult.keyword, tid, 100, ""),
                postData,
                new NetRequest.ResponseListener<FuseAddMistakes>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(FuseAddMistakes response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30946, new Class[]{FuseAddMistakes.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissLoading();

                        if (searchResult != null) {
                            wrongIdMap.put(tid, response.wid);
                        }
                        LaunchLog.log(new StringBuilder()
                                .append("FuseAddMistakes ")
                                .append(tid)
                                .append(" ")
                                .append(response.wid)
                                .append(" ")
                                .append(AppHolder.getAppVersion())
                                .toString());
                        if (listener != null) {
                            listener.collectionResultListener(response.wid);
                        }
                        showToast(R.string.collection_success);
                    }
                },
                new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30948, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.collection_error);
                    }
                });
    }

    /**
     * Deletes notebook entry wid for tid after the same login check. On success wrongIdMap keeps
     * tid with an empty wid and the listener gets an empty string; on failure only the loading
     * dialog closes and a toast shows.
     */
    public final void deleteFromWrongNotebook(final String tid, String wid, final ChangeCollectionAction.OnWebCollectionResultListener listener) {
        if (PatchProxy.proxy(new Object[]{tid, wid, listener}, this, changeQuickRedirect, false, 30918, new Class[]{String.class, String.class, ChangeCollectionAction.OnWebCollectionResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!SearchResultDecoder.isLoggedIn()) {
            SearchResultDecoder.startLoginActivity(this);
            return;
        }
        showLoading();
        FuseDelMistakes.Input input = FuseDelMistakes.Input.buildInput(wid);

        LaunchLog.log("deleteWrongNote " + tid + " " + wid);
        NetRequest.post(this, input,
                new NetRequest.ResponseListener<FuseDelMistakes>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(FuseDelMistakes response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30949, new Class[]{FuseDelMistakes.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissLoading();
                        showWrongIdRemovedToast(response, tid);
                        if (listener != null) {
                            listener.collectionResultListener("");
                        }
                    }
                },
                new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30952, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.cancel_collection_error);
                    }
                });
    }

    private void showWrongIdRemovedToast(FuseDelMistakes response, String tid) {
        if (PatchProxy.proxy(new Object[]{response, tid}, this, changeQuickRedirect, false, 30919, new Class[]{FuseDelMistakes.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty wid rather than a removed key, so getWrongId gives an empty string for this tid
        // and updateResultItem does not fetch it again.
        wrongIdMap.put(tid, "");
        showToast(R.string.cancel_collection_success);
    }

    public final String getSearchParam() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30907, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Query type of the stored result as SearchStateUtils derives it, with 0 passed as the
        // second argument.
        return SearchStateUtils.getQueryType(searchResult, 0);
    }

    public void onExtraInit() {
        // override by sub class
    }

    public boolean isFromSearchResult() {
        return true;
    }

    /**
     * Reads the pager itself, so it can differ from currentPosition until the page listener has
     * run.
     */
    public final int getCurrentPosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30888, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return viewPager.getCurrentItem();
    }

    /** The web view of the result page on screen; null before the adapter has made it. */
    public final com.baidu.homework.common.ui.widget.HybridWebView getCurrentWeb() {
        if (pagerAdapter == null || viewPager == null) {
            return null;
        }
        // The cache holds weak references keyed by page index, so a page view that was collected
        // also gives null.
        java.lang.ref.WeakReference<com.dradenor.parent.whole.widget.NestedHybridWebView> ref = pagerAdapter.webViewCache.get(viewPager.getCurrentItem());
        return ref == null ? null : ref.get();
    }

    /**
     * tid of the pager's current page, or null when there is no list or the index lies past its
     * end.
     */
    public final String getCurrentId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30889, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (searchResult == null || searchResult.tagIdList == null || viewPager.getCurrentItem() >= searchResult.tagIdList.size()) {
            return null;
        }
        return searchResult.tagIdList.get(viewPager.getCurrentItem());
    }

    /**
     * 保存这安搜题返回的错题收藏状态
     */
    public final void saveWrongNotebook(String tids) {
        if (PatchProxy.proxy(new Object[]{tids}, this, changeQuickRedirect, false, 30892, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the keyword and the tids as a JSON array string; each returned item stores tid and
        // wid in wrongIdMap, then the notebook button shows the state for the current page's tid.
        // EmptyErrorListener drops errors, so a failed lookup leaves the map as it was.
        NetRequest.post(this, ParentNotebookInwrongnotebook.Input.buildInput(searchResult.keyword, 0, -1, "", "", "2", tids), new NetRequest.ResponseListener<ParentNotebookInwrongnotebook>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(ParentNotebookInwrongnotebook response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30964, new Class[]{ParentNotebookInwrongnotebook.class}, Void.TYPE).isSupported) {
                    return;
                }
                for (ParentNotebookInwrongnotebook.ListItem item : response.list) {
                    wrongIdMap.put(item.tid, item.wid);
                }
                SearchActionHelper.getInstance().updateWrongBookButton(AbstractSearchActivity.this, getWrongId(getCurrentId()));
            }
        }, new EmptyErrorListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: base layout, content inflated into
        // content_container, view lookup, then the topic indicator, which needs the title bar's
        // center_container. Swipe-back is turned off.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30873, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        inflateContent((FrameLayout) findViewById(R.id.content_container));
        setSwapBackEnabled(false);

        initViews();

        initTopicIndicator();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30881, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Looks up every view the rest of the class uses and takes the banner host; the fields
        // stay unset until this runs in onCreate.
        mRootView.setBackgroundColor(getResources().getColor(R.color.search_background));
        toolbarContainer = (ViewGroup) findViewById(R.id.toolbar_container);
        viewPager = (SearchResultPager) findViewById(R.id.search_view_pager);
        statusContainer = (ViewGroup) findViewById(R.id.status_container);
        resultPager = viewPager;
        errorStub = (ViewStub) findViewById(R.id.error_stub);
        extraContainer = (ViewGroup) findViewById(R.id.extra_container);
        retryStub = (ViewStub) findViewById(R.id.retry_stub);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        contentContainer = (ViewGroup) findViewById(R.id.content_layout);
        FrameLayout bannerLayout = frameContainer = (FrameLayout) findViewById(R.id.banner_container);
        bannerManager = SearchResultDecoder.searchHost;
        initRightButton();
    }

    public void inflateContent(FrameLayout container) {
        // Subclasses may override this to put another layout into the container; it runs before
        // initViews looks views up by id.
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 30874, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        View.inflate(this, R.layout.search_fragment2, container);
    }

    public void initRightButton() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30883, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The right button is the first button of a one-icon array set on the title bar.
        rightButton = getTitleBar().setRightArrayButton(new int[]{R.drawable.search_new}).getFirstButton();
    }

    public void initTopicIndicator() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30877, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Adds a hidden full-width indicator, centered in the title bar's center_container;
        // switchTitleAndIndicator later shows it in place of the title.
        LinearLayout centerContainer = (LinearLayout) findViewById(R.id.center_container);
        topicIndicator = new TopicNumberIndicator(this);
        topicIndicator.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        centerContainer.addView(topicIndicator, params);
    }

    public final TextView getTitleView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30876, new Class[]{}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        return getTitleBar().getTitleTextView();
    }

    public void checkTakePictureLimit() {
        // Counts today's picture searches in preferences and shows a delay dialog when the count
        // reaches the stored maximum. The last-search date is kept as a yyyyMMdd string in the
        // default time zone.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30875, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int maxCount = PreferenceHelper.getInt(SearchPreference.TAKE_PICTURE_MAX_COUNT);
        String lastSearchTime =
                PreferenceHelper.getString(SearchPreference.LAST_TAKE_PICTURE_TIME);
        int todayCount = PreferenceHelper.getInt(SearchPreference.TODAY_SEARCH_COUNT);
        DateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        int count = 1;
        // No stored date, or a stored date from another day, starts the count at 1 and stores
        // today; the same day adds one to the stored count.
        if (lastSearchTime == null || TextUtils.isEmpty(lastSearchTime)) {
            PreferenceHelper.putString(SearchPreference.LAST_TAKE_PICTURE_TIME, format1.format(new Date()));
        } else if (lastSearchTime.equals(format1.format(new Date()).toString())) {
            count = todayCount + 1;
        } else {
            PreferenceHelper.putString(SearchPreference.LAST_TAKE_PICTURE_TIME,
                    format1.format(new Date()));
        }
        // The dialog appears only when the count equals the limit exactly: with a limit of 5, the
        // fifth search of a day shows it and the sixth does not.
        if (count == maxCount) {
            if (dialogManager != null) {
                Analytics.onEvent("SEARCH_MORE_SHOW_DIALOG");
                BottomMarginDialogBuilder builder = dialogManager.bottomMarginDialog(AbstractSearchActivity.this);
                builder.title = "提示";
                builder.message = "学习知识要\n善于思考，思考，再思考";
                builder.negativeText = "看解答(" + countdown + "s)";
                builder.positiveText = "再想想";
                // Left button closes the dialog and keeps this page; right button closes it and
                // finishes the page.
                BottomMarginDialogBuilder dialogBuilder = builder.setButtonClickListener(new ToastUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30958, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 左边，看解答
                        Analytics.onEvent("SEARCH_MORE_LOOK_ANSWER");
                        dialogManager.dismissDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30959, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 右边按钮
                        Analytics.onEvent("SEARCH_MORE_THINK_MORE");
                        dialogManager.dismissDialog();
                        finish();
                    }
                });
                dialogBuilder.modify = new DialogModifier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void customModify(AlertController controller, View rawView) {
                        if (PatchProxy.proxy(new Object[]{controller, rawView}, this, changeQuickRedirect, false, 30951, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Locks the left button and starts countdownTask one second later, which
                        // unlocks it when the countdown reaches zero.
                        lookAnswerButton = (TextView) rawView.findViewById(R.id.alert_left_button);
                        lookAnswerButton.setEnabled(false);
                        lookAnswerButton.setClickable(false);
                        handler.postDelayed(countdownTask, 1000);
                    }
                };
                dialogBuilder.create();
            }
        }
        // Stored on every call, so the next search of the same day counts on from here.
        PreferenceHelper.putInt(SearchPreference.TODAY_SEARCH_COUNT, count);
    }

    public void setupViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30880, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Header layout params fill the parent; the subclass may change them before the view is
        // added.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A page without a header (null) adds nothing, as with the footer.
        View headerView = createHeaderView(layoutParams);
        if (headerView != null) {
            contentContainer.addView(headerView, layoutParams);
        }
    }

    @Override
    public final void onStart() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30879, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The first start sets up in an order the code depends on: adapter first, then header, the
        // page's own content, footer, onExtraInit and finally the search, so updateResult finds
        // every view and the adapter in place.
        super.onStart();
        if (firstStart) {
            firstStart = false;
            initViewPager();
            setupViews();
            addContentView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // A footer is only added when addContentView left extraContainer empty.
            if (extraContainer.getChildCount() == 0) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                View footerView = createFooterView(params);
                if (footerView != null) {
                    extraContainer.addView(footerView, params);
                }
            }
            onExtraInit();
            requestSearch();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30909, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // On each resume the statistics get -1 in place of a page index, and the adapter resumes
        // its pages.
        super.onResume();
        saveStatistics(-1);
        if (pagerAdapter != null) {
            pagerAdapter.resumePage();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30908, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter pauses its pages whenever the activity pauses; the null check covers a pause
        // before the first onStart.
        super.onPause();
        if (pagerAdapter != null) {
            pagerAdapter.pausePage();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30911, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the banner host again and releases the adapter. For a status-0 result it flushes
        // the view and bottom statistics, where searchQueryType is the search type divided by 8 in
        // integer math, so 5 gives 0 and 9 gives 1. Page-specific logs are then sent before the
        // logger resets and the shared statistics are released.
        super.onDestroy();
        if (bannerManager != null) {
            bannerManager.onShow();
        }
        if (pagerAdapter != null) {
            pagerAdapter.destroy();
        }
        if (searchResult != null && searchResult.status == 0) {
            KeyedStats.getInstance("SEARCH_RESULT_VIEW")
                    .put(searchResult.keyword, "info_sid")
                    .put(getSearchType(), "searchType")
                    .put(this.isFromSearchResult() ? "searchresult" : "searchrecord", "searchResultFrom")
                    .put(String.valueOf(PicSearchActivity.requestStartTime), "logId")
                    .put(String.valueOf(SearchResultDecoder.getUserIdLong()), "uid")
                    .put(String.valueOf(SearchResultDecoder.getGrade()), "grade")
                    .put("0", "searchResultRight")
                    .put(searchResult.count, "searchResultWrong")
                    .put(getSearchType() / 8, "searchQueryType")
                    .put(String.valueOf(showType), "showType").flush();
            KeyedStats.getInstance("SEARCH_RESULT_BOTTOM")
                    .put(searchResult.keyword, "info_sid")
                    .put(getSearchType(), "searchType")
                    .put(String.valueOf(PicSearchActivity.requestStartTime), "logId").flush();
        }
        // Logs the final page view with type 1 and mode 8 before sending the analysis.
        if (this instanceof PicSearchActivity) {
            SearchLogger.searchType = 1;
            SearchLogger.searchMode = 8;
            SearchLogger.recordPagerView(getCurrentPosition(), viewPager);

            SearchLogger.sendSearchAnalyse();
        }
        if (this instanceof PicManySearchActivity) {
            SearchLogger.sendManySearchAnalyse();
        }
        SearchLogger.resetRecord();
        SearchActionHelper.getInstance().statistics.release();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30926, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Subclass hook that runs before the default back handling.
        onBeforeBack();
        super.onBackPressed();
    }

    @Override
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30925, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLeftButtonClicked(view);
    }

    @Override
    public final void triggerSearch(String query, Bundle appSearchData) {
        if (PatchProxy.proxy(new Object[]{query, appSearchData}, this, changeQuickRedirect, false, 30872, new Class[]{String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.triggerSearch(query, appSearchData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30904, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every activity result also reaches the adapter once it exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11001) {
            SearchResultDecoder.isLoggedIn();
        }
        if (pagerAdapter != null) {
            pagerAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 30927, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the report sheet from the no-result feedback card with the no-result message.
     */
    private final class NoResultFeedbackClickListener implements View.OnClickListener {

        NoResultFeedbackClickListener() {
        }

        @Override
        public void onClick(View v) {
            showReportDialog(getString(R.string.feed_back_no_search_result));
        }
    }

    /**
     * Opens the report sheet from the title bar's right button with the wrong-result message.
     */
    private final class RightButtonClickListener implements View.OnClickListener {

        RightButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            showReportDialog(getString(R.string.feed_back_error_search_result));
        }
    }

    /**
     * Swallows errors of the notebook-state lookup, so a failure leaves wrongIdMap as it was.
     */
    private final class EmptyErrorListener extends NetRequest.ErrorListener {

        EmptyErrorListener() {
        }

        @Override
        public void onErrorResponse(NetError error) {
        }
    }

    /**
     * Copies each animated value into the hand's translationX by starting a zero-duration
     * ObjectAnimator on every update.
     */
    private class GuideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private ImageView imageView;

        public GuideAnimatorListener(ImageView imageView) {
            this.imageView = imageView;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            float value = ((Float) animation.getAnimatedValue()).floatValue();
            ObjectAnimator.ofFloat(this.imageView, "translationX", value)
                    .setDuration(0)
                    .start();
        }
    }
}
