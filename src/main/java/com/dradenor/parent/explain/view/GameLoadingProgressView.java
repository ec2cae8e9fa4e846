/*
 * Frame layout that hosts a loading layout holding a progress bar, a Lottie animation and a text
 * label. Construction adds the layout, either the one passed in or a default inflated one, and
 * starts loading the animation asset. When the composition arrives, handleComposition derives the
 * image folder and starts an endless loop. Callers push progress through upadteProgress, which
 * forwards it to the bar, and call releaseLoadingAnim to pause the animation and drop the
 * composition.
 */
package com.dradenor.parent.explain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.StringUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.widget.SecureLottieAnimationView;

import com.airbnb.lottie.LottieComposition;

import kotlin.Unit;

/**
 * 带动画的进度条
 */
public class GameLoadingProgressView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseProgressBar mProgressBar;

    private SecureLottieAnimationView mProgressImage;

    private TextView mProgressInfo;

    private LottieComposition mLoadingAnimation;

    public GameLoadingProgressView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * view and from are stored before init runs, so init uses them instead of the defaults. The
     * view must contain the progress_bar, prepare_game_progress_image and
     * prepare_game_progress_text ids, because init looks those up in it.
     */
    public GameLoadingProgressView(@NonNull Context context, View view, String from) {
        super(context);
        loadingView = view;
        fromAsset = from;
        init(context, null);
    }

    public GameLoadingProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GameLoadingProgressView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private int mProgress = 0;

    /**
     * These fields are declared below the constructors, but their initializers still run before
     * each constructor body. So the three-argument constructor's assignments are not overwritten.
     */
    private String fromAsset = "";
    private View loadingView = null;

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 29295, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if( StringUtils.isEmpty(fromAsset)) {
            fromAsset = "anim/gameloading/data.json";
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(2131493222, null);
        }
        // The view is added before the lookups because findViewById searches this layout's
        // children.
        addView(loadingView);
        mProgressBar = findViewById(R.id.progress_bar);

        mProgressImage = findViewById(R.id.prepare_game_progress_image);
        mProgressInfo = findViewById(R.id.prepare_game_progress_text);
        // handleComposition receives the loaded composition, possibly after the constructor has
        // returned.
        mProgressImage.loadCompositionFromAsset(fromAsset, this::handleComposition);
    }

    private Unit handleComposition(LottieComposition composition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 29300, new Class[]{LottieComposition.class}, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }
        this.mLoadingAnimation = composition;
        String folderName;
        // Images are looked up in an images folder beside the JSON file. For the default
        // "anim/gameloading/data.json" the last slash is at index 16, which gives
        // "anim/gameloading/images". A path with no slash uses "images".
        int indexOf = fromAsset.lastIndexOf("/");
        if (indexOf != -1) {
            folderName = fromAsset.substring(0, indexOf) + "/images";
        } else {
            folderName = "images";
        }
        startLoadingAnim(mProgressImage, mLoadingAnimation, folderName);
        return Unit.INSTANCE;
    }

    /**
     * 开启加载动画
     */
    private void startLoadingAnim(SecureLottieAnimationView imageView, LottieComposition composition, String imagesFolder) {
        if (PatchProxy.proxy(new Object[]{imageView, composition, imagesFolder}, this, changeQuickRedirect, false, 29296, new Class[]{SecureLottieAnimationView.class, LottieComposition.class, String.class}, Void.TYPE).isSupported || imageView == null) {
            return;
        }
        imageView.useHardwareAcceleration(true);
        // -1 is the animator's infinite repeat count, and mode 1 restarts from the first frame on
        // each loop.
        imageView.setRepeatCount(-1);
        imageView.setRepeatMode(1);
        imageView.setComposition(composition);
        imageView.setImageAssetsFolder(imagesFolder);
        // playAnimation is only called when the view is not already animating.
        if (!imageView.isAnimating()) {
            imageView.playAnimation();
        }
    }

    /**
     * 停止动画
     */
    private void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressImage.pauseAnimation();
    }

    /**
     * 释放资源
     */
    public void releaseLoadingAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopLoading();
        // Only this reference is dropped; the composition set on mProgressImage stays on that
        // view.
        mLoadingAnimation = null;
    }

    /**
     * 更新进度条
     */
    public void upadteProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 29299, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mProgress = progress;
        // Both bar types in this package clamp the value to 0..100 themselves, while mProgress
        // keeps the raw number.
        mProgressBar.setProgress(mProgress);
        if (fromAsset != null) {
            return;
        }
        // Values of 100 or more are shown as 100%, so 130 reads "准备讲解中...100%". Lower values,
        // negatives included, are shown as passed.
        if (mProgress >= 100) {
            mProgressInfo.setText("准备讲解中..." + 100 + "%");
        } else {
            mProgressInfo.setText("准备讲解中..." + mProgress + "%");
        }
    }
}
