/*
 * Shows a screen with four permission rows: notifications, camera, audio recording and fine
 * location, each a TextView acting as a status button. onCreate binds the views and makes this
 * activity their click listener. onResume re-reads every permission into boolean fields and
 * restyles each button, so the labels refresh after returning from the screens that clicks open.
 * Clicks read those cached flags: a granted row does nothing, while a missing one opens the
 * notification settings helper for the notice row or the shared permission manager for the others.
 * createIntent builds the intent that launches this screen.
 */
package com.dradenor.parent.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.ext.CommonKt;
import com.dradenor.parent.utils.IntentUtils;
import com.dradenor.parent.utils.NotifyManagerUtil;
import com.dradenor.permission.PermissionCheck;

public final class PermissionCenterActivity extends TitleActivity implements View.OnClickListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_center);

        setTitle();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking here rather than only in onCreate picks up changes made while the activity was
        // in the background, such as a grant made in a screen opened from onClick.
        checkPermission();
    }

    private void setTitle() {
        setTitleText(getString(R.string.user_item_permission_center));
    }

    /**
     * Each view is held in a Lazy from CommonKt.id and resolved through the getters below on first
     * use, which happens in initView after setContentView.
     */
    private final Lazy mNoticeSwitch$delegate = CommonKt.id(this, R.id.tv_notice_switch);

    private final Lazy mCameraSwitch$delegate = CommonKt.id(this, R.id.tv_camera_switch);

    private final Lazy mRecordAudioSwitch$delegate = CommonKt.id(this, R.id.tv_record_audio_switch);

    private final Lazy mLocationSwitch$delegate = CommonKt.id(this, R.id.tv_location_switch);

    /**
     * These are written only by checkPermission and read by onClick, so a click acts on the state
     * from the latest onResume; all are false until then.
     */
    private boolean hasNoticePermission;
    private boolean hasCameraPermission;
    private boolean hasRecordAudioPermission;
    private boolean hasLocationPermission;

    private void initView() {
        getMNoticeSwitch().setOnClickListener(this);
        getMCameraSwitch().setOnClickListener(this);
        getMRecordAudioSwitch().setOnClickListener(this);
        getMLocationSwitch().setOnClickListener(this);
    }

    /**
     * Camera, audio and location go through PermissionCheck.hasPermissions, while notifications
     * use NotifyManagerUtil's enabled state instead of a manifest permission.
     */
    private void checkPermission() {
        hasCameraPermission = PermissionCheck.hasPermissions(this, Manifest.permission.CAMERA);
        hasNoticePermission = NotifyManagerUtil.INSTANCE.areNotificationsEnabled();
        hasRecordAudioPermission = PermissionCheck.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        hasLocationPermission = PermissionCheck.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Each row gets one of two styles. Granted uses the outlined background, p_wz_11 text and
        // the hard-coded label meaning "enabled". Missing uses the main-colour background, white
        // text and the label meaning "go enable".
        if (hasCameraPermission) {
            getMCameraSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.p_line_round_bg));
            getMCameraSwitch().setText("已开启");
            getMCameraSwitch().setTextColor(ContextCompat.getColor(this, R.color.p_wz_11));
        } else {
            getMCameraSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.main_color_round_bg));
            getMCameraSwitch().setText("去开启");
            getMCameraSwitch().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        if (hasNoticePermission) {
            getMNoticeSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.p_line_round_bg));
            getMNoticeSwitch().setText("已开启");
            getMNoticeSwitch().setTextColor(ContextCompat.getColor(this, R.color.p_wz_11));
        } else {
            getMNoticeSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.main_color_round_bg));
            getMNoticeSwitch().setText("去开启");
            getMNoticeSwitch().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        if (hasRecordAudioPermission) {
            getMRecordAudioSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.p_line_round_bg));
            getMRecordAudioSwitch().setText("已开启");
            getMRecordAudioSwitch().setTextColor(ContextCompat.getColor(this, R.color.p_wz_11));
        } else {
            getMRecordAudioSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.main_color_round_bg));
            getMRecordAudioSwitch().setText("去开启");
            getMRecordAudioSwitch().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        if (hasLocationPermission) {
            getMLocationSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.p_line_round_bg));
            getMLocationSwitch().setText("已开启");
            getMLocationSwitch().setTextColor(ContextCompat.getColor(this, R.color.p_wz_11));
        } else {
            getMLocationSwitch().setBackground(ContextCompat.getDrawable(this, R.drawable.main_color_round_bg));
            getMLocationSwitch().setText("去开启");
            getMLocationSwitch().setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    @Override
    public void onClick(final View v) {
        // v may be null, so the id is boxed; a null id fails every comparison below and the click
        // does nothing.
        Integer id = v != null ? v.getId() : null;
        // The nested negations act as an else-if chain checked in the order notice, camera, record
        // audio, location; any other id is ignored.
        if (!(id != null && id == R.id.tv_notice_switch)) {
            if (!(id != null && id == R.id.tv_camera_switch)) {
                if (!(id != null && id == R.id.tv_record_audio_switch)) {
                    if (id != null && id == R.id.tv_location_switch) {
                        // A tap on a row whose permission is already granted does nothing.
                        if (!hasLocationPermission) {
                            IntentUtils.startPermissionManager(this);
                        }
                    }
                } else {
                    if (!hasRecordAudioPermission) {
                        IntentUtils.startPermissionManager(this);
                    }
                }
            } else {
                if (!hasCameraPermission) {
                    IntentUtils.startPermissionManager(this);
                }
            }
        } else {
            if (!hasNoticePermission) {
                // Only the notice row uses the notification-specific helper; the other three rows
                // share startPermissionManager.
                IntentUtils.startNotificationPermissionManager(this);
            }
        }
    }

    private final TextView getMCameraSwitch() {
        return (TextView) mCameraSwitch$delegate.getValue();
    }

    private final TextView getMLocationSwitch() {
        return (TextView) mLocationSwitch$delegate.getValue();
    }

    private final TextView getMNoticeSwitch() {
        return (TextView) mNoticeSwitch$delegate.getValue();
    }

    private final TextView getMRecordAudioSwitch() {
        return (TextView) mRecordAudioSwitch$delegate.getValue();
    }

    /**
     * Mirrors a Kotlin companion object; the static createIntent above delegates to it so callers
     * from either side get the same intent.
     */
    public static final Companion Companion = new Companion();

    /** The permission centre (Kotlin callers name it on the class). */
    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    public static final class Companion {

        private Companion() {}


        public final Intent createIntent(Context context) {
            // Throws before the intent is built if context is null.
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, PermissionCenterActivity.class);
        }

    }
}
