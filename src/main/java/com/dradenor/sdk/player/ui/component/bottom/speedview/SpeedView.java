/*
 * Shows a right-aligned overlay list of playback speeds that starts out hidden and slides in and
 * out horizontally. The SpeedOptionAdapter renders the rows and, when one is picked, calls back
 * through SpeedViewAction. That callback pushes the speed to the player through the attached
 * ControlWrapper, then notifies the SpeedViewListener and the video bean. Player state changes
 * hide the overlay and, on first-frame render, reset everything to 1.0. The one exception is the
 * render that follows playback completion, which the isNoReset flag skips. Any visibility change
 * of the surrounding controls slides the overlay out if it is showing.
 */
package com.dradenor.sdk.player.ui.component.bottom.speedview;

import com.dradenor.sdk.player.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import player.speed.SpeedOptionAdapter;

import util.ComponentVisibility;
import app.util.RomDetector;

/**
 * 播放速度控制视图
 */
public class SpeedView extends FrameLayout implements PlayerComponent {
    /**
     * Passed to every PatchProxy.proxy call in this class. A supported result makes the method
     * return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by attach and read by setPlaySpeed, so attach has to run before a row is picked.
     */
    private ControlWrapper mControlWrapper;
    /** 速度列表 */
    private ListView mSpeedList;
    /** 速度列表适配器 */
    private SpeedOptionAdapter mSpeedAdapter;
    /** 当前播放的速度 */
    private String mSpeedType = "1.0";
    /** 是否正在隐藏 */
    private volatile boolean isHiding = false;
    private SpeedViewListener mSpeedViewListener;//选择速度监听
    private MultipleVideoBean mVideoBean;//新多视频播放数据实体类
    //播放完毕后再次渲染首帧时跳过一次速度重置
    private boolean isNoReset = false;

    /**
     * Stores the wrapper that later receives setSpeed calls.
     */
    @Override
    public  void attach( @NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public  void onPlayerStateChanged(PlayerState playerState) {

    }

    @Override
    public  void onPlayStateChanged(PlayerState playerState) {
        if (PatchProxy.proxy(new Object[]{playerState}, this, changeQuickRedirect, false, 34143, new Class[]{PlayerState.class}, Void.TYPE).isSupported) {
            return;
        }
        // States not listed here, such as ordinary playing, leave the overlay and the speed
        // untouched.
        switch (playerState) {
            case STATE_PREPARED: //准备播放就绪
            case STATE_PREPARING: //播放准备中
            case STATE_ERROR: //播放出错
            case STATE_START_ABORT: //主动中断播放
            case STATE_IDLE: //播放未开始状态
                setVisibility(GONE);  //设置慢速播放消失
                break;
            case STATE_PLAYBACK_COMPLETED: //播放播放完毕
                // The flag makes the next STATE_RENDERING_START keep the chosen speed. For
                // example, after picking 1.5 and finishing playback, replay renders its first
                // frame at 1.5, and the render after that resets to 1.0.
                isNoReset = true;
                setVisibility(GONE);  //设置慢速播放消失
                break;
            case STATE_RENDERING_START: //调用render开始渲染首帧
                if (isNoReset) {
                    isNoReset = false;
                    // This returns instead of breaking, so the listener, bean and adapter resets
                    // below are all skipped for this one render.
                    return;
                }

                // Any other first-frame render tells the listener to use 1.0. mSpeedType is put
                // back to "1.0" as well, so the bean receives "1.0".
                mSpeedType = "1.0";
                if(mSpeedViewListener != null){//通知默认速度1.0
                    mSpeedViewListener.onClickPlaySpeed("1.0", 1.0f);
                    // The bean is only updated inside the listener check, so without a listener it
                    // keeps its old speed type.
                    if(mVideoBean != null){
                        mVideoBean.setSpeedType(mSpeedType);
                    }
                }
               // Moves the list's highlight back to the "1.0" row and redraws the rows.
               if(mSpeedAdapter != null){  //列表选中速度重置为1.0
                   mSpeedAdapter.resetSpeed();
                   mSpeedAdapter.notifyDataSetChanged();
               }
                break;
        }
    }

    @Override
    public  void onLockStateChanged(boolean z) {

    }

    @Override
    public  void onVisibilityChanged(boolean z, Animation animation) {
        // Runs only when ComponentVisibility reports this view visible. Either value of z triggers
        // the slide-out, and the passed animation is not used.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), animation}, this, changeQuickRedirect, false, 34142, new Class[]{Boolean.TYPE, Animation.class}, Void.TYPE).isSupported || !ComponentVisibility.isVisible(this)) {
            return;
        }
        hideSpeedAnim();
    }

    @Override
    public  void setProgress(int i, int i2) {

    }


