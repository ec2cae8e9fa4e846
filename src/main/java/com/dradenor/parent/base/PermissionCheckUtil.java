/*
 * Gates app start-up behind two dialogs: a privacy-agreement dialog shown until the user agrees,
 * then a permission-explanation dialog shown while the required start-up permissions are not all
 * granted. permissionCheckIsShow is the entry point, and the agreement dialog's accept button
 * chains into the permission check. When permissions are missing, permissionDialog's accept button
 * runs an AndPermission runtime request through requirePermission. The callback gets false when no
 * dialog was needed and true once a dialog path ends, including when building a dialog throws. Two
 * stored preferences carry state between launches: the agreement flag and an always-denied flag,
 * which switches the permission dialog to a go-to-settings variant.
 */
package com.dradenor.parent.base;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.CustomViewDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.dradenor.parent.activity.init.WebProtocolActivity;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.widget.span.WeakClickableSpan;
import com.dradenor.permission.PermissionCheck;

import java.util.List;

public class PermissionCheckUtil {

    /**
     * HTML text for the agreement dialog; getSpannableInfo places its link spans at fixed
     * character offsets into the converted text, so any edit to this text means rechecking those
     * offsets.
     */
    private static final String TIP_MSG_FIRST = "欢迎您信任并使用快乐数学宝App！<br>我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，在您使用快乐数学宝App服务前，请务必认真阅读《快乐数学宝用户服务协议》《快乐数学宝用户隐私协议》《儿童隐私协议》的全部条款，以便您了解我们如何向您提供服务、保障您的合法权益，如何收集、使用、存储、共享您的相关个人信息，如何管理您的相关个人信息，以及我们对您提供的相关信息的保护方式等。</br><br>我们会严格在您的授权范围内，按照上述协议约定的方式收集、使用、存储、共享您的账户信息、日志信息、IMEI等设备信息等。</br><br>您点击“同意”视为您已阅读并同意上述协议的全部内容。如您确认，请点击“同意”开始接受我们的服务。</br>";
    /**
     * Passed as the request code to launchSettingPage from the always-denied variant of
     * permissionDialog.
     */
    public static final int REQ_PERMISSION_SETTING = 100;
    /**
     * Plain text with newline breaks, shown in both variants of the permission dialog.
     */
    private static final String TIP_MSG = "我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，现向您申请以下权限： \n1、为保障您的账户和交易安全，我们需要读取您的设备识别信息（IMEI等），用于标识用户的唯一性； \n"
            + "2、为确保各项功能正常使用，我们需要您的设备存储权限，用于拍照搜题、分享笔记等。";
    /**
     * Static, so the one instance outlives any single Activity; both dialogs are built and
     * dismissed through it.
     */
    private static DialogUtil mDialogUtil;

    /**
     * Created on first use, with no locking.
     */
    private static DialogUtil getDialogUtil() {
        if (mDialogUtil == null) {
            mDialogUtil = new DialogUtil();
        }
        return mDialogUtil;
    }

    /**
     * 是否需要展示权限弹窗
     */
    public static void permissionCheckIsShow(Activity mActivity, ResultCallback<Boolean> callback) {
        // Without an Activity no dialog can be shown, so the caller is told none was needed.
        if (mActivity == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }
        // Agreement comes first; the permission check runs only once the agreement flag is stored.
        if (needShowUserPrivacy()) {
            userPrivacyProtocolShow(mActivity, callback);
            return;
        }
        if (!isGetInitPermission(mActivity)) {
            permissionDialog(mActivity, callback);
            return;
        }
        // Agreement stored and every start-up permission granted, so nothing is shown.
        if (callback != null) {
            callback.callback(false);
        }
    }

