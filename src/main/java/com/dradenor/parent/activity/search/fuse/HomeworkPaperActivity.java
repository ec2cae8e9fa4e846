/*
 * Shows a swipeable pager of homework paper result pages held by the SearchResultManager
 * singleton. It opens at the index passed in the launching intent and keeps the title, name and
 * index texts in step with the selected page. On each page selection it makes that page's request
 * the manager's current request. For teachers it also refreshes the comment view; for students it
 * schedules a delayed one-shot reveal of correction marks through a Handler. While scrolling, the
 * submit ids of neighbouring pages decide the cube transformer's mode, and the manager's data is
 * cleared when the activity is destroyed or its layout fails to load.
 */
package com.dradenor.parent.activity.search.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.airbnb.lottie.LottieComposition;
import com.meituan.robust.ChangeQuickRedirect;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.feedback.FeedbackActionHandler;
import com.dradenor.parent.activity.search.widget.HomeworkImageDecorContainer;
import com.dradenor.parent.activity.search.widget.HomeworkResultPage;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.AlertDialogUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.widget.CustomCubeTransformer;
import com.dradenor.parent.widget.SecureImageView;
import com.dradenor.parent.widget.SecureLottieAnimationView;
import com.dradenor.parent.widget.SideViewPager;
import com.dradenor.parent.widget.StateTextView;
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior;

/**
 * Handles its own back, start-correct and share clicks as the OnClickListener set on those views
 * in initViews.
 */
public final class HomeworkPaperActivity extends BaseActivity implements android.view.View.OnClickListener {

    public static final String BIZ_ROLE = "BIZ_ROLE";
    /**
     * Identity values compared against mIdentity; initViews and bindHomeworkPage treat any value
     * other than 0 as the teacher layout.
     */
    public static final int IDENTITY_STUDENT = 0;
    public static final int IDENTITY_TEACHER = 1;
    public static final String INPUT_IDENTITY = "INPUT_IDENTITY";
    public static final String INPUT_START_INDEX = "INPUT_START_INDEX";
    /**
     * The handler in initHandler matches msg.what against the literal 1000, which equals this
     * value.
     */
    public static final int MESSAGE_SHOW_CORRECT = 1000;
    public static final int REQUEST_CODE_CORRECT = 101;
    /**
     * Delay between a page selection and revealing its corrections; sendShowCorrectMessage uses
     * the literal 1000L, which equals this value.
     */
    public static final long SHOW_CORRECT_INTERVAL = 1000L;
    /**
     * Minimum gap, in elapsedRealtime milliseconds, between two border-slide toasts.
     */
    public static final long TOAST_INTERVAL = 2000L;
    public static final Companion intentFactory = new Companion();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * View lookups read through the getters at the end of the class; they are first used after
     * setContentView in onCreate.
     */
    private final Lazy mViewPagerLazy = CommonKt.id((Activity) this, R.id.fsm_pager);
    private final Lazy mTopNoteTextLazy = CommonKt.id((Activity) this, R.id.result_title_text);
    private final Lazy mClLayoutLazy = CommonKt.id((Activity) this, R.id.cl_root);
    private final Lazy mBackLazy = CommonKt.id((Activity) this, R.id.fsr_back);
    private final Lazy mNameLazy = CommonKt.id((Activity) this, R.id.name);
    private final Lazy mPageIndexViewLazy = CommonKt.id((Activity) this, R.id.page_index);
    private final Lazy mBottomIndicatorLazy = CommonKt.id((Activity) this, R.id.bottom_indicator);
    private final Lazy mTopIndicatorLazy = CommonKt.id((Activity) this, R.id.paper_index);
    private final Lazy mStartCorrectLazy = CommonKt.id((Activity) this, R.id.start_correct);
    private final Lazy mAvShareLazy = CommonKt.id((Activity) this, R.id.av_share);