    /**
     * Every constructor ends in the three-argument one, so initView runs once per instance.
     */
    public  SpeedView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public  SpeedView(@NonNull Context context,  @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public  SpeedView(@NonNull Context context,  @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The overlay stays hidden until showSpeedAnim runs.
        setVisibility(View.GONE);
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_speed_view, (ViewGroup) this, true);
        // The overlay is sized to its content in width, fills the parent's height and sits at the
        // end edge, which is the side the slide animations move toward.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = GravityCompat.END;
        setLayoutParams(layoutParams);
        this.mSpeedList = (ListView) findViewById(R.id.speed_list);
        SpeedOptionAdapter speedAdapter = new SpeedOptionAdapter(getContext(), R.layout.item_speed);  //创建适配器对象
        Context context = getContext();
        // Labels and values are parallel arrays, so index i shows label i and applies value i. On
        // the OPPO ROM, the row labelled "2.0" applies 1.8f while still reporting the label "2.0".
        speedAdapter.speedLabels = new String[]{"2.0", "1.5", "1.25", "1.0", "0.8"};
        // These defaults match the fourth row, label "1.0" and value 1.0f, so that row is
        // highlighted before any pick.
        speedAdapter.selectedSpeed = 1.0f;   //设置默认速度
        speedAdapter.selectedLabel = "1.0";
        if(RomDetector.getRomType() == RomDetector.RomType.OPPO){
            speedAdapter.speedValues = new Float[]{1.8f, 1.5f, 1.25f, 1.0f, 0.8f};
        }else{
            speedAdapter.speedValues = new Float[]{2.0f, 1.5f, 1.25f, 1.0f, 0.8f};
        }
        speedAdapter.selectedColor = context.getResources().getColor(R.color.speed_selected_color); //设置被选中的字体颜色
        speedAdapter.normalColor = context.getResources().getColor(R.color.speed_normal_color); //设置未被选中的字体颜色

        mSpeedAdapter = speedAdapter;  //速度适配器
        // The adapter calls this when a row is picked. The selected speed and label are read from
        // the adapter at that moment.
        mSpeedAdapter.speedView = new SpeedViewAction() {
            @Override
            public  void changePlaySpeed() { //设置列表项点击回调
                // The row's click listener has set the picked speed and label on the adapter and
                // refreshed the rows before this runs; setPlaySpeed and the listener read them.
                mSpeedType = mSpeedAdapter.selectedLabel;
                setPlaySpeed(); //设置播放速度
                if(mSpeedViewListener != null){
                    mSpeedViewListener.onClickPlaySpeed(mSpeedType, mSpeedAdapter.selectedSpeed);
                    if(mVideoBean != null){
                        mVideoBean.setSpeedType(mSpeedType);
                    }
                }
            }
        };
        // The list reads its rows from the configured adapter from here on.
        mSpeedList.setAdapter(speedAdapter);
    }

    /** 设置播放速度 */
    private void setPlaySpeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //调用底层播放器设置速度方法
        mControlWrapper.setSpeed(this.mSpeedAdapter.selectedSpeed);
    }

    /** 隐藏 */
    public void hideSpeedAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isHiding is set before the animation starts and is only cleared by showSpeedAnim.
        isHiding = true;
        // Slides from the current position to the right by the view's own width, over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, getWidth(), 0.0f, 0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public  void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public  void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 34149, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Visibility is set to GONE as soon as the slide starts rather than when it ends.
                SpeedView.this.setVisibility(GONE);
            }

            @Override // android.view.animation.Animation.AnimationListener
            public  void onAnimationEnd(Animation animation) {
            }
        });
        startAnimation(translateAnimation);
    }

    /** 显示 */
    public void showSpeedAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Slides in from one view width to the right back to its resting position, over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(getWidth(), 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(300L);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public  void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public  void onAnimationEnd(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public  void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 34148, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Bringing the view to the front as the slide starts keeps it drawn above its
                // sibling views while it becomes visible.
                SpeedView.this.bringToFront();
                SpeedView.this.setVisibility(VISIBLE);
            }
        });
        startAnimation(translateAnimation);
        // isHiding is cleared right after the animation is started, without waiting for any
        // animation callback.
        isHiding = false;
    }


    /** What a picked row of the speed list asks of this view: apply the adapter's selected speed. */
    public interface SpeedViewAction {
        /**
         * Implemented in initView and stored on the adapter, which invokes it after a row pick.
         */
        void changePlaySpeed();
    }

     public interface SpeedViewListener {
        /**
         * Receives the picked label and the applied float value; a first-frame reset sends "1.0"
         * and 1.0f.
         */
        void onClickPlaySpeed(String str, float f); //点击播放速度时
    }

    /**
     * One listener at a time; each bottom bar that is built registers itself here, replacing the
     * previous listener.
     */
    public void setSpeedViewListener(SpeedViewListener speedViewListener) {
        mSpeedViewListener = speedViewListener;
    }

    /**
     * The bean whose speed type is updated on picks and resets, as long as a listener is also set.
     */
    public void setMultipleVideoBean(MultipleVideoBean multipleVideoBean) {
        mVideoBean = multipleVideoBean;
    }
}
