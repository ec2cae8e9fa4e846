/*
 * Shows an error overlay over the player in one of two forms: a generic error container with a
 * retry button, or a URL-expired container whose buttons close the hosting activity. It becomes
 * visible when onPlayStateChanged reports STATE_ERROR, unless the download component has reported
 * domains, or through the DownloadComponent error callback registered in setDownloadComponent,
 * which also picks which container to show. Retry hides the overlay and asks the download
 * component to fetch again, and STATE_IDLE hides it too. Retry and reporting depend on
 * setDownloadComponent and setMultipleVideoBean having been called, since both paths guard on
 * their fields being null.
 */
package com.dradenor.sdk.player.ui.component;

import com.dradenor.sdk.player.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import app.player.util.PlayerReporter;
import util.ComponentVisibility;
import util.TimeUtils;

public class ErrorView extends FrameLayout implements PlayerComponent, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ControlWrapper mControlWrapper;
    private DownloadComponent mDownloadComponent;
    private LinearLayout mErrorView;
    /**
     * Set from the download component's onHasDomains callback. While true, a STATE_ERROR play
     * state leaves the overlay hidden, though an onError callback still shows it.
     */
    private boolean mIsAutoRetry;
    /**
     * Only used for reporting; when null, the show and click events are not reported.
     */
    private MultipleVideoBean mVideoBean;
    private LinearLayout mUrlExpiredView;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Starts hidden and inflates both containers into this view. setClickable(true) makes the
     * overlay consume touches so they don't reach the player beneath while it is showing.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.player_ui_component_error_view, this, true);
        mErrorView = findViewById(R.id.err_container);
        mUrlExpiredView = findViewById(R.id.err_expired_container);
        findViewById(R.id.err_expired_layout).setOnClickListener(this);
        findViewById(R.id.err_retry_btn).setOnClickListener(this);
        findViewById(R.id.err_expired_back).setOnClickListener(this);
        setClickable(true);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33882, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Both the expired container and its back button finish the hosting activity, but only
        // when one is found and it is not already finishing. They then report the click if a video
        // bean is set.
        if (id == R.id.err_expired_layout || id == R.id.err_expired_back) {
            Activity scanForActivity = TimeUtils.findActivity(getContext());
            if (scanForActivity != null && !scanForActivity.isFinishing()) {
                scanForActivity.finish();
            }
            if (mVideoBean != null) {
                PlayerReporter.reportFreeTimeClick("PlayerSDK_VideoUrlLost_Click", mVideoBean);
            }
        } else if (id == R.id.err_retry_btn) {
            // Hidden before refetching, so a new failure can show the overlay again through
            // onError or STATE_ERROR. Without a download component the click only hides it.
            setVisibility(GONE);
            if (mDownloadComponent != null) {
                mDownloadComponent.startFetch(false);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean z) {
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
        if (!PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 33881, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            // STATE_IDLE hides the overlay regardless of mIsAutoRetry; other states leave the
            // visibility as it is.
            if (!mIsAutoRetry && playerState == PlayerState.STATE_ERROR) {
                bringToFront();
                setVisibility(VISIBLE);
            } else if (playerState == PlayerState.STATE_IDLE) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
    }

    @Override
    public void onVisibilityChanged(boolean z, Animation animation) {
    }

    /**
     * Dereferences the argument, so null throws. Each call adds another listener to the
     * component's callbacks, so calling it twice makes every callback run twice.
     */
    public void setDownloadComponent(DownloadComponent downloadComponent) {
        if (PatchProxy.proxy(new Object[]{downloadComponent}, this, changeQuickRedirect, false, 33880, new Class[]{DownloadComponent.class}, Void.TYPE).isSupported) {
            return;
        }
        mDownloadComponent = downloadComponent;
        mDownloadComponent.callbacks.add(new DownloadComponent.StatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onHasDomains(boolean z) {
                // The value follows each report, so a later false lets the next STATE_ERROR show
                // the overlay again.
                mIsAutoRetry = z;
            }

            @Override
            public final void onError(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 33884, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An expired URL shows its own view instead of the generic error view
                if (TextUtils.equals(str, "error_url_expired")) {
                    ComponentVisibility.hide(mErrorView);
                    ComponentVisibility.show(mUrlExpiredView);
                    if (mVideoBean != null) {
                        PlayerReporter.reportFreeTimeClick("PlayerSDK_VideoUrlLost_Show", mVideoBean);
                    }
                } else {
                    ComponentVisibility.show(mErrorView);
                    ComponentVisibility.hide(mUrlExpiredView);
                }
                // Shows the overlay whatever mIsAutoRetry says, after choosing which container is
                // visible.
                bringToFront();
                setVisibility(VISIBLE);
            }
        });
    }

    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        mVideoBean = multipleVideoBean;
    }

    @Override
    public void setProgress(int i, int i2) {
    }
}