    /**
     * 展示隐私协议
     */
    public static void userPrivacyProtocolShow(final Activity mActivity, final ResultCallback callback) {
        // For a null or finishing Activity nothing is shown and the callback is never invoked, so
        // a caller waiting on it gets no answer.
        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                final DialogUtil dialogUtil = getDialogUtil();
                CustomViewDialogBuilder builder = dialogUtil.viewDialog(mActivity);
                RelativeLayout layout = (RelativeLayout) View.inflate(mActivity, com.dradenor.parent.R.layout.permission_user_privacy_dialog, null);
                TextView tvContent = layout.findViewById(com.dradenor.parent.R.id.apt_text);
                // The text carries clickable spans, and LinkMovementMethod is what routes taps to
                // them.
                tvContent.setText(getSpannableInfo(mActivity));
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Neither back nor an outside tap closes it, so the two buttons are the only way
                // out.
                builder.setCustomView(layout).leftButton("暂不使用").rightButton("同意").cancelable(false).canceledOnTouchOutside(false)
                        .modifier(new DialogModifier() {
                            @Override
                            protected void customModify(AlertController controller, View view) {
                                if (view != null) {
                                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                    if (layoutParams != null) {
                                        ViewGroup.MarginLayoutParams mDrawerPannel = (ViewGroup.MarginLayoutParams) layoutParams;
                                        // Sets 40dp left and right margins on the dialog view; the
                                        // cast assumes its layout params are MarginLayoutParams.
                                        mDrawerPannel.leftMargin = mDrawerPannel.rightMargin = DensityUtils.dp2px(40.0f);
                                    }
                                }
                            }
                        })
                        .setListener(new DialogUtil.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                                // Declining closes the dialog and finishes the Activity without
                                // invoking the callback.
                                if (dialogUtil != null) {
                                    dialogUtil.dismissViewDialog();
                                }
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.finish();
                                }
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (dialogUtil != null) {
                                    dialogUtil.dismissViewDialog();
                                }
                                // Guards the flag write and onCreateInit so they run only the
                                // first time the user agrees.
                                if (needShowUserPrivacy()) {
                                    // Any non-empty value counts as agreed for
                                    // needShowUserPrivacy.
                                    PreferenceUtils.setString(CommonPreference.KEY_PERMISSION_AGREEMENT, "1");
                                    BaseApplication.getInstance().onCreateInit();
                                }
                                // 检查权限
                                if (isGetInitPermission(mActivity)) {
                                    if (callback != null) {
                                        callback.callback(true);
                                    }
                                } else {
                                    permissionDialog(mActivity, callback);
                                }
                            }
                        }).show();
            } catch (Throwable e) {
                // A failure while building or showing reports true, so the caller proceeds as if a
                // dialog had finished.
                if (callback != null) {
                    callback.callback(true);
                }
            }
        }
    }

    /**
     * 权限说明弹窗
     */
    public static void permissionDialog(final Activity mActivity, final ResultCallback callback) {
        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                final DialogUtil dialogUtil = getDialogUtil();
                CustomViewDialogBuilder builder = dialogUtil.viewDialog(mActivity);
                RelativeLayout layout = (RelativeLayout) View.inflate(mActivity, com.dradenor.parent.R.layout.permission_check_dialog, null);
                TextView permissionTitle = layout.findViewById(com.dradenor.parent.R.id.permission_title);
                TextView permissionTips = layout.findViewById(com.dradenor.parent.R.id.apt_text);
                permissionTips.setText(TIP_MSG);

                builder.setCustomView(layout).cancelable(false).canceledOnTouchOutside(false)
                        .modifier(new DialogModifier() {
                            @Override
                            protected void customModify(AlertController controller, View view) {
                                if (view != null) {
                                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                    if (layoutParams != null) {
                                        ViewGroup.MarginLayoutParams mDrawerPannel = (ViewGroup.MarginLayoutParams) layoutParams;
                                        mDrawerPannel.leftMargin = mDrawerPannel.rightMargin = DensityUtils.dp2px(40.0f);
                                    }
                                }
                            }
                        });

                // Set by setPermissionType once a required permission is always-denied; a new
                // runtime request cannot help then, so this variant offers the settings page.
                if (PreferenceUtils.getBoolean(PermissionPreference.INIT_PERMISSION_ALWAYS_DENY)) {
                    permissionTitle.setText("提示");
                    builder.leftButton("取消").rightButton("去设置")
                            .setListener(new DialogUtil.ButtonClickListener() {
                                @Override
                                public void OnLeftButtonClick() {
                                    if (dialogUtil != null) {
                                        dialogUtil.dismissViewDialog();
                                    }
                                    if (callback != null) {
                                        // Cancelling still ends the dialog path, so the caller
                                        // gets true.
                                        callback.callback(true);
                                    }
                                }

                                @Override
                                public void OnRightButtonClick() {
                                    if (dialogUtil != null) {
                                        dialogUtil.dismissViewDialog();
                                    }
                                    try {
                                        // On this path the callback is not invoked; the settings
                                        // page is opened with REQ_PERMISSION_SETTING as request
                                        // code.
                                        PermissionCheck.launchSettingPage(mActivity, REQ_PERMISSION_SETTING);
                                    } catch (Exception e) {
                                        // Shown when the settings page cannot be opened; the
                                        // callback is not invoked here either.
                                        ToastUtil.showToast("设置打开失败，请手动到设置页面修改！");
                                    }
                                }
                            });
                } else {
                    permissionTitle.setText("温馨提示");
                    builder.leftButton("下次再说").rightButton("同意开启")
                            .setListener(new DialogUtil.ButtonClickListener() {
                                @Override
                                public void OnLeftButtonClick() {
                                    if (dialogUtil != null) {
                                        dialogUtil.dismissViewDialog();
                                    }
                                    if (callback != null) {
                                        // Postponing ends the path without requesting anything.
                                        callback.callback(true);
                                    }
                                }

                                @Override
                                public void OnRightButtonClick() {
                                    if (dialogUtil != null) {
                                        dialogUtil.dismissViewDialog();
                                    }
                                    // The callback is invoked by requirePermission after the
                                    // system request returns.
                                    requirePermission(mActivity, callback);
                                }
                            });
                }
                builder.show();
            } catch (Throwable e) {
                if (callback != null) {
                    callback.callback(true);
                }
            }
        }
    }

    /**
     * 隐私协议富文本展示
     */
    public static SpannableStringBuilder getSpannableInfo(Activity mActivity) {
        // Searches the raw HTML string from index 89 for a closing bracket; the result minus 2
        // becomes the boundary between the second and third spans. If none is found, -1 gives -3
        // and setSpan throws, which the caller's catch turns into callback(true).
        int agreementNum = TIP_MSG_FIRST.indexOf("》",89);
        // Converts the br tags to line breaks, so the span offsets below refer to this converted
        // text, not to TIP_MSG_FIRST itself.
        Spanned spanned = Html.fromHtml(TIP_MSG_FIRST);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        //添加点击事件
        WeakClickableSpan spanInfo1 = new WeakClickableSpan(0xff44a6ff, mActivity, WebProtocolActivity.createIntent(mActivity, Config.getWebViewUrl("/webapp/ksAgreement")));
        // The three spans are contiguous: 73 to 86, 86 to agreementNum - 2, and agreementNum - 2
        // to 107.
        builder.setSpan(spanInfo1, 73, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        WeakClickableSpan clickableSpan2 = new WeakClickableSpan(0xff44a6ff, mActivity, WebProtocolActivity.createIntent(mActivity, Config.getWebViewUrl("/webapp/ksPrivacy")));
        builder.setSpan(clickableSpan2, 86, agreementNum - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        WeakClickableSpan clickableSpan3 = new WeakClickableSpan(0xff44a6ff, mActivity, WebProtocolActivity.createIntent(mActivity, Config.getWebViewUrl("/webapp/ksChildPrivacy")));
        builder.setSpan(clickableSpan3, agreementNum - 2, 107, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 是否需要展示隐私协议
     */
    public static boolean needShowUserPrivacy() {
        // True when the stored agreement value is missing or empty; userPrivacyProtocolShow writes
        // "1" on acceptance.
        return TextUtils.isEmpty(PreferenceUtils.getString(CommonPreference.KEY_PERMISSION_AGREEMENT));
    }

    /**
     * 检验权限是否授权
     */
    public static boolean isGetInitPermission(Activity mActivity) {
        // Checks the whole required list at once, so one missing permission makes this false.
        return PermissionCheck.strictCheck(mActivity, ProxyApplication.getInitRequirePermissions());
    }

    /**
     * 请求权限
     */
    private static void requirePermission(final Activity mActivity, final ResultCallback callback) {
        String[] permission = ProxyApplication.getInitRequirePermissions();
        // Grant and denial are handled the same way, so the callback always gets true once the
        // request finishes.
        AndPermission.with(mActivity).runtime().permission(permission).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Records the always-denied state before reporting back, so the next
                // permissionDialog picks the right variant.
                setPermissionType(mActivity);
                if (callback != null) {
                    callback.callback(true);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                setPermissionType(mActivity);
                if (callback != null) {
                    callback.callback(true);
                }
            }
        }).start();
    }

    /***
     * 设置永远拒绝权限标识
     */
    public static void setPermissionType(Activity activity) {
        String[] permission = ProxyApplication.getInitRequirePermissions();
        // Only permissions still not granted are examined; the loop stops at the first
        // always-denied one.
        for (String s : permission) {
            if (!PermissionCheck.strictCheck(activity, s)) {
                if (PermissionCheck.hasAlwaysDeniedPermission(
                        activity, s)) {
                    // The flag is only ever set to true in this code, never cleared.
                    PreferenceUtils.setBoolean(PermissionPreference.INIT_PERMISSION_ALWAYS_DENY, true);
                    break;
                }
            }
        }
    }
}