    /**
     * Stays null until sendShowCorrectMessage first schedules a reveal; onDestroy removes anything
     * still pending.
     */
    private Handler mHandler;
    public HomeworkPaperAdapter adapter;
    private int mStartIndex;
    private int mIdentity;
    /**
     * Roles 2 and 4 count as a live class in isLiveClass; only role 4 shows the share animation.
     */
    private int mBizRole;
    /**
     * Last selected page. onPageScrolled compares the scroll position with it to tell a forward
     * drag from a backward one.
     */
    private int mCurrentIndex;
    private CustomCubeTransformer mTransformer = new CustomCubeTransformer();
    /**
     * Lets the "corrected" toast in showCorrectArea appear once per activity instance.
     */
    private int mToastCount;
    /**
     * Created only through initCommentView, which runs for non-student identities, so it is null
     * for students and every use is null-checked.
     */
    private HomeworkCommentView mCommentView;
    /**
     * Page last bound by bindHomeworkPage; shareToWx reads it instead of the pager's current item.
     */
    private int curPage;
    /**
     * Shared by both border-slide callbacks, so left and right slides share one throttle window;
     * it starts at 0, so the first slide always passes the time check.
     */
    public long timestamp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflating the layout or padding it fails, shared results are cleared and the activity
        // finishes before reading extras, so initViews never runs without views.
        try {
            setContentView(R.layout.activity_homework_paper);
            View view = getMClLayout();
            // Replaces the root's top padding with the status bar height and keeps the other three
            // paddings.
            view.setPadding(view.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(this), view.getPaddingRight(), view.getPaddingBottom());
        } catch (Exception e) {
            SearchResultManager.Companion.requireInstance().clear();
            finish();
            return;
        }
        // Missing extras fall back to 0: the first page, the student identity and biz role 0.
        mStartIndex = getIntent().getIntExtra(INPUT_START_INDEX, 0);
        mIdentity = getIntent().getIntExtra(INPUT_IDENTITY, 0);
        mBizRole = getIntent().getIntExtra(BIZ_ROLE, 0);
        setSwapBackEnabled(false);
        initViews();
        showShareAnim();
    }

    /**
     * 添加分享动画
     */
    private void showShareAnim() {
        // Only biz role 4 shows the share view. API 21 and up loads the Lottie JSON from assets
        // and lets ShareAnimListener play it; older devices get a static image.
        if (mBizRole == 4) {
            SecureLottieAnimationView mAvShare = getShareAnimView();
            mAvShare.setVisibility(View.VISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mAvShare.loadCompositionFromAsset("anim/share/data.json",  new ShareAnimListener());
            } else {
                mAvShare.setImageResource(R.drawable.img_share);
            }
        }
    }

    private boolean isLiveClass() {
        return mBizRole == 2 || mBizRole == 4;
    }


    /**
     * init view pager
     */
    private void initViews() {
        // back
        getMBack().setOnClickListener(this);
        getMBack().setImageResource(R.drawable.fuse_title_back_icon);
        // init result pager
        adapter = new HomeworkPaperAdapter(this, mIdentity, isLiveClass());
        SideViewPager mViewPager = getViewPager();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the left page of the visible pair. When it equals
                // mCurrentIndex the drag goes toward the next page (current 3, position 3 shows
                // pages 3 and 4). Otherwise it is mCurrentIndex - 1 and the drag goes back.
                if (position == mCurrentIndex) {
                    setTransModeLeft(mViewPager.getCurrentItem());
                } else {
                    setTransModeRight(mViewPager.getCurrentItem());
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    // Calls setHightLight with null on the page that is now current; each step is
                    // null-checked because the adapter may not hold that page.
                    HomeworkResultPage resultPage = adapter.getPageAt(mViewPager.getCurrentItem());
                    if (resultPage != null) {
                        HomeworkImageDecorContainer decor = resultPage.getMDecorContainer();
                        if (decor != null) {
                            decor.setHightLight(null, 0);
                        }
                    }
                }
                // With no page or no submit id, the empty string is looked up; if findRequest
                // finds nothing, the current request is left unchanged.
                String submitId = "";
                SearchResultManager.PaperResult mPageInfo = SearchResultManager.Companion.requireInstance().getResult(position);
                if (mPageInfo != null && mPageInfo.getSubmitId() != null) {
                    submitId = mPageInfo.getSubmitId();
                }
                final SearchResultManager.PaperRequestModel requestModel = SearchResultManager.Companion.requireInstance().findRequest(submitId);
                if (requestModel != null) {
                    SearchResultManager.Companion.requireInstance().setCurrentRequest(requestModel);
                }
                bindHomeworkPage(position);
                if (mIdentity == IDENTITY_TEACHER) {
                    bindReviewInfo(position);
                }
                // Updated before the correction check so later scroll callbacks compare against
                // the newly selected page.
                mCurrentIndex = position;
                SearchResultManager.PaperResult mPageInfo2 = SearchResultManager.Companion.requireInstance().getResult(position);
                // Students get a delayed reveal only for pages whose corrections have not been
                // shown; showCorrectArea sets that flag once it succeeds.
                if (mIdentity == IDENTITY_STUDENT && mPageInfo2 != null && !mPageInfo2.getShowCorrect()) {
                    sendShowCorrectMessage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOnLeftBorderSlide(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Shared throttle example: a slide at 5000 ms shows the toast and stores 5000. A
                // slide at 6500 differs by 1500, below 2000, so it is silent; one at 7100 shows
                // again. With zero or one pages the timestamp still advances but no toast appears.
                if (SystemClock.elapsedRealtime() - timestamp >= TOAST_INTERVAL) {
                    timestamp = SystemClock.elapsedRealtime();
                    int count = adapter == null ? 0 : adapter.getCount();
                    if (count  > 1) {
                        ToastUtil.showToast(getResources().getString(R.string.homework_slide_border_tip_left));
                    }
                }
                return Unit.INSTANCE;
            }
        });
        mViewPager.setOnRightBorderSlide(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (SystemClock.elapsedRealtime() - timestamp >= TOAST_INTERVAL) {
                    timestamp = SystemClock.elapsedRealtime();
                    int count = adapter == null ? 0 : adapter.getCount();
                    if (count  > 1) {
                        ToastUtil.showToast(getResources().getString(R.string.homework_slide_border_tip_right));
                    }
                }
                return Unit.INSTANCE;
            }
        });
        mViewPager.setPageTransformer(true, mTransformer);
        // A page whose data arrives while it is on screen refreshes the title, indicator and comment
        // state (FeedbackActionHandler's paper branch).
        adapter.setFeedbackHelper(new FeedbackActionHandler(this, 4));

        // Bound explicitly because setCurrentItem with the pager already on that item (start index
        // 0) does not fire onPageSelected.
        bindHomeworkPage(mStartIndex);
        mViewPager.setCurrentItem(mStartIndex);
        // Reset after the initial positioning so the first swipe starts from mode 1 whatever the
        // transformer held before.
        mTransformer.transformMode = 1;

        // identity
        if (mIdentity == IDENTITY_STUDENT) {
            TextView mTopIndicator = getMTopIndicator();
            mTopIndicator.setVisibility(View.GONE);
            View mBottomIndicator = getMBottomIndicator();
            if (mBottomIndicator != null) {
                mBottomIndicator.setVisibility(View.VISIBLE);
            }
            TextView mStartCorrect = getMStartCorrect();
            mStartCorrect.setVisibility(View.GONE);
        } else {
            TextView mTopIndicator = getMTopIndicator();
            mTopIndicator.setVisibility(View.VISIBLE);
            View mBottomIndicator = getMBottomIndicator();
            if (mBottomIndicator != null) {
                mBottomIndicator.setVisibility(View.GONE);
            }
            initCommentView(mStartIndex);
            mCurrentIndex = mStartIndex;
            TextView mStartCorrect = getMStartCorrect();
            mStartCorrect.setVisibility(View.VISIBLE);
        }
        getMStartCorrect().setOnClickListener(this);
        getShareAnimView().setOnClickListener(this);
        // Covers the start page, whose reveal might otherwise never be scheduled when
        // onPageSelected does not fire for it.
        initCorrectShow();
    }


    private void initHandler() {
        // The no-argument Handler binds to the looper of the calling thread; it is created from
        // page-selection and initViews code on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1000) {
                    showCorrectArea();
                }
            }
        };
    }

    private void initCorrectShow() {
        SearchResultManager.PaperResult mPageInfo = SearchResultManager.Companion.requireInstance().getResult(mStartIndex);
        if (mIdentity == IDENTITY_STUDENT && mPageInfo != null && !mPageInfo.getShowCorrect()) {
            sendShowCorrectMessage();
        }
    }


    /**
     * Reads the pager's item when the message fires, not the page that scheduled it. It acts only
     * when that page has a non-empty correction list, so a page with an empty list keeps its flag
     * false and is rescheduled on every revisit.
     */
    private void showCorrectArea() {
        HomeworkResultPage resultPage = null;
        if (adapter != null) {
            resultPage = adapter.getPageAt(getViewPager().getCurrentItem());
        }
        SearchResultManager.PaperResult result = SearchResultManager.Companion.requireInstance().getResult(getViewPager().getCurrentItem());
        if (resultPage != null && result != null && result.getCorrectList() != null && result.getCorrectList().size() > 0) {
            resultPage.getMDecorContainer().showCorrect(0);
            resultPage.getMDecorContainer().invalidate();
            // The toast shows only on the first successful reveal; later pages are revealed
            // silently.
            if (mToastCount == 0) {
                mToastCount += 1;
                ToastUtil.showToast("老师批改了你的练习");
            }
            result.setShowCorrect(true);
        }
    }


    private void sendShowCorrectMessage() {
        // The first call only creates the handler. Later calls drop any pending reveal, so only
        // the last selection fires. Example: select page 2 at 0 ms and page 3 at 400 ms; page 2's
        // message is removed and one reveal runs at 1400 ms for the current item.
        if (mHandler == null) {
            initHandler();
        } else if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        Message msg = Message.obtain();
        msg.what = 1000;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(msg, 1000L);
        }
    }


    /**
     * 初始化评论View
     */
    public final void initCommentView(int curIndex) {
        // Each call builds a new comment view attached to the root layout and replaces the field,
        // then binds the given page.
        mCommentView = new HomeworkCommentView(this, 2, (ViewGroup) getMClLayout());
        bindReviewInfo(curIndex);
    }


    /**
     * 设置评论过程中状态反馈
     */
    public final void bindReviewInfo(int curIndex) {
        // classId comes from the request matching the page's submit id. It stays empty when there
        // is no page, no id or no matching request, and the call does nothing while mCommentView
        // is null.
        SearchResultManager.PaperResult mPageInfo = SearchResultManager.Companion.requireInstance().getResult(curIndex);
        String classId = "";
        String submitId = "";
        if (mPageInfo != null && mPageInfo.getSubmitId() != null) {
            submitId = mPageInfo.getSubmitId();
        }
        SearchResultManager.PaperRequestModel requestModel = SearchResultManager.Companion.requireInstance().findRequest(submitId);
        if (requestModel != null && requestModel.getClassId() != null) {
            classId = requestModel.getClassId();
        }
        if (mCommentView != null) {
            mCommentView.setItemState(mPageInfo, classId);
        }

    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id that matches no branch, so the click is ignored.
        Integer viewId = v == null ? null : v.getId();
        if (viewId != null && viewId.intValue() == R.id.fsr_back) {
            finish();
        } else if (viewId != null && viewId.intValue() == R.id.start_correct) {
            StatKt.log("HOMEWORK_CORRECT_BUTTON_CLICK");
            // Opens the correction screen for the pager's current item; onActivityResult handles
            // the return through REQUEST_CODE_CORRECT.
            startActivityForResult(
                    HomeworkCorrectActivity.createIntent(this, getViewPager().getCurrentItem(), isLiveClass()),
                    REQUEST_CODE_CORRECT);
        } else if (viewId != null && viewId.intValue() == R.id.av_share) {
            // Shares at once when the comment view already holds a comment. Otherwise a cancelable
            // confirm dialog asks first: its left button goes to commenting, its right button
            // shares anyway.
            if (mCommentView != null && mCommentView.hasComment()) {
                shareToWx();
            } else {
                HomeworkPaperActivity homeworkPaperActivity = this;
                getDialogUtil().messageDialog(homeworkPaperActivity).title("还未对学生作业进行点评，确认分享么？").leftButton("去点评").rightButton("确认").cancelable(true).canceledOnTouchOutside(true).clickListener(new DialogUtil.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        getDialogUtil().dismissDialog();
                        if (mCommentView != null) {
                            // Moves the comment sheet's behavior to state 4 before opening the
                            // write dialog; both steps are skipped for students because
                            // mCommentView is null.
                            ViewPagerBottomSheetBehavior behavior = mCommentView.getBehavior();
                            if (behavior != null) {
                                behavior.setState(4);
                            }
                        }
                        if (mCommentView != null) {
                            mCommentView.showWriteDialog();
                        }
                    }

                    @Override
                    public void OnRightButtonClick() {
                        getDialogUtil().dismissDialog();
                        shareToWx();
                    }
                }).modifier(new AlertDialogUtil.NoTitleModifier()).show();
            }
        }
    }

    /**
     * share to wx
     */
    private void shareToWx() {
        // Uses curPage from the last bindHomeworkPage rather than the pager's live position.
        SearchResultManager.PaperResult mPageInfo = SearchResultManager.Companion.requireInstance().getResult(curPage);
        String submitId;
        if (mPageInfo == null || mPageInfo.getSubmitId() == null) {
            submitId = "";
        } else {
            submitId = mPageInfo.getSubmitId();
        }
        SearchResultManager.PaperRequestModel requestModel = SearchResultManager.Companion.requireInstance().findRequest(submitId);
        // The share notice needs both a matching request and a comment view; the stat event below
        // is logged even when neither exists.
        if (requestModel != null) {
            if (mCommentView != null) {
                mCommentView.notifyFePageShare(requestModel.getHomeworkId(), 1, requestModel.getName(), requestModel.getTime());
            }
        }
        StatKt.log("HOMEWORK_TEACHER_RESULT_SHARE_TO_MINIPROGRAM", "type", "1");
    }


    /**
     * set transform mode left
     */
    public final void setTransModeLeft(int curIndex) {
        // Compares the current page with the next one. With no next page the mode is 1; otherwise
        // equal submit ids, with null read as "", give 1 and different ones give 0. For example,
        // "a" and "a" give 1, while "a" and "b" give 0.
        SearchResultManager.PaperResult pageInfo = SearchResultManager.Companion.requireInstance().getResult(curIndex);
        SearchResultManager.PaperResult pageInfo1 = SearchResultManager.Companion.requireInstance().getResult(curIndex + 1);

        if (pageInfo1 == null) {
            mTransformer.transformMode = 1;
            return;
        }
        String submitId = "";
        if (pageInfo != null && pageInfo.getSubmitId() != null) {
            submitId = pageInfo.getSubmitId();
        }
        String submitId1 = pageInfo1.getSubmitId();
        if (submitId1 == null) {
            submitId1 = "";
        }
        if (Intrinsics.areEqual(submitId, submitId1)) {
            mTransformer.transformMode = 1;
        } else {
            mTransformer.transformMode = 0;
        }
    }

    /**
     * set transform mode right
     */
    public final void setTransModeRight(int curIndex) {
        // Compares with the previous page. Its id is not normalised, and the current id is never
        // null here, so a previous page without a submit id always yields mode 0.
        SearchResultManager.PaperResult pageInfo = SearchResultManager.Companion.requireInstance().getResult(curIndex);
        SearchResultManager.PaperResult pageInfo1 = SearchResultManager.Companion.requireInstance().getResult(curIndex - 1);

        if (pageInfo1 == null) {
            mTransformer.transformMode = 1;
            return;
        }
        String submitId = "";
        if (pageInfo != null && pageInfo.getSubmitId() != null) {
            submitId = pageInfo.getSubmitId();
        }

        if (Intrinsics.areEqual(submitId, pageInfo1.getSubmitId())) {
            mTransformer.transformMode = 1;
        } else {
            mTransformer.transformMode = 0;
        }
    }

    /**
     * set title bar and page indicator texts
     */
    public final void bindHomeworkPage(int curPage) {
        // A null result clears the texts. The title comes from the search result, students get
        // name and index text, and other identities get the index in the top indicator.
        SearchResultManager.PaperResult pageInfo = SearchResultManager.Companion.requireInstance().getResult(curPage);
        CalreVanResult searchResult = null;
        if (pageInfo != null) {
            searchResult = pageInfo.getSearchResult();
        }
        StateTextView mTopNoteText = getMTopNoteText();
        mTopNoteText.setText(searchResult == null ? null : searchResult.getTitlebarContent());
        if (mIdentity == IDENTITY_STUDENT) {
            TextView mName = getMName();
            mName.setText(pageInfo == null ? null : pageInfo.getName());
            TextView mPageIndexView = getMPageIndexView();
            mPageIndexView.setText(pageInfo == null ? null : pageInfo.getIndexText());
        } else {
            TextView mTopIndicator = getMTopIndicator();
            mTopIndicator.setText(pageInfo == null ? null : pageInfo.getIndexText());
        }
        // Stored so shareToWx shares the page the title bar describes.
        this.curPage = curPage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing shared results here means a later activity cannot see this screen's pages;
        // removing pending messages stops a reveal from running after destruction.
        SearchResultManager.Companion.requireInstance().clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the correction screen redraws the pager, whatever the resultCode is.
        if (requestCode == REQUEST_CODE_CORRECT && getViewPager() != null) {
            getViewPager().invalidate();
        }
    }

    /**
     * Each getter casts its lazily looked-up view to the type the layout is expected to hold.
     */
    public SecureLottieAnimationView getShareAnimView() {
        return (SecureLottieAnimationView) mAvShareLazy.getValue();
    }

    private SecureImageView getMBack() {
        return (SecureImageView) mBackLazy.getValue();
    }

    private View getMBottomIndicator() {
        return (View) mBottomIndicatorLazy.getValue();
    }

    private ConstraintLayout getMClLayout() {
        return (ConstraintLayout) mClLayoutLazy.getValue();
    }

    private TextView getMName() {
        return (TextView) mNameLazy.getValue();
    }

    private TextView getMPageIndexView() {
        return (TextView) mPageIndexViewLazy.getValue();
    }

    private TextView getMStartCorrect() {
        return (TextView) mStartCorrectLazy.getValue();
    }

    private TextView getMTopIndicator() {
        return (TextView) mTopIndicatorLazy.getValue();
    }

    private StateTextView getMTopNoteText() {
        return (StateTextView) mTopNoteTextLazy.getValue();
    }

    public SideViewPager getViewPager() {
        return (SideViewPager) mViewPagerLazy.getValue();
    }

    @Override
    public boolean translucentFull() {
        return true;
    }


    /**
     * 分享动画加载完成回调
     */
    private final class ShareAnimListener extends Lambda<Unit> implements Function1<LottieComposition, Unit> {
        /**
         * The arity 1 passed to Lambda matches the single LottieComposition argument of Function1.
         */
        ShareAnimListener() {
            super(1);
        }

        @Override
        public Unit invoke(LottieComposition lottieComposition) {
            onCompositionLoaded(lottieComposition);
            return Unit.INSTANCE;
        }

        public final void onCompositionLoaded(LottieComposition composition) {
            // A null composition leaves the view untouched. The image folder is set before
            // playAnimation so images referenced by the composition can be found.
            if (composition != null) {
                getShareAnimView().useHardwareAcceleration(true);
                getShareAnimView().setComposition(composition);
                SecureLottieAnimationView mAvShare = HomeworkPaperActivity.this.getShareAnimView();
                mAvShare.setImageAssetsFolder("anim/share/images");
                getShareAnimView().playAnimation();
            }
        }
    }


    /**
     * Static shortcut to the companion factory.
     */
    public static final Intent createIntent(Context context, int startIndex, int identity, int bizRole) {
        return intentFactory.createIntent(context, startIndex, identity, bizRole);
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context, int startIndex, int identity, int bizRole) {
            Intent intent = new Intent(context, HomeworkPaperActivity.class);
            intent.putExtra(HomeworkPaperActivity.INPUT_START_INDEX, startIndex);
            intent.putExtra(HomeworkPaperActivity.INPUT_IDENTITY, identity);
            intent.putExtra(HomeworkPaperActivity.BIZ_ROLE, bizRole);
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;

        }
    }
}
