/*
 * Gates startup behind a one-time agreement screen and a runtime permission request. Once the user
 * has agreed, the permissions stored by requirePermission are checked. Missing ones bring up an
 * explanatory dialog, which either asks the system or, after a permanent denial, opens the
 * settings page. The outcome reaches the base class's onPermissionResult in one of three ways:
 * directly, from the dialog's left button, or from onActivityResult after settings returns. A
 * stored flag records a permanent denial, so later runs offer settings instead of the system
 * prompt.
 */
package com.dradenor.parent.activity.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import analytics.Analytics;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.permission.PermissionCheck;
import com.dradenor.permission.PermissionRequireActivity;

public class PermissionCheckActivity extends PermissionRequireActivity implements View.OnClickListener {
    /**
     * Request code for the settings page; onActivityResult matches it to re-check permissions on
     * return.
     */
    public static final int REQ_PERMISSION_SETTING = 100;
    private static final String TIP_MSG = "我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，现向您申请以下权限： \n1、为保障您的账户和交易安全，我们需要读取您的设备识别信息（IMEI等），用于标识用户的唯一性； \n2、为确保各项功能正常使用，我们需要您的设备存储权限，用于拍照搜题、分享笔记等。";

    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    DialogUtil dialogUtil = new DialogUtil();

    private TextView mTvAgree;
    private TextView mTvNotUsed;

    /**
     * Set only by the requirePermission override and null until then; clickAgreeBtn,
     * onPermissionResult and onActivityResult all read it, so that override must have run first.
     */
    String[] mRequirePermissions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty stored value means the user has never agreed; any non-empty value skips the
        // layout and goes straight to the permission check.
        if (TextUtils.isEmpty(PreferenceUtils.getString(CommonPreference.KEY_PERMISSION_AGREEMENT))){
            setContentView(R.layout.activity_permission_check);
            initView();
        }else {
            clickAgreeBtn();
        }
    }

    private void initView() {
        mTvAgree = findViewById(R.id.tv_agree);
        mTvNotUsed = findViewById(R.id.tv_not_used);

        mTvNotUsed.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Stored before checking so that later launches take the else branch in onCreate.
                PreferenceUtils.setString(CommonPreference.KEY_PERMISSION_AGREEMENT, "1");
                clickAgreeBtn();
                break;
            case R.id.tv_not_used:
                exitVm();
                break;
        }
    }

    public void clickAgreeBtn() {
        // When every permission is already granted, the result is reported at once, with no dialog
        // and no analytics event.
        if (!PermissionCheck.strictCheck(this, mRequirePermissions)) {
            Analytics.logEvent("USER_PERMISSION_DIALOG_SHOW");
            permissionDialog(mRequirePermissions);
        } else {
            superOnPermissionResult(true);
        }
    }

    /**
     * These wrappers call the base implementations directly; this avoids the requirePermission
     * override, which only stores the array, and lets the anonymous listeners reach them.
     */
    private void superRequirePermission(String[] permissions) {
        super.requirePermission(permissions);
    }

    private void superOnPermissionResult(boolean granted) {
        super.onPermissionResult(granted);
    }

    /**
     * Storing instead of requesting defers the real system request until the user taps the
     * dialog's accept button.
     */
    @Override
    protected void requirePermission(String[] permissions) {
        mRequirePermissions = permissions;
    }

    private void permissionDialog(final String[] permissions) {
        // Set in onPermissionResult after a permanent denial, when the system prompt would no
        // longer appear, so this branch sends the user to settings instead.
        if (PreferenceUtils.getBoolean(PermissionPreference.INIT_PERMISSION_ALWAYS_DENY)) {
            // 点击不再提示选过  不再拉起系统弹框
            dialogUtil.messageDialog(PermissionCheckActivity.this).title("温馨提示")
                    .message("我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，现向您申请以下权限： \n1、为保障您的账户和交易安全，我们需要读取您的设备识别信息（IMEI等），用于标识用户的唯一性； \n2、为确保各项功能正常使用，我们需要您的设备存储权限，用于拍照搜题、分享笔记等。")
                    .cancelable(false).leftButton("取消").rightButton("去设置").clickListener(new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    superOnPermissionResult(false);
                }

                @Override
                public void OnRightButtonClick() {
                    blockStopAction = true;
                    try {
                        // The result comes back through onActivityResult with
                        // REQ_PERMISSION_SETTING; if launching throws, only a toast is shown and
                        // no result is reported.
                        PermissionCheck.launchSettingPage(PermissionCheckActivity.this, REQ_PERMISSION_SETTING);
                    } catch (Exception e) {
                        ToastUtil.showToast("设置打开失败，请手动到设置页面修改！");
                    }
                }
            }).modifier(new PermissionDialogModifier()).show();
        } else {
            // First-time path: the right button triggers the actual system request through the
            // base class.
            dialogUtil.messageDialog(PermissionCheckActivity.this).title("温馨提示").message("我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，现向您申请以下权限： \n1、为保障您的账户和交易安全，我们需要读取您的设备识别信息（IMEI等），用于标识用户的唯一性； \n2、为确保各项功能正常使用，我们需要您的设备存储权限，用于拍照搜题、分享笔记等。").cancelable(false).leftButton("下次再说").rightButton("同意开启").clickListener(new DialogUtil.ButtonClickListener() {
                @Override
                public void OnLeftButtonClick() {
                    superOnPermissionResult(false);
                    Analytics.logEvent("USER_PERMISSION_DIALOG_CLICK_NEXT");
                }

                @Override
                public void OnRightButtonClick() {
                    //权限检查
                    superRequirePermission(permissions);
                }
            }).modifier(new PermissionDialogModifier()).show();
        }
    }

    @Override
    protected void onPermissionResult(boolean isAllGranted) {
        // The result is forwarded first. The loop then stops at the first permission that is still
        // missing and permanently denied, and sets the flag. For example, if storage was refused
        // with "don't ask again", the next run shows the settings dialog.
        superOnPermissionResult(isAllGranted);
        for (String permission : mRequirePermissions) {
            if (!PermissionCheck.strictCheck(this, permission)) {
                if (PermissionCheck.hasAlwaysDeniedPermission(this, permission)) {
                    PreferenceUtils.setBoolean(PermissionPreference.INIT_PERMISSION_ALWAYS_DENY, true);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PERMISSION_SETTING) {
            // Settings gives no usable result code, so every permission is checked again.
            superOnPermissionResult(PermissionCheck.strictCheck(this, mRequirePermissions));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        if (dialogUtil != null && dialogUtil.isShowing()) {
            dialogUtil.dismissDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        finishCalled = true;
    }

    boolean finishCalled, blockStopAction;

    /**
     * Swallowing back leaves the on-screen and dialog buttons as the only ways out of this flow.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
