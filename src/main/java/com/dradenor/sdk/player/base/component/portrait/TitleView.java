/*
 * Builds a title bar whose only active control is a back button that finishes the Activity hosting
 * this view. TimeUtils.findActivity finds that Activity from the view's context; when it finds
 * none, the click does nothing. All the PlayerComponent callbacks are empty, so the bar does not
 * react to playback, progress or lock changes. The ControlWrapper and title container are stored
 * but not read here.
 */
package com.dradenor.sdk.player.base.component.portrait;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;

import util.TimeUtils;

/**
 * 标题栏
 */
public class TitleView extends FrameLayout implements PlayerComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mTitleContainer;
    private ControlWrapper mControlWrapper;

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is true, so title_container and back are found among this view's own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.player_view_title, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        ImageView mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                // The body runs only when PatchProxy does not handle the call. getContext() here
                // resolves to the enclosing TitleView, because the listener interface has no such
                // method.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33232, new Class[]{View.class}, Void.TYPE).isSupported) {
                    Activity activity = TimeUtils.findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * These callbacks do nothing; the bar keeps whatever visibility its parent gives it.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(PlayerState playState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
        
    }
}
