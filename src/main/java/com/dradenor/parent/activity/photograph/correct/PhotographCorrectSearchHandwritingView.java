/*
 * Builds the lower bar of a photograph screen. It holds a photo-correct button with an icon, a
 * text image and a subject animation, and a search button whose icon and text switch to
 * handwriting search under one camera style. It also holds a guide strip made of a text switcher
 * and a looping Lottie animation. setActivity and setHandlePhotograph supply the activity and
 * callback that sizing, animations and taps read. onCreate sizes the buttons, wires clicks, loads
 * images and starts the icon animations, while onResume, onPause and detaching resume or stop
 * them. Most methods first hand the call to PatchProxy and run their own body only when its result
 * is not isSupported.
 */
package com.dradenor.parent.activity.photograph.correct;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.airbnb.lottie.LottieComposition;
import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.ui.util.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.photograph.PhotographCameraStyle;
import com.dradenor.parent.activity.photograph.PhotographLaunchState;
import com.dradenor.parent.activity.search.handwriting.HandwritingSearchRequest;
import com.dradenor.parent.ext.ViewBinder;
import analytics.Analytics;
import com.dradenor.parent.utils.ScreenUtil;
import com.dradenor.parent.utils.abtest.ABTestUtil;
import com.dradenor.parent.whole.utils.ActivityNavigator;
import com.dradenor.parent.whole.utils.CameraSearchLauncher;
import com.dradenor.parent.widget.SecureLottieAnimationView;

/**
 * 拍照界面纠错搜索View: 手写搜索、拍照纠错按钮
 */
