/*
 * Shows a pager of homework result pages, read from the shared HomeworkOnlineDataManager online
 * instance. It adds a page label, a comment panel bound to the visible page, and, for one business
 * role, a share button. onCreate reads the start page and role from the intent that createIntent
 * builds, then initViews wires up the adapter, the page listener, the border-slide toasts and the
 * transformer, and creates the comment view. On each page selection the manager's high index, the
 * label, curPage and the comment panel follow that page. The manager's data is cleared when layout
 * inflation fails and when the activity is destroyed.
 */
package com.dradenor.parent.activity.practice.result;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.airbnb.lottie.LottieComposition;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.practice.main.HomeworkOnlineDataManager;
import com.dradenor.parent.activity.search.fuse.HomeworkCommentView;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.AlertDialogUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.widget.CustomCubeTransformer;
import com.dradenor.parent.widget.SecureImageView;
import com.dradenor.parent.widget.SecureLottieAnimationView;
import com.dradenor.parent.widget.SideViewPager;
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior;

public final class HomeworkOnlineResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String BIZ_ROLE = "BIZ_ROLE";
    public static final String INPUT_START_INDEX = "INPUT_START_INDEX";
    /**
     * The minimum gap, in elapsed-realtime milliseconds, between two border-slide toasts. The
     * right-border callback uses the same 2000 as a literal.
     */
    public static final long TOAST_INTERVAL = 2000L;
    public static final Companion Companion = new Companion(null);
    /**
     * The page last passed to setPagerIndicator. shareToWx shares this page.
     */
    private int curPage;
    private HomeworkCommentView mCommentView;
    private HomeworkOnlineResultAdapter mPagerAdapter;
    /**
     * One timestamp shared by both border callbacks, so a left toast and a right toast also
     * throttle each other.
     */
    private long mToastTime;
    private final Lazy mClLayout$delegate = CommonKt.id(this, R.id.cl_root);
    private final Lazy mViewPager$delegate = CommonKt.id(this, R.id.fsm_pager);
    private final Lazy mBack$delegate = CommonKt.id(this, R.id.back_icon);
    private final Lazy mPageIndex$delegate = CommonKt.id(this, R.id.paper_index);
    private CustomCubeTransformer mTransformer = new CustomCubeTransformer();
    /**
     * The start page from INPUT_START_INDEX, defaulting to 0.
     */
    private int mPageStart;
    private final Lazy mAvShare$delegate = CommonKt.id(this, R.id.av_share);
    /**
     * The role from BIZ_ROLE, defaulting to 0. Only the value 4 shows the share button.
     */
    private int mBizRole;

    private final SecureLottieAnimationView getMAvShare() {
        return (SecureLottieAnimationView) this.mAvShare$delegate.getValue();
    }

    private final SecureImageView getMBack() {
        return (SecureImageView) this.mBack$delegate.getValue();
    }

    private final ConstraintLayout getMClLayout() {
        return (ConstraintLayout) this.mClLayout$delegate.getValue();
    }

    private final TextView getMPageIndex() {
        return (TextView) this.mPageIndex$delegate.getValue();
    }

    private final SideViewPager getMViewPager() {
        return (SideViewPager) this.mViewPager$delegate.getValue();
    }

    /**
     * Builds the comment view over the root layout, then syncs it to the given page. Before this
     * runs, mCommentView is null and setCommentViewState leaves the panel untouched.
     */
    public final void initCommentView(int position) {
        ConstraintLayout mClLayout = getMClLayout();
        Intrinsics.checkNotNullExpressionValue(mClLayout, "mClLayout");
        this.mCommentView = new HomeworkCommentView(this, 1, mClLayout);
        setCommentViewState(position);
    }

    public final void initViews() {
        getMBack().setOnClickListener(this);
        getMAvShare().setOnClickListener(this);
        HomeworkOnlineResultAdapter homeworkOnlineResultAdapter = new HomeworkOnlineResultAdapter(this);
        this.mPagerAdapter = homeworkOnlineResultAdapter;
        SideViewPager mViewPager = getMViewPager();
        Intrinsics.checkNotNullExpressionValue(mViewPager, "mViewPager");
        mViewPager.setAdapter(homeworkOnlineResultAdapter);
        // Only page selection is handled; scroll callbacks do nothing.
        getMViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // If no model exists for this position, the high index stays unchanged, but the
                // label and comment panel still update.
                HomeworkOnlineDataManager.HomeworkOnlineRequestModel model = HomeworkOnlineDataManager.Companion.getOnlineInstance().getModel(position);
                if (model != null) {
                    HomeworkOnlineDataManager.Companion.getOnlineInstance().setHighIndex(model);
                }
                HomeworkOnlineResultActivity.this.setPagerIndicator$app_patriarchRelease(position);
                HomeworkOnlineResultActivity.this.setCommentViewState(position);
            }
        });
        HomeworkOnlineResultAdapter homeworkOnlineResultAdapter2 = this.mPagerAdapter;
        if (homeworkOnlineResultAdapter2 != null) {
            // When a page's result arrives, the comment panel refreshes, but only if that page is
            // the one on screen.
            homeworkOnlineResultAdapter2.setMDataFinishListener(new PagerResultCallback());
        }
        // The label is set for page 0 before the pager moves to mPageStart, so it is filled even
        // when the start page is 0.
        setPagerIndicator$app_patriarchRelease(0);
        SideViewPager mViewPager2 = getMViewPager();
        Intrinsics.checkNotNullExpressionValue(mViewPager2, "mViewPager");
        mViewPager2.setCurrentItem(this.mPageStart);
        // Both border callbacks toast through the shared mToastTime throttle.
        getMViewPager().setOnLeftBorderSlide(new LeftBorderCallback());
        getMViewPager().setOnRightBorderSlide(new RightBorderCallback());
        this.mTransformer.setTransformMode(0);
        // The first argument is ViewPager's reverse-drawing-order flag, which is set to true here.
        getMViewPager().setPageTransformer(true, this.mTransformer);
        // This runs last, so the comment panel reflects mPageStart even though mCommentView was
        // still null during any page-selected calls above.
        initCommentView(this.mPageStart);
    }

    public final void setCommentViewState(int position) {
        // Either lookup may be null. A missing model gives an empty classId, while a null
        // paperResult is passed on as is.
        HomeworkOnlineDataManager.HomeworkOnlineResult paperResult = HomeworkOnlineDataManager.Companion.getOnlineInstance().getPaperResult(position);
        HomeworkOnlineDataManager.HomeworkOnlineRequestModel model = HomeworkOnlineDataManager.Companion.getOnlineInstance().getModel(position);
        String classId = model != null ? model.getClassId() : null;
        if (classId == null) {
            classId = "";
        }
        HomeworkCommentView homeworkCommentView = this.mCommentView;
        if (homeworkCommentView != null) {
            homeworkCommentView.setItemState(paperResult, classId);
        }
    }

    private final void showShareAnim() {
        if (this.mBizRole == 4) {
            SecureLottieAnimationView mAvShare = getMAvShare();
            Intrinsics.checkNotNullExpressionValue(mAvShare, "mAvShare");
            mAvShare.setVisibility(View.VISIBLE);
            // API 21 and above loads the animation from assets; older devices show a static image
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getMAvShare().loadCompositionFromAsset("anim/share/data.json", new ShareAnimCallback());
            } else {
                getMAvShare().setImageResource(R.drawable.img_share);
            }
        }
    }

    private final void shareToWx() {
        // Shares the page recorded in curPage by the last indicator update. Without a model,
        // nothing is shared, but the stat below is still logged.
        HomeworkOnlineDataManager.HomeworkOnlineRequestModel model = HomeworkOnlineDataManager.Companion.getOnlineInstance().getModel(this.curPage);
        if (model != null) {
            HomeworkCommentView homeworkCommentView = this.mCommentView;
            if (homeworkCommentView != null) {
                homeworkCommentView.notifyFePageShare(model.getHomeworkId(), 0, model.getName(), model.getSubmitTime());
            }
        }
        StatKt.log("HOMEWORK_TEACHER_RESULT_SHARE_TO_MINIPROGRAM", "type", "0");
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.back_icon) {
            finish();
        } else if (view != null && view.getId() == R.id.av_share) {
            HomeworkCommentView homeworkCommentView = this.mCommentView;
            if (homeworkCommentView != null) {
                if (homeworkCommentView == null) {
                    Intrinsics.throwJavaNpe();
                }
                // A page that already has a comment is shared at once. If there is no comment, or
                // the comment view is null, the confirm dialog opens instead.
                if (homeworkCommentView.hasComment()) {
                    shareToWx();
                    return;
                }
            }
            // No comment written yet: ask before sharing, or offer to write one
            getDialogUtil().messageDialog(this).message((CharSequence) "还未对学生作业进行点评，确认分享么？").leftButton((CharSequence) "去点评").rightButton((CharSequence) "确认").cancelable(true).canceledOnTouchOutside(true).clickListener(new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    // The "go comment" button dismisses the dialog, sets the comment sheet's
                    // behavior to state 4, then opens the write dialog.
                    HomeworkOnlineResultActivity.this.getDialogUtil().dismissDialog();
                    HomeworkCommentView commentView = HomeworkOnlineResultActivity.this.mCommentView;
                    if (commentView != null) {
                        ViewPagerBottomSheetBehavior<View> behavior = commentView.getBehavior();
                        if (behavior != null) {
                            behavior.setState(4);
                        }
                    }
                    HomeworkCommentView writeView = HomeworkOnlineResultActivity.this.mCommentView;
                    if (writeView != null) {
                        writeView.showWriteDialog();
                    }
                }

                @Override
                public void OnRightButtonClick() {
                    // The confirm button dismisses the dialog and shares without a comment.
                    HomeworkOnlineResultActivity.this.getDialogUtil().dismissDialog();
                    HomeworkOnlineResultActivity.this.shareToWx();
                }
            }).modifier((DialogModifier) new AlertDialogUtil.NoTitleModifier()).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // If inflation fails, the shared manager data is cleared and the activity closes
            // before any intent extras are read.
            setContentView(R.layout.activity_homework_online_result);
        } catch (Exception e) {
            HomeworkOnlineDataManager.Companion.getOnlineInstance().clearAll();
            finish();
            return;
        }
        this.mPageStart = getIntent().getIntExtra(INPUT_START_INDEX, 0);
        this.mBizRole = getIntent().getIntExtra(BIZ_ROLE, 0);
        setSwapBackEnabled(false);
        initViews();
        showShareAnim();
    }

    @Override
    protected void onDestroy() {
        HomeworkOnlineDataManager.Companion.getOnlineInstance().clearAll();
        super.onDestroy();
    }

    /**
     * Shows the page result's index text, or empty text if no result is loaded for that page yet.
     * It then records curPage, which sharing uses.
     */
    public final void setPagerIndicator$app_patriarchRelease(int curPage) {
        HomeworkOnlineDataManager.HomeworkOnlineResult paperResult = HomeworkOnlineDataManager.Companion.getOnlineInstance().getPaperResult(curPage);
        TextView mPageIndex = getMPageIndex();
        Intrinsics.checkNotNullExpressionValue(mPageIndex, "mPageIndex");
        String indexText = paperResult != null ? paperResult.getIndexText() : null;
        if (indexText == null) {
            indexText = "";
        }
        mPageIndex.setText(indexText);
        this.curPage = curPage;
    }

    /**
     * A Kotlin Function0 handed to SideViewPager for left-border slides. invoke returns Unit to
     * meet that contract.
     */
    private final class LeftBorderCallback extends Lambda implements Function0 {
        LeftBorderCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            showTipIfNeeded();
            return Unit.a;
        }

        public final void showTipIfNeeded() {
            // The timestamp is updated whenever the gap has passed, even if no toast follows. For
            // example, after a toast at 10000 ms, a slide at 11500 is skipped because the gap is
            // 1500, while one at 12100 shows.
            if (SystemClock.elapsedRealtime() - HomeworkOnlineResultActivity.this.mToastTime >= HomeworkOnlineResultActivity.TOAST_INTERVAL) {
                HomeworkOnlineResultActivity.this.mToastTime = SystemClock.elapsedRealtime();
                HomeworkOnlineResultAdapter homeworkOnlineResultAdapter = HomeworkOnlineResultActivity.this.mPagerAdapter;
                // A null adapter counts as 0 pages. With one page or none, no toast is shown, but
                // the throttle has still restarted.
                if ((homeworkOnlineResultAdapter != null ? homeworkOnlineResultAdapter.getCount() : 0) > 1) {
                    ToastUtil.showToast((CharSequence) HomeworkOnlineResultActivity.this.getResources().getString(R.string.homework_slide_border_tip_left));
                }
            }
        }
    }

    private final class RightBorderCallback extends Lambda implements Function0 {
        RightBorderCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            showTipIfNeeded();
            return Unit.a;
        }

        public final void showTipIfNeeded() {
            // This mirrors the left-border check, with the same 2000 ms gap, the shared timestamp
            // and the more-than-one-page rule.
            if (SystemClock.elapsedRealtime() - HomeworkOnlineResultActivity.this.mToastTime >= 2000L) {
                HomeworkOnlineResultActivity.this.mToastTime = SystemClock.elapsedRealtime();
                HomeworkOnlineResultAdapter homeworkOnlineResultAdapter = HomeworkOnlineResultActivity.this.mPagerAdapter;
                if ((homeworkOnlineResultAdapter != null ? homeworkOnlineResultAdapter.getCount() : 0) > 1) {
                    ToastUtil.showToast((CharSequence) HomeworkOnlineResultActivity.this.getResources().getString(R.string.homework_slide_border_tip_right));
                }
            }
        }
    }

    /**
     * A Kotlin Function1 given to the adapter as its data-finish listener. The generic invoke
     * casts its argument and returns Unit.
     */
    private final class PagerResultCallback extends Lambda implements Function1 {
        PagerResultCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object result) {
            invoke((HomeworkOnlineDataManager.HomeworkOnlineResult) result);
            return Unit.a;
        }

        public final void invoke(HomeworkOnlineDataManager.HomeworkOnlineResult homeworkOnlineResult) {
            SideViewPager mViewPager = HomeworkOnlineResultActivity.this.getMViewPager();
            Intrinsics.checkNotNullExpressionValue(mViewPager, "mViewPager");
            int currentItem = mViewPager.getCurrentItem();
            // Results for pages not on screen are ignored here; onPageSelected syncs those pages
            // when they are shown.
            if (homeworkOnlineResult != null && homeworkOnlineResult.getPageIndex() == currentItem) {
                HomeworkOnlineResultActivity.this.setCommentViewState(currentItem);
            }
        }
    }

    /**
     * Receives the share animation loaded from assets. A null composition leaves the view visible
     * but showing nothing new.
     */
    private final class ShareAnimCallback extends Lambda implements Function1 {
        ShareAnimCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object composition) {
            invoke((LottieComposition) composition);
            return Unit.a;
        }

        public final void invoke(LottieComposition lottieComposition) {
            if (lottieComposition != null) {
                HomeworkOnlineResultActivity.this.getMAvShare().useHardwareAcceleration(true);
                HomeworkOnlineResultActivity.this.getMAvShare().setComposition(lottieComposition);
                SecureLottieAnimationView mAvShare = HomeworkOnlineResultActivity.this.getMAvShare();
                Intrinsics.checkNotNullExpressionValue(mAvShare, "mAvShare");
                // The image folder is set before playback, so the animation's image assets are
                // found when it starts.
                mAvShare.setImageAssetsFolder("anim/share/images");
                HomeworkOnlineResultActivity.this.getMAvShare().playAnimation();
            }
        }
    }

    /**
     * A static entry point that simply passes through to Companion.createIntent.
     */
    public static final Intent createIntent(Context context, int startIndex, int bizRole) {
        return Companion.createIntent(context, startIndex, bizRole);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the launch intent with the start page and role extras that onCreate reads.
         */
        public final Intent createIntent(Context context, int startIndex, int bizRole) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, HomeworkOnlineResultActivity.class);
            intent.putExtra(INPUT_START_INDEX, startIndex);
            intent.putExtra(BIZ_ROLE, bizRole);
            // An instance already on top is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }
}
