/*
 * Shows a bottom dialog that offers login with an account LoginUnionUtils finds cached, and
 * reports the login result to the caller. initUnionLogin asks LoginUnionUtils to check its cache.
 * In the callback it fills the dialog layout with the account phone or name, logo and title, wires
 * the login and close buttons and the agreement links, then shows the dialog. Pressing login hands
 * the cached result back to LoginUnionUtils.doLoginByCache and passes its error number to the
 * caller's callback. The instance keeps the shown dialog in mDialog so the close button can
 * dismiss it.
 */
package com.dradenor.parent.activity.passport;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.widget.span.WeakClickableSpan;

/**
 * 账号联合登录
 */

public class UnionLoginUtil {

    private static final String TIP_UNIONLOGIN_MSG = "登录即代表同意《用户服务协议》《儿童隐私协议》《隐私协议》";

    /**
     * Set only after show() succeeds; the close button reads it.
     */
    private Dialog mDialog = null;//账号联合登录显示的dialog

    public void initUnionLogin(final Activity mActivity, final ResultCallback<String> mCallback) {
        LoginUnionUtils.doCheckCacheAndShowDialog(mActivity, new com.baidu.homework.callback.ResultCallback<Decryptzyb>() {
            @Override
            public void callback(final Decryptzyb result) {

                // With no cached account there is no dialog and no callback to the caller.
                if (result == null || result.userList == null) {
                    return;
                }

                View mUnionLogin = View.inflate(mActivity, R.layout.loginunion_dialog, null);

                String mPhone = result.userList.phone;
                if (TextUtil.isEmpty(mPhone)) {
                    mPhone = result.userList.uname;
                }
                ((TextView) mUnionLogin.findViewById(R.id.login_union_phone)).setText(mPhone);
                mUnionLogin.findViewById(R.id.login_union_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUnionUtils.doLoginByCache(mActivity, result, new com.baidu.homework.callback.ResultCallback<String>() {
                            @Override
                            public void callback(String errNo) {
                                // Passes the error number on unchanged; the dialog is not
                                // dismissed here.
                                mCallback.callback(errNo);
                            }
                        });
                    }
                });
                ((RecyclingImageView) mUnionLogin.findViewById(R.id.login_union_icon)).bind(result.userList.logo);
                ((TextView) mUnionLogin.findViewById(R.id.tv_title)).setText(result.userList.showTitle);
                ((ImageView) mUnionLogin.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                TextView hint = (TextView) mUnionLogin.findViewById(R.id.login_union_hint_content);
                hint.setText(getSpannableInfoUnionLogin(mActivity));
                // Without LinkMovementMethod the clickable spans in the hint would not react to
                // taps.
                hint.setMovementMethod(LinkMovementMethod.getInstance());

                if (mActivity != null) {
                    showViewDialog(mActivity, mUnionLogin);
                }
            }
        });
    }

    /**
     * 使用自定义样式的Dialog
     */
    private void showViewDialog(Activity activity, View mView) {
        Dialog dialog = new Dialog(activity, R.style.common_alert_dialog_theme);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and content height, anchored to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_dialog_anim);//设置窗口弹出动画
        // A finishing activity cannot show a window. If show() throws, the error is swallowed and
        // mDialog keeps its previous value.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
                mDialog = dialog;
            } catch (Exception e) {
            }
        }
    }


    public static SpannableStringBuilder getSpannableInfoUnionLogin(Activity mContext) {
        Spanned mSpanned = Html.fromHtml(TIP_UNIONLOGIN_MSG);
        SpannableStringBuilder mClickLoginSS = new SpannableStringBuilder(mSpanned);
        // Span ranges count characters in the tip. The 7-character lead-in ends at 7, then
        // 《用户服务协议》 covers 7 to 15 and 《儿童隐私协议》 covers 15 to 23, each 8 characters with their
        // brackets. These indices depend on the tip keeping this exact wording.
        mClickLoginSS.setSpan(new WeakClickableSpan(0xff44a6ff, mContext, ZybWebActivity.createIntent(mContext,
                LoginUtils.getUserAgreement())), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClickLoginSS.setSpan(new WeakClickableSpan(0xff44a6ff, mContext, ZybWebActivity.createIntent(mContext,
                LoginUtils.getChildrenPrivacy())), 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last link runs from 23 to the end and covers 《隐私协议》; each span opens its own web
        // page intent built from a LoginUtils address.
        mClickLoginSS.setSpan(new WeakClickableSpan(0xff44a6ff, mContext, ZybWebActivity.createIntent(mContext,
                LoginUtils.getUserPrivacy())), 23, mClickLoginSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mClickLoginSS;
    }

}