public final class PhotographCorrectSearchHandwritingView extends FrameLayout
        implements View.OnClickListener {
    /**
     * Static value passed to every PatchProxy.proxy call in this class, together with a per-method
     * integer and the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each delegate is the kotlin Lazy that ViewBinder.bindView returns for one child id of the
     * inflated layout; the private getters cast its getValue() to the concrete view type.
     */
    private final Lazy mPhotographCorrectDelegate; //拍题纠错
    private final Lazy mCorrectIconDelegate; //拍题纠错图标
    private final Lazy mCorrectTextDelegate; //拍题纠错文案
    private final Lazy mCorrectSubjectDelegate; //拍题纠错科目文案
    private final Lazy mAskTeacherDelegate; //问老师按钮
    private final Lazy mNailDelegate; //指甲盖模块
    private final Lazy mSwitcherViewDelegate; //拍题引导模块
    /**
     * Guide Lottie view (id pcsl_guide_lottie); handleGuideAnim loads its animation and a tap on
     * it calls onPhotograph.
     */
    private final Lazy mGuideLottieDelegate;
    private final Lazy mPhotographSearchDelegate; //拍照搜索
    private final Lazy mSearchIconDelegate; //拍照搜索图标
    /**
     * Text image of the search button; initView fills it from an AB-test URL or, in the
     * handwriting style, from a local drawable.
     */
    private final Lazy mSearchTextImgDelegate;

    /**
     * Current pixel sizes of the correct and search containers: the constructor starts them at the
     * design constants and handleSize rescales them to the screen width.
     */
    private float mCorrectWidth;
    private float mCorrectHeight;
    private float mSearchWidth;
    private float mSearchHeight;

    public static final Companion Companion = new Companion();

    /**
     * Design sizes in pixels, converted from dp through the application context when the class
     * loads. CHEIGHT, SWIDTH and SHEIGHT get 139, 99.5 and 139 dp in the static block at the end.
     * Each width/height pair is the aspect ratio that handleSize keeps.
     */
    private static final float CWIDTH = DisplayUtils.dp2px((Context) AppContext.getApplication(), 220);  // 拍照识别的表面宽
    private static final float CHEIGHT; // 拍照识别的表面高
    private static final float SWIDTH;  // 搜一搜表面的宽
    private static final float SHEIGHT; // 搜一搜表面的高

    /**
     * Needed for the screen width, the animation check in cameraAnim and launching search screens;
     * cameraAnim and the search tap do nothing useful while it is null.
     */
    private Activity mActivity;
    private boolean mIsCreated; // 拍照界面是否创建
    /**
     * Receives correct and guide taps; while it is null those taps are ignored and no event is
     * logged.
     */
    PhotographHandler handlePhotograph;

    /**
     * Public static accessors for the private constants and, further down, for private getters, so
     * code outside this instance's own methods can reach them.
     */
    public static final float access$getCHEIGHT$cp() {
        return CHEIGHT;
    }

    public static final float access$getCWIDTH$cp() {
        return CWIDTH;
    }

    /**
     * Returns the PatchProxy result when supported, otherwise the subject view through the private
     * getter.
     */
    public static final SubjectLottieView access$getMCorrectSubject(PhotographCorrectSearchHandwritingView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 17811,
                new Class[]{PhotographCorrectSearchHandwritingView.class}, SubjectLottieView.class);
        if (result.isSupported) {
            return (SubjectLottieView) result.result;
        }
        return view.getMCorrectSubject();
    }

    public static final SecureLottieAnimationView access$getMGuideLottie(PhotographCorrectSearchHandwritingView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 17812,
                new Class[]{PhotographCorrectSearchHandwritingView.class}, SecureLottieAnimationView.class);
        if (result.isSupported) {
            return (SecureLottieAnimationView) result.result;
        }
        return view.getMGuideLottie();
    }

    public static final float access$getSHEIGHT$cp() {
        return SHEIGHT;
    }

    public static final float access$getSWIDTH$cp() {
        return SWIDTH;
    }

    /**
     * Like each view getter below: asks PatchProxy first, otherwise reads the Lazy delegate and
     * casts it to the type the layout declares for that id.
     */
    private final ConstraintLayout getMPhotographCorrect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17782,
                new Class[0], ConstraintLayout.class);
        if (result.isSupported) {
            return (ConstraintLayout) result.result;
        }
        return (ConstraintLayout) this.mPhotographCorrectDelegate.getValue();
    }

    private final CorrectLottieView getMCorrectIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17783,
                new Class[0], CorrectLottieView.class);
        if (result.isSupported) {
            return (CorrectLottieView) result.result;
        }
        return (CorrectLottieView) this.mCorrectIconDelegate.getValue();
    }

    private final RecyclingImageView getMCorrectText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17784,
                new Class[0], RecyclingImageView.class);
        if (result.isSupported) {
            return (RecyclingImageView) result.result;
        }
        return (RecyclingImageView) this.mCorrectTextDelegate.getValue();
    }

    private final SubjectLottieView getMCorrectSubject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17785,
                new Class[0], SubjectLottieView.class);
        if (result.isSupported) {
            return (SubjectLottieView) result.result;
        }
        return (SubjectLottieView) this.mCorrectSubjectDelegate.getValue();
    }

    private final ImageView getMAskTeacher() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17786,
                new Class[0], ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return (ImageView) this.mAskTeacherDelegate.getValue();
    }

    private final View getMNail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17787,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return (View) this.mNailDelegate.getValue();
    }

    private final PgTextSwitcherView getMSwitcherView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17788,
                new Class[0], PgTextSwitcherView.class);
        if (result.isSupported) {
            return (PgTextSwitcherView) result.result;
        }
        return (PgTextSwitcherView) this.mSwitcherViewDelegate.getValue();
    }

    private final SecureLottieAnimationView getMGuideLottie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17789,
                new Class[0], SecureLottieAnimationView.class);
        if (result.isSupported) {
            return (SecureLottieAnimationView) result.result;
        }
        return (SecureLottieAnimationView) this.mGuideLottieDelegate.getValue();
    }

    private final ConstraintLayout getMPhotographSearch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17790,
                new Class[0], ConstraintLayout.class);
        if (result.isSupported) {
            return (ConstraintLayout) result.result;
        }
        return (ConstraintLayout) this.mPhotographSearchDelegate.getValue();
    }

    private final SearchLottieView getMSearchIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17791,
                new Class[0], SearchLottieView.class);
        if (result.isSupported) {
            return (SearchLottieView) result.result;
        }
        return (SearchLottieView) this.mSearchIconDelegate.getValue();
    }

    private final RecyclingImageView getMSearchTextImg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17792,
                new Class[0], RecyclingImageView.class);
        if (result.isSupported) {
            return (RecyclingImageView) result.result;
        }
        return (RecyclingImageView) this.mSearchTextImgDelegate.getValue();
    }

    /**
     * Only stores the reference; views that already received the activity in initCameraView keep
     * the old one if this is called after onCreate.
     */
    public final void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17793, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.mActivity = activity;
    }

    public final void setHandlePhotograph(PhotographHandler photographHandler) {
        if (PatchProxy.proxy(new Object[]{photographHandler}, this, changeQuickRedirect, false, 17794,
                new Class[]{PhotographHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        this.handlePhotograph = photographHandler;
    }

    /**
     * Scales both containers linearly with the screen width against a 360 dp design width and
     * keeps each container's design aspect ratio. For example, at density 2 on a 1080 px wide
     * screen: baseWidth is 720, the scale is 1.5, the correct container goes from 440×278 to
     * 660×417 and the search container from 199×278 to 298×417 after the int casts.
     */
    public final void handleSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset to the design widths first, so repeated calls scale from the constants rather than
        // compounding on the last result.
        this.mCorrectWidth = CWIDTH;
        this.mSearchWidth = SWIDTH;
        float baseWidth = DisplayUtils.dp2px((Context) AppContext.getApplication(), 360);
        int screenWidth = ScreenUtil.getScreenWidth(this.mActivity);
        // Integer screen width divided by the float base gives a float ratio, so small screens
        // shrink the buttons instead of truncating to zero.
        this.mCorrectWidth *= screenWidth / baseWidth;
        // Height follows the new width through the design ratio CHEIGHT/CWIDTH rather than being
        // scaled on its own.
        this.mCorrectHeight = this.mCorrectWidth * CHEIGHT / CWIDTH;
        this.mSearchWidth *= screenWidth / baseWidth;
        this.mSearchHeight = this.mSearchWidth * SHEIGHT / SWIDTH;
        // Writing the params back with setLayoutParams is what makes the parent lay the containers
        // out at the new size.
        ViewGroup.LayoutParams correctParams = this.getMPhotographCorrect().getLayoutParams();
        correctParams.width = (int) this.mCorrectWidth;
        correctParams.height = (int) this.mCorrectHeight;
        this.getMPhotographCorrect().setLayoutParams(correctParams);
        ViewGroup.LayoutParams searchParams = this.getMPhotographSearch().getLayoutParams();
        searchParams.width = (int) this.mSearchWidth;
        searchParams.height = (int) this.mSearchHeight;
        this.getMPhotographSearch().setLayoutParams(searchParams);
    }

    /**
     * All six targets route to onClick, which tells them apart by id; the text, subject,
     * ask-teacher, nail and search-text views get no listener here.
     */
    private final void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.getMPhotographCorrect().setOnClickListener(this);
        this.getMCorrectIcon().setOnClickListener(this);
        this.getMSwitcherView().setOnClickListener(this);
        this.getMGuideLottie().setOnClickListener(this);
        this.getMPhotographSearch().setOnClickListener(this);
        this.getMSearchIcon().setOnClickListener(this);
    }

    /**
     * Loads the button text images and decides whether the subject line is shown, all from AB-test
     * values.
     */
    private final void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String imgUrl = ABTestUtil.INSTANCE.getCorrectTextUrl();

        try {
            // The URL comes from ABTestUtil and correct_text_img is passed for both drawable
            // arguments; any exception is swallowed so the view keeps what the layout inflated.
            this.getMCorrectText().bind(imgUrl, R.drawable.correct_text_img, R.drawable.correct_text_img);
        } catch (Exception localException) {
        }

        // failures while setting the search text image are ignored
        try {
            // In the handwriting style the search text is a fixed local drawable; otherwise it is
            // bound from the AB-test search URL with search_text_img for both drawable arguments.
            if (PhotographCameraStyle.INSTANCE.getCameraStyle()
                    == PhotographCameraStyle.CameraStyle.TOP_CORRECT_HANDWRITING_TOOLBAR_SEARCH_STYLE) {
                this.getMSearchTextImg().setImageResource(R.drawable.handwriting_text_img);
            } else {
                this.getMSearchTextImg().bind(ABTestUtil.INSTANCE.getSearchTextUrl(), R.drawable.search_text_img, R.drawable.search_text_img);
            }
        } catch (Throwable ignored) {
        }

        // The subject view is shown only when the AB flag is on; the ask-teacher icon is hidden in
        // both branches.
        if (ABTestUtil.INSTANCE.isCorrectSubTextShow()) {
            this.getMAskTeacher().setVisibility(View.GONE);
            this.getMCorrectSubject().setVisibility(View.VISIBLE);
        } else {
            this.getMCorrectSubject().setVisibility(View.GONE);
            this.getMAskTeacher().setVisibility(View.GONE);
        }
    }

    /**
     * Runs sizing, listeners, images, guide text and icon setup in that order, then marks the view
     * created. initCameraView comes last because it may start animations on views the earlier
     * steps configured. If any step throws, mIsCreated stays false.
     */
    public final void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleSize();
        initListener();
        initView();
        initGuideView();
        initCameraView();
        mIsCreated = true;
    }

    /**
     * Hands the activity to the correct icon and subject view, links their animations, sets the
     * icons for the current camera style and starts the intro animation when cameraAnim allows it.
     */
    private final void initCameraView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.getMCorrectIcon().setActivity(this.mActivity);
        // Ties the subject animation to the correct icon's shake: each shake start replays the
        // subject animation, and each shake stop stops it.
        this.getMCorrectIcon().setHandleLottieView(new CorrectLottieView.AnimHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShakeAnimStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17820, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                PhotographCorrectSearchHandwritingView.this.getMCorrectSubject().showSubjectAnim();
            }

            @Override
            public void onShakeAnimStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17821, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                PhotographCorrectSearchHandwritingView.this.getMCorrectSubject().stopShakeAnim();
            }
        });
        this.getMCorrectIcon().setImageResource(R.drawable.photograph_correct_icon_normal);
        // The search icon gets the camera style before its image, and the image switches to the
        // handwriting icon under the same style check used in initView and onClick.
        this.getMSearchIcon().setViewStyle(PhotographCameraStyle.INSTANCE.getCameraStyle());
        this.getMSearchIcon().setImageResource(PhotographCameraStyle.INSTANCE.getCameraStyle()
                == PhotographCameraStyle.CameraStyle.TOP_CORRECT_HANDWRITING_TOOLBAR_SEARCH_STYLE
                ? R.drawable.photograph_handwriting_icon_normal
                : R.drawable.photograph_search_icon_normal);
        this.getMCorrectSubject().setActivity(this.mActivity);
        this.getMCorrectSubject().setImageResource(R.drawable.pg_subject_text_img);
        if (this.cameraAnim()) {
            this.startCameraAnim();
        }
    }

    /**
     * True only when an activity has been set and PhotographLaunchState does not ask to skip the
     * camera animation; onResume uses the same gate.
     */
    private final boolean cameraAnim() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17800,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return this.mActivity != null && !PhotographLaunchState.INSTANCE.shouldSkipCameraAnim();
    }

    /**
     * Public so it can be replayed after onCreate; it plays the correct icon's start animation and
     * the subject animation together.
     */
    public final void startCameraAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.getMCorrectIcon().showCameraStartAnim();
        this.getMCorrectSubject().showSubjectAnim();
    }

    /**
     * Resumes only the shake animation; the guide animation is not restarted here and needs
     * handleGuideView again.
     */
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.cameraAnim()) {
            this.getMCorrectIcon().resumeShakeAnim();
        }
    }

    /**
     * Releases the text switcher, cancels the guide Lottie and stops the icon shake, which in turn
     * stops the subject animation through the AnimHandler.
     */
    public final void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.getMSwitcherView().release();
        this.getMGuideLottie().cancelAnimation();
        this.getMCorrectIcon().stopShakeAnim();
    }

    /**
     * Runs onPause after the superclass detach, so the same teardown happens when the view leaves
     * the window without an explicit pause.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        this.onPause();
    }

    /**
     * Public entry that (re)loads and starts the guide Lottie animation.
     */
    public final void handleGuideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleGuideAnim();
    }

    private final void initGuideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.getMSwitcherView().init();
    }

    /**
     * Applies one visibility constant, such as View.GONE, to the nail, the guide text and the
     * guide Lottie together so the guide strip shows or hides as a unit.
     */
    public final void displayGuideView(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 17807,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.getMNail().setVisibility(visibility);
        this.getMSwitcherView().setVisibility(visibility);
        this.getMGuideLottie().setVisibility(visibility);
    }

    /**
     * Loads the guide composition from assets at GUIDE_LOTTIE/data.json and configures and plays
     * it in the callback once loading completes.
     */
    private final void handleGuideAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String GUIDE_LOTTIE = "anim/guide/guidetwo";
        String dataPath = GUIDE_LOTTIE + "/data.json";
        SecureLottieAnimationView mGuideLottie = this.getMGuideLottie();
        if (mGuideLottie != null) {
            // plays the guide animation in a loop once its composition is loaded
            final class GuideCompositionCallback extends Lambda implements Function1 {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object invoke(Object composition) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false,
                            17818, new Class[]{Object.class}, Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    onCompositionLoaded((LottieComposition) composition);
                    return Unit.INSTANCE;
                }

                /**
                 * Does nothing when composition is null. Otherwise it fetches the guide view again
                 * for every step and skips any step where that view is null.
                 */
                public final void onCompositionLoaded(LottieComposition composition) {
                    if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 17817,
                            new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (composition != null) {
                        SecureLottieAnimationView guideLottie = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (guideLottie != null) {
                            // Listeners and any running animation are cleared first, so calling
                            // handleGuideView again does not stack HandwritingGuideStartListener
                            // instances or overlap playback.
                            guideLottie.removeAllAnimatorListeners();
                        }

                        guideLottie = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (guideLottie != null) {
                            guideLottie.cancelAnimation();
                        }

                        guideLottie = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (guideLottie != null) {
                            // A repeat count of -1 makes Lottie loop the guide animation until it
                            // is cancelled, for example in onPause.
                            guideLottie.setRepeatCount(-1);
                        }

                        guideLottie = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (guideLottie != null) {
                            // Set before setComposition so the images the composition references
                            // are looked up under GUIDE_LOTTIE/images.
                            guideLottie.setImageAssetsFolder(GUIDE_LOTTIE + "/images");
                        }

                        SecureLottieAnimationView lottieView = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (lottieView != null) {
                            lottieView.addAnimatorListener(new HandwritingGuideStartListener(PhotographCorrectSearchHandwritingView.this));
                        }

                        lottieView = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (lottieView != null) {
                            lottieView.useHardwareAcceleration(true);
                        }

                        lottieView = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        if (lottieView != null) {
                            lottieView.setComposition(composition);
                        }

                        guideLottie = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                        Boolean animating;
                        if (guideLottie != null) {
                            animating = guideLottie.isAnimating();
                        } else {
                            animating = null;
                        }

                        // Playback starts only when the view is not already animating, after the
                        // new composition has been set.
                        if (!animating) {
                            guideLottie = PhotographCorrectSearchHandwritingView.this.getMGuideLottie();
                            if (guideLottie != null) {
                                guideLottie.playAnimation();
                            }
                        }
                    }
                }

                GuideCompositionCallback() {
                    super(1);
                }
            }
            // Passing a new callback on each call ties it to this view through the enclosing
            // instance.
            mGuideLottie.loadCompositionFromAsset(dataPath, new GuideCompositionCallback());
        }
    }

    /**
     * Dispatches on the clicked view's id in three groups: correct container or icon, guide text
     * or Lottie, and search container or icon. A null view yields a null id, so nothing matches.
     */
    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17809, new Class[]{View.class}, Void.TYPE)
                .isSupported) {
            Integer id = view != null ? view.getId() : null;
            boolean matched = id != null && id == R.id.pnfl_correct_container ? true
                    : id != null && id == R.id.pnfl_correct_icon;
            // The correct and guide groups both call onPhotograph and differ only in the analytics
            // event; both need handlePhotograph to be set.
            if (matched) {
                if (this.handlePhotograph != null) {
                    PhotographHandler handler = this.handlePhotograph;
                    if (handler != null) {
                        handler.onPhotograph();
                    }

                    Analytics.onEvent("PHOTOGRAPH_NEW_PAGE_CAMERA_CLICK");
                }
            } else {
                matched = id != null && id == R.id.pcsl_guide_text ? true
                        : id != null && id == R.id.pcsl_guide_lottie;
                if (matched) {
                    if (this.handlePhotograph != null) {
                        PhotographHandler handler = this.handlePhotograph;
                        if (handler != null) {
                            handler.onPhotograph();
                        }

                        Analytics.onEvent("PHOTOGRAPH_CAMERA_WEAK_GUIDE_CLICK");
                    }
                } else {
                    matched = id != null && id == R.id.pnfl_search_container ? true
                            : id != null && id == R.id.pnfl_search_icon;
                    if (matched) {
                        // Search taps need mActivity. In the handwriting style they open a
                        // handwriting search intent with source "camera" and an int array;
                        // otherwise they log the search event and launch camera search with the
                        // view's context.
                        if (this.mActivity != null) {
                            if (PhotographCameraStyle.INSTANCE.getCameraStyle()
                                    == PhotographCameraStyle.CameraStyle.TOP_CORRECT_HANDWRITING_TOOLBAR_SEARCH_STYLE) {
                                ActivityNavigator.startActivity(this.mActivity,
                                        HandwritingSearchRequest.Companion.createIntent(this.getContext(), "camera", new int[]{3, 5, 6}));
                                Analytics.onEvent("ET1_012");
                            } else {
                                Analytics.onEvent("PHOTOGRAPH_NEW_PAGE_SEARCH_CAMERA_CLICK");
                                CameraSearchLauncher.launch(this.getContext());
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the correct icon's visible area in global coordinates, so callers can position
     * things over it; the boolean that getGlobalVisibleRect returns is not checked.
     */
    public final Rect getCorrectRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17810,
                new Class[0], Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        Rect rect = new Rect();
        this.getMCorrectIcon().getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * Scales both icons by the display width minus 32 dp against a 328 dp base; the correct icon
     * is based on 100 dp and the search icon on 60 dp. For example, at density 2 with a 1080 px
     * display, iconScale is 1016/656 ≈ 1.549, giving a 309 px correct icon and a 185 px search
     * icon.
     */
    private final void fitCorrectIcon() {
        int baseWidth = DisplayUtils.dp2px((Context) AppContext.getApplication(), 328);
        float iconScale = (float) (ScreenUtil.getDisplayWidth() - DisplayUtils.dp2px((Context) AppContext.getApplication(), 32))
                / baseWidth;
        ViewGroup.LayoutParams correctLayoutParams = this.getMCorrectIcon().getLayoutParams();
        correctLayoutParams.width = (int) (iconScale * DisplayUtils.dp2px((Context) AppContext.getApplication(), 100));
        correctLayoutParams.height = (int) (iconScale * DisplayUtils.dp2px((Context) AppContext.getApplication(), 100));
        this.getMCorrectIcon().setLayoutParams(correctLayoutParams);

        ViewGroup.LayoutParams searchLayoutParams = this.getMSearchIcon().getLayoutParams();
        searchLayoutParams.width = (int) (iconScale * DisplayUtils.dp2px((Context) AppContext.getApplication(), 60));
        searchLayoutParams.height = (int) (iconScale * DisplayUtils.dp2px((Context) AppContext.getApplication(), 60));
        this.getMSearchIcon().setLayoutParams(searchLayoutParams);
    }

    /**
     * True only after onCreate has finished every init step.
     */
    public final boolean isCreated() {
        return this.mIsCreated;
    }

    /**
     * The mask 6 sets bits 2 and 4, so the four-argument constructor passes null attrs and
     * defStyleAttr 0.
     */
    public PhotographCorrectSearchHandwritingView(Context context) {
        this(context, null, 0, 6);
    }

    /**
     * The mask 4 keeps the given attrs and sets defStyleAttr to 0.
     */
    public PhotographCorrectSearchHandwritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4);
    }

    /**
     * Creates the view delegates, starts the sizes at the design constants and inflates
     * photograph_correct_search_layout into this FrameLayout with attachToRoot true. That is what
     * makes the bound ids children of this view.
     */
    public PhotographCorrectSearchHandwritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPhotographCorrectDelegate = ViewBinder.bindView((View) this, R.id.pnfl_correct_container);
        this.mCorrectIconDelegate = ViewBinder.bindView((View) this, R.id.pnfl_correct_icon);
        this.mCorrectTextDelegate = ViewBinder.bindView((View) this, R.id.pcsl_correct_text);
        this.mCorrectSubjectDelegate = ViewBinder.bindView((View) this, R.id.pcsl_subtitle);
        this.mAskTeacherDelegate = ViewBinder.bindView((View) this, R.id.pcsl_ask_teacher_icon);
        this.mNailDelegate = ViewBinder.bindView((View) this, R.id.pcsl_nail);
        this.mSwitcherViewDelegate = ViewBinder.bindView((View) this, R.id.pcsl_guide_text);
        this.mGuideLottieDelegate = ViewBinder.bindView((View) this, R.id.pcsl_guide_lottie);
        this.mPhotographSearchDelegate = ViewBinder.bindView((View) this, R.id.pnfl_search_container);
        this.mSearchIconDelegate = ViewBinder.bindView((View) this, R.id.pnfl_search_icon);
        this.mSearchTextImgDelegate = ViewBinder.bindView((View) this, R.id.pcsl_search_text_img);
        this.mCorrectWidth = CWIDTH;
        this.mCorrectHeight = CHEIGHT;
        this.mSearchWidth = SWIDTH;
        this.mSearchHeight = SHEIGHT;
        // The layout is inflated last; the getters read their delegates only after construction,
        // from onCreate and the other methods.
        LayoutInflater.from(context).inflate(R.layout.photograph_correct_search_layout, (ViewGroup) this, true);
    }

    // bits of mask select default values: 2 for attrs, 4 for defStyleAttr
    public PhotographCorrectSearchHandwritingView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        // Each set mask bit replaces the matching argument with its default, for example mask 2
        // drops attrs and mask 4 zeroes defStyleAttr.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Empty holder exposed as the static Companion; its private constructor allows only the single
     * instance created above.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {}
    }

    /**
     * Host callback; onPhotograph is invoked from onClick for taps on the correct button and on
     * the guide strip.
     */
    public interface PhotographHandler {
        void onPhotograph();

        void onPhotographStateChanged(boolean isPhotograph);
    }

    static {
        // Completes the dp-to-pixel conversion of the design constants; it runs after the CWIDTH
        // initializer when the class loads.
        CHEIGHT = DisplayUtils.dp2px((Context) AppContext.getApplication(), (float) 139);
        SWIDTH = DisplayUtils.dp2px((Context) AppContext.getApplication(), (float) 99.5);
        SHEIGHT = DisplayUtils.dp2px((Context) AppContext.getApplication(), (float) 139);
    }
}
