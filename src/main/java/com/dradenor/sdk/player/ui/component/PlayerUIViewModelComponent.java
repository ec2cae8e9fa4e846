/*
 * Connects the video player screen's shared VideoPlayerViewModel to its web views and activity. At
 * construction it creates four observers, looks up the view model for the activity and subscribes
 * each observer to one LiveData. uiState loads and shows a page, uiEvent hides one, uiCommand
 * triggers a back press, and leftMaskSize shows, hides or resizes the bottom-left view. The
 * observers reach back through the public web-view fields and the activity field, so those fields
 * must be set before messages arrive. onDestroy removes the same four observers, and the player
 * callbacks do nothing.
 */
package com.dradenor.sdk.player.ui.component;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import auth.util.SecurityUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.video_sdk.VideoPlayerActivity;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel;

/**
 * 视讲页面的全局UI的控制器
 * 处理 Viewmodel和UI的交互
 */
public class PlayerUIViewModelComponent implements PlayerComponent, DefaultLifecycleObserver {
    /**
     * All three web views start null and are not assigned in this class; each observer checks its
     * view for null before using it.
     */
    public BottomLeftWebView bottomLeftWebView;
    public FullScreenWebView fullScreenWebView;
    public HalfScreenWebView halfScreenWebView;
    public final VideoPlayerActivity activity;
    public VideoPlayerViewModel viewModel;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayerUIViewModelComponent(VideoPlayerActivity activity, MultipleVideoBean dataBean) {
        // activity is assigned before initViewModel so that the observers created there can
        // already use it.
        this.activity = activity;
        initViewModel(activity);
        // When dataBean is null, the static page parameters in SecurityUtils keep whatever value
        // they held before.
        if (dataBean != null) {
            //注入公参，供更多id使用
            SecurityUtils.emptyJsonObject = dataBean.getPageParams();
        }
    }

    private void initViewModel(@NonNull FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 33942,
                new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The observers are kept in fields so that onDestroy can remove the same instances; a new
        // instance would not match any registration.
        webUrlObserver = new PlayerUIViewModelComponent$1(this);
        hideViewObserver = new PlayerUIViewModelComponent$2(this);
        backPressObserver = new PlayerUIViewModelComponent$3(this);
        leftMaskObserver = new PlayerUIViewModelComponent$4(this);
        // If get returns null, no observer is registered and the fields stay set but unused;
        // onDestroy then has nothing to remove.
        viewModel = VideoPlayerViewModel.accessor.getViewModel(activity);
        if (null != viewModel) {
            // Observing with the activity as owner ties delivery to its lifecycle: LiveData sends
            // values only while the activity is at least started and drops the observer when it is
            // destroyed.
            viewModel.uiState.observe(activity, webUrlObserver);
            viewModel.uiEvent.observe(activity, hideViewObserver);
            viewModel.uiCommand.observe(activity, backPressObserver);
            viewModel.leftMaskSize.observe(activity, leftMaskObserver);
        }
    }


    @Override
    public final void attach(@NonNull ControlWrapper controlWrapper) {
    }


    @Override
    public final View getView() {
        // The component has no view of its own; it only routes view-model messages.
        return null;
    }


    public PlayerUIViewModelComponent$1 webUrlObserver;
    public PlayerUIViewModelComponent$2 hideViewObserver;
    public PlayerUIViewModelComponent$3 backPressObserver;
    public PlayerUIViewModelComponent$4 leftMaskObserver;

    /**
     * 这里暂时不和播放器联动，所以不用实现以下方法了
     */
    @Override
    public final void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public final void setProgress(int duration, int position) {

    }

    @Override
    public final void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public final void onPlayStateChanged(PlayerState playerState) {

    }

    @Override
    public final void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 33945,
                new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
        // If initViewModel found no ViewModel, no observer was registered and there is nothing to remove.
        VideoPlayerViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // removeObserver on an observer that LiveData has already dropped at destroy simply does
        // nothing, so this explicit cleanup cannot fail on a repeat.
        viewModel.uiState.removeObserver(webUrlObserver);
        viewModel.uiEvent.removeObserver(hideViewObserver);
        viewModel.uiCommand.removeObserver(backPressObserver);
        viewModel.leftMaskSize.removeObserver(leftMaskObserver);
    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {
        // Only forwards to the interface default, which is empty.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 33944,
                new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 33943,
                new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }
}
