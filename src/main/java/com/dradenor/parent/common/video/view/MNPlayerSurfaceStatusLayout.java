/*
 * A frame overlay for a video surface that shows the loading panel, the no-network panel or
 * neither, according to a PlayerSurfaceStatus. showPlayStatus is the main entry point: it records
 * the status, hides both panels, makes the matching one visible and then notifies the
 * StatusChangeListener. Clicks on the no-network panel are forwarded to the retry listener. Both
 * listeners are supplied together through setListener, and until then clicks and status changes
 * reach no one. The child panels are reached through lazy delegates that are created before the
 * layout is inflated and read only after it.
 */
package com.dradenor.parent.common.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.binding.ViewBinder;

public final class MNPlayerSurfaceStatusLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last status passed to showPlayStatus or setMPlayerSurfaceStatus; starts as STATUS_HIDE.
     */
    private PlayerSurfaceStatus mPlayerSurfaceStatus;
    private StatusChangeListener mChangeListener;
    private View.OnClickListener mRetryListener;
    private final Lazy mPlayLoadingLayoutDelegate;
    private final Lazy mPlayNoNetLayoutDelegate;

    /**
     * STATUS_HIDE shows neither panel, STATUS_LOADING shows the loading panel and STATUS_NO_NET
     * shows the no-network panel.
     */
    public enum PlayerSurfaceStatus {
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_NO_NET;

        public static ChangeQuickRedirect changeQuickRedirect;

        PlayerSurfaceStatus() {
        }
    }

    public MNPlayerSurfaceStatusLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public MNPlayerSurfaceStatusLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public MNPlayerSurfaceStatusLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        // The delegates are only created here; the views are first read after the inflate call
        // below, so the children exist by the time they are resolved.
        this.mPlayLoadingLayoutDelegate = ViewBinder.bind(this, R.id.ll_playback_loading_view);
        this.mPlayNoNetLayoutDelegate = ViewBinder.bind(this, R.id.ll_playback_no_net_view);
        this.mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE;
        LayoutInflater.from(getContext()).inflate(R.layout.mn_playback_surface_status_layout, this);
        FrameLayout mPlayNoNetLayout = getMPlayNoNetLayout();
        // Null-checked in case the inflated layout lacks that view; if it does, no retry click can
        // ever arrive.
        if (mPlayNoNetLayout != null) {
            mPlayNoNetLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    MNPlayerSurfaceStatusLayout.onNoNetClick(MNPlayerSurfaceStatusLayout.this, view);
                }
            });
        }
    }

    public MNPlayerSurfaceStatusLayout(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker marker) {
        // Same default filling as the other constructors: mask bit 2 drops attributeSet and bit 4
        // sets defStyle to 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final PlayerSurfaceStatus getMPlayerSurfaceStatus() {
        return this.mPlayerSurfaceStatus;
    }

    private static final void onNoNetClick(MNPlayerSurfaceStatusLayout layout, View view) {
        if (PatchProxy.proxy(new Object[]{layout, view}, null, changeQuickRedirect, true, 26111, new Class[]{MNPlayerSurfaceStatusLayout.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(layout, "this$0");
        View.OnClickListener retryListener = layout.mRetryListener;
        // Before setListener is called there is no retry listener, and the click is dropped.
        if (retryListener == null || retryListener == null) {
            return;
        }
        // Passes on the no-network panel view, so the retry listener sees that panel as the
        // clicked view.
        retryListener.onClick(view);
    }

    public final void setMPlayerSurfaceStatus(PlayerSurfaceStatus playerSurfaceStatus) {
        if (PatchProxy.proxy(new Object[]{playerSurfaceStatus}, this, changeQuickRedirect, false, 26108, new Class[]{PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(playerSurfaceStatus, "<set-?>");
        // Only records the status: unlike showPlayStatus, it changes no visibility and does not
        // notify the change listener, so the stored status can differ from what is on screen.
        this.mPlayerSurfaceStatus = playerSurfaceStatus;
    }

    private final LinearLayout getMPlayLoadingLayout() {
        // A proxied result replaces the delegate lookup; otherwise the delegate value is cast to
        // LinearLayout, and callers still null-check it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26106, new Class[0], LinearLayout.class);
        return proxy.isSupported ? (LinearLayout) proxy.result : (LinearLayout) this.mPlayLoadingLayoutDelegate.getValue();
    }

    private final FrameLayout getMPlayNoNetLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26107, new Class[0], FrameLayout.class);
        return proxy.isSupported ? (FrameLayout) proxy.result : (FrameLayout) this.mPlayNoNetLayoutDelegate.getValue();
    }

    public final void setListener(View.OnClickListener onClickListener, StatusChangeListener statusChangeListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener, statusChangeListener}, this, changeQuickRedirect, false, 26109, new Class[]{View.OnClickListener.class, StatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both listeners are required and a null for either throws, so one cannot be set without
        // the other.
        Intrinsics.checkNotNullParameter(onClickListener, "retryListener");
        Intrinsics.checkNotNullParameter(statusChangeListener, "changeListener");
        this.mRetryListener = onClickListener;
        this.mChangeListener = statusChangeListener;
    }

    public final void showPlayStatus(PlayerSurfaceStatus playerSurfaceStatus) {
        if (PatchProxy.proxy(new Object[]{playerSurfaceStatus}, this, changeQuickRedirect, false, 26110, new Class[]{PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(playerSurfaceStatus, "status");
        this.mPlayerSurfaceStatus = playerSurfaceStatus;
        // Hiding both panels first means each call leaves at most one visible; STATUS_HIDE has no
        // case below and leaves both gone.
        FrameLayout mPlayNoNetLayout = getMPlayNoNetLayout();
        if (mPlayNoNetLayout != null) {
            mPlayNoNetLayout.setVisibility(View.GONE);
        }
        LinearLayout mPlayLoadingLayout = getMPlayLoadingLayout();
        if (mPlayLoadingLayout != null) {
            mPlayLoadingLayout.setVisibility(View.GONE);
        }
        switch (playerSurfaceStatus) {
            case STATUS_LOADING:
                LinearLayout mPlayLoadingLayout2 = getMPlayLoadingLayout();
                if (mPlayLoadingLayout2 == null) {
                    break;
                } else {
                    mPlayLoadingLayout2.setVisibility(View.VISIBLE);
                    break;
                }
            case STATUS_NO_NET:
                FrameLayout mPlayNoNetLayout2 = getMPlayNoNetLayout();
                if (mPlayNoNetLayout2 == null) {
                    break;
                } else {
                    mPlayNoNetLayout2.setVisibility(View.VISIBLE);
                    break;
                }
        }
        // The listener is told on every call, including a repeat of the current status, and only
        // after visibility has been updated.
        StatusChangeListener statusChangeListener = this.mChangeListener;
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChange(playerSurfaceStatus);
        }
    }

    public interface StatusChangeListener {
        void onStatusChange(PlayerSurfaceStatus playerSurfaceStatus);
    }
}
