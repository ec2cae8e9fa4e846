/*
 * Shows the network type, the clock and a battery icon in a bar that is visible except in portrait
 * orientation. Construction inflates the layout and wires a BatteryReceiver to the battery icon.
 * The owner then calls registerBatteryReceiver and unRegisterBatteryReceiver to start and stop
 * battery updates, and calls updateSysTime and updateNetType whenever the texts should refresh,
 * because nothing in the view schedules them. A flag tracks registration, so repeated register or
 * unregister calls are harmless. The working methods first ask PatchProxy whether a hot patch
 * takes over the call, and return without running their own body if it does.
 */
package com.dradenor.sdk.player.ui.component.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.videoview.PlayerState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.PlayerComponent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import playerutil.NetworkTypeName;
import com.baidu.homework.common.utils.NetworkUtils;
import app.prefs.StringUtils;

import util.TimeUtils;
import app.view2.ComponentVisibility;

public class DeviceInfoView extends FrameLayout implements PlayerComponent {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True while mBatteryReceiver is registered with the context; it blocks a second registration
     * and skips unregistering a receiver that was never registered.
     */
    private boolean mIsRegister;

    /**
     * Created once in initView and reused across every register and unregister cycle.
     */
    private BatteryReceiver mBatteryReceiver;

    private TextView mNetType;

    private TextView mSysTime;

    public DeviceInfoView(@NonNull Context context) {
        this(context, null);
    }

    public DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passing true for attachToRoot puts the inflated views directly inside this FrameLayout,
        // which is why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.component_netinfo, this, true);
        mNetType = (TextView) findViewById(R.id.net);
        mSysTime = (TextView) findViewById(R.id.system_time);

        ImageView imageView = findViewById(R.id.battery_icon);
        mBatteryReceiver = new BatteryReceiver(imageView);

        // Applies the orientation at creation time; later changes arrive through
        // onConfigurationChanged.
        updateVisibleState(getResources().getConfiguration().orientation);
    }

    private void updateVisibleState(int orientation) {
        if (PatchProxy.proxy(new Object[]{orientation}, this, changeQuickRedirect, false, 34157, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Portrait hides the whole bar; landscape, or any other orientation value, shows it.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ComponentVisibility.hideView(this);
            return;
        }
        ComponentVisibility.showView(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 34156, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The superclass runs first, then visibility is recomputed from the new orientation.
        updateVisibleState(newConfig.orientation);
    }

    public void registerBatteryReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34153, new Class[0], Void.TYPE).isSupported || mIsRegister) {
            return;
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state is delivered
        // to the receiver right after registration and the icon fills in without waiting for the
        // next change.
        getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        mIsRegister = true;
    }

    public void unRegisterBatteryReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34152, new Class[0], Void.TYPE).isSupported || !mIsRegister) {
            return;
        }
        try {
            // Any exception from unregisterReceiver is ignored, and the flag is cleared either
            // way, so a later register call can proceed.
            getContext().unregisterReceiver(mBatteryReceiver);
        } catch (Exception e) {
        }
        mIsRegister = false;
    }

    public void updateSysTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 当前时间文案，可由补丁替换
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, TimeUtils.changeQuickRedirect, true, 34495, new Class[0], String.class);
        // If a patch supplies a string it is shown as is; otherwise the local clock is formatted
        // in 24-hour form, for example 14:05.
        mSysTime.setText(result.isSupported ? (String) result.result
                : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    public void updateNetType() {
        // Unlike updateSysTime, this method also returns early when the network TextView was not
        // found.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34155, new Class[0], Void.TYPE).isSupported || mNetType == null) {
            return;
        }
        // 网络类型对应的显示文案，可由补丁替换
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, NetworkTypeName.changeQuickRedirect, true, 34331, new Class[0], String.class);
        String netType;
        if (result.isSupported) {
            netType = (String) result.result;
        } else {
            // With no patch result, the numeric type from NetworkUtils becomes a label: 1 is WIFI,
            // 2 to 5 are 2G to 5G, and any other value gives an empty string.
            switch (NetworkUtils.getNetworkType()) {
                case 1:
                    netType = "WIFI";
                    break;
                case 2:
                    netType = "2G";
                    break;
                case 3:
                    netType = "3G";
                    break;
                case 4:
                    netType = "4G";
                    break;
                case 5:
                    netType = "5G";
                    break;
                default:
                    netType = "";
                    break;
            }
        }
        // An empty label sets the TextView to GONE so it takes no space; a non-empty label makes
        // it visible and shows it, so type 4 shows 4G.
        if (StringUtils.isEmpty(netType)) {
            mNetType.setVisibility(GONE);
        } else {
            mNetType.setVisibility(VISIBLE);
            mNetType.setText(netType);
        }
    }

    /**
     * The player-component callbacks below do nothing; the bar changes only through its own public
     * methods and configuration changes.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(PlayerState playerState) {
    }

    @Override
    public void onPlayerStateChanged(PlayerState playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
